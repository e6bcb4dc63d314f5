/*
 * Shows a list of gas stations loaded from the server, sorted nearest first against the user's
 * stored location, and reloads it on pull-to-refresh. onCreate binds the views, sets up the list
 * and the refresh header, then sends one request; each released pull calls initData again through
 * the refresh UI handler. The success callback sorts the stations with a comparator that works out
 * and caches each station's great-circle distance, then hands the list to the adapter. Read
 * failures and network errors switch the adapter to its empty view. onFinish closes the refresh
 * header 300 ms later in every case.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.Gas.EntityGasStation;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.GasStationAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.view.FixRequestDisallowTouchEventPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GasStationActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(com.jr.findcoal.R.id.ll_back)
    LinearLayout llBack;
    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.ags2_rv_list)
    RecyclerView ags2RvList;
    @BindView(R.id.ags2_pfl_refresh)
    FixRequestDisallowTouchEventPtrFrameLayout ags2PflRefresh;

    private GasStationAdapter adapter;

    /**
     * 地球半径（千米）
     */
    private static double EARTH_RADIUS = 6378.137;


    /**
     * 把角度转为弧度
     *
     * @return 转换后的值
     */
    private static double rad(double d) {
        // Example: 180 degrees gives 180 * π / 180 = π radians.
        return d * Math.PI / 180.0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, android.R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_station);
        // Must follow setContentView so the bound views exist, and must come before initView and
        // initRefresh, which use txtTitle, the RecyclerView and the refresh layout.
        ButterKnife.bind(this);
        initView();
        initRefresh();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("加油站列表");
        ags2RvList.setLayoutManager(new LinearLayoutManager(this)); //LinearLayoutManager 线性布局
        // The adapter is created before any request is sent, so initData's callbacks always have
        // one to fill or to empty.
        adapter = new GasStationAdapter(GasStationActivity.this, null, false);
        ags2RvList.setAdapter(adapter);
    }

    private void initRefresh() {
        //使用ptrframelayout
        final StoreHouseHeader header = new StoreHouseHeader(this);
        // Adds 10 dp of padding above and below the header, converted to pixels for this screen's
        // density.
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        //设置文本颜色
        header.setTextColor(getResources().getColor(R.color.black));
        ags2PflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the RecyclerView cannot scroll further up, so an
                // ordinary upward scroll of the list is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, ags2RvList, header);
            }

            // Left empty because the reload is started from onUIRefreshBegin in the UI handler
            // below.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });

        /**更新UI时的参数设置*/
        ags2PflRefresh.addPtrUIHandler(new PtrUIHandler() {
            /**
             * When the content view has reached top and refresh has been completed, view will be reset.
             */
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            }

            /**
             * prepare for loading
             */
            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            }

            /**perform refreshing UI*/
            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                // Changes the header text while loading, then sends the same request that onCreate
                // sent; the header closes again when that request's onFinish calls
                // refreshComplete.
                header.initWithString("Loading");
                //调用刷新请求
                initData();
            }

            /**When the refresh is complete, this method will be called*/
            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                header.initWithString("finish");
            }

            /***
             *
             * @param isUnderTouch 手指是否在屏幕上
             * @param status 刷新状态
             * @param ptrIndicator 保存刷新位置和偏移信息的指标
             */
            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }


        });
        ags2PflRefresh.setDurationToCloseHeader(2000);
        ags2PflRefresh.setHeaderView(header); //设置头视图
        // Registers the header itself as a UI handler so its text animation follows the pull, next
        // to the handler above that swaps its text.
        ags2PflRefresh.addPtrUIHandler(header);
        ags2PflRefresh.setResistance(1.7f); //手指到content-view移动之间的比率
        // With a ratio of 1.2, the pull must reach 1.2 times the header height before releasing it
        // starts a refresh.
        ags2PflRefresh.setRatioOfHeaderHeightToRefresh(1.2f); //刷新高度，与header-view的比值(主要用于header)
        ags2PflRefresh.setDurationToClose(200); //头视图回收的持续时间
        ags2PflRefresh.setPullToRefresh(false); //false 表示释放后才刷新
        ags2PflRefresh.setKeepHeaderWhenRefresh(true); //刷新时使头视图可见
    }

    @Override
    protected void initData() {
        super.initData();
        OkGo.post(URL.urlGasStation)
                .execute(new JsonCallback<EntityGasStation>(EntityGasStation.class) {
                    @Override
                    public void onSuccess(Response<EntityGasStation> response) {
                        super.onSuccess(response);
                        try {
                            // An empty body returns without touching the adapter, so the rows
                            // already shown stay in place.
                            if (response.body() == null) {
                                return;
                            }
                            // Only state "0" fills the list; any other state also leaves the
                            // adapter as it was.
                            if ("0".equals(response.body().data.state)) {
                                List<EntityGasStation.DataBean.ListBean> list = response.body().data.list;
                                //对list泛型进行处理，按距离的远近排序
                                Collections.sort(list, new Comparator<EntityGasStation.DataBean.ListBean>() {
                                    @Override

                                    public int compare(EntityGasStation.DataBean.ListBean bean1, EntityGasStation.DataBean.ListBean bean2) {
                                        // A distance of 0.0 means "not computed yet": the distance
                                        // is worked out from the station's latitude and longitude
                                        // strings and the user's stored coordinates, then written
                                        // back to the bean so later comparisons during the same
                                        // sort reuse it. A coordinate string that cannot be parsed
                                        // throws out of the sort into the catch below.
                                        double m1, m2;
                                        //如果实体类的distance值等于0，我们给他赋值
                                        if (bean1.distance == 0.0) {
                                            //自己的坐标
                                            Double bean1Lat = Double.parseDouble(bean1.latitude);
                                            Double bean1Long = Double.parseDouble(bean1.longitude);
                                            //定位的坐标
                                            m1 = getDistance(bean1Lat, bean1Long, UserInfoManage.Latitude, UserInfoManage.Longitude);
                                            bean1.distance = m1;
                                        } else {
                                            m1 = bean1.distance;
                                        }
                                        //如果实体类的distance值等于0，我们给他赋值
                                        if (bean2.distance == 0.0) {
                                            //自己的坐标
                                            Double bean2Lat = Double.parseDouble(bean2.latitude);
                                            Double bean2Long = Double.parseDouble(bean2.longitude);
                                            //定位的坐标
                                            m2 = getDistance(bean2Lat, bean2Long, UserInfoManage.Latitude, UserInfoManage.Longitude);
                                            // Caching on bean2 as well means each station is
                                            // normally worked out once, however many times the
                                            // sort compares it.
                                            bean2.distance = m2;
                                        } else {
                                            m2 = bean2.distance;
                                        }


                                        // Ascending order, so the nearest station comes first; for
                                        // example, 0.8 km sorts ahead of 3.2 km.
                                        return Double.compare(m1, m2);
                                    }
                                });
                                Log.d("list",list.toString());
                                // Receives the list after it has been sorted in place, so the rows
                                // appear nearest first.
                                adapter.setNewData(list);
                            }
                        } catch (Exception e) {
                            Log.e("GasStationActivity", "station list could not be read", e);
                            // Any exception thrown while reading or sorting the response,
                            // including a null list passed to the sort, ends here and shows the
                            // empty view instead of a partial list.
                            adapter.setEmptyWhiteView();
                        }
                    }

                    @Override
                    public void onError(Response<EntityGasStation> response) {
                        super.onError(response);
                        adapter.setEmptyWhiteView();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and after error alike, and also after the first load
                        // from onCreate, so the header never stays open waiting for data.
                        ags2PflRefresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ags2PflRefresh.refreshComplete();
                            }
                        }, 300);
                    }
                });
    }

    /**
     * 根据经纬度，计算两点间距离，返回值单位是千米
     *
     * @param lat1 纬度1
     * @param lng1 经度1
     * @param lat2 纬度2
     * @param lng2 经度2
     */
    private double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);// 纬度
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);//经度
        // The haversine formula gives the central angle between the two points. Example: latitudes
        // 1 degree apart on the same longitude give a ≈ 0.0174533 and b = 0, so s ≈ 0.0174533 rad.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        // Continuing the example: 0.0174533 * 6378.137 ≈ 111.3195 km.
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places (0.1 m): 1.234567 becomes round(12345.67) = 12346, then
        // 12346 / 10000.0 = 1.2346 km.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * Tapping the back row closes the screen.
     */
    @OnClick(com.jr.findcoal.R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
