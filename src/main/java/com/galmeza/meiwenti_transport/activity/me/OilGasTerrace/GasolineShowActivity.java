/*
 * Shows one gas station's name, phone and address from the Intent, then fetches and lists that
 * station's oil products by sending its id, and reloads them on pull-to-refresh. onCreate runs
 * initView, initRefresh and initData in that order; initView must run first because it reads the
 * station id that initData sends. Each released pull calls initData again from the refresh UI
 * handler, and onFinish closes the header 300 ms after every request.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.Gas.EntityOilsList;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.GasolineShowAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.util.DensityUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

public class GasolineShowActivity extends BaseActivity {
    @BindView(R.id.ags_tv_name)
    TextView agsTvName;
    @BindView(R.id.ags_tv_phone)
    TextView agsTvPhone;
    @BindView(R.id.ags_tv_address)
    TextView agsTvAddress;
    @BindView(R.id.ags_rv_list)
    RecyclerView agsRvList;
    @BindView(R.id.ags_pfl_refresh)
    PtrClassicFrameLayout agsPflRefresh;
    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.ags_tv_money)
    TextView agsTvMoney;

    private GasolineShowAdapter adapter;
    /**
     * Station id read from the Intent extra "gid" in initView; it is sent as the "gid" parameter
     * of every list request.
     */
    private String gid;


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, android.R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasoline_show);
        // Must follow setContentView, and must come before initView, which writes to the bound
        // text views and the RecyclerView.
        ButterKnife.bind(this);
        initView();
        initRefresh();
        initData();
    }

    @OnClick(com.jr.findcoal.R.id.ll_back)
    public void onViewClicked(View view) {
        // The binding attaches this method only to the back row, so the id check always matches
        // for clicks that come through it.
        if (view.getId() == com.jr.findcoal.R.id.ll_back) {
            finish();
        }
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
        agsPflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the oil list is scrolled to its top, so normal scrolling
                // is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, agsRvList, header);
            }

            // Left empty because the reload is started from onUIRefreshBegin below.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });

        /**更新UI时的参数设置*/
        agsPflRefresh.addPtrUIHandler(new PtrUIHandler() {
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
                // Changes the header text while loading and sends a fresh request, which closes
                // the header through onFinish.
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
        agsPflRefresh.setDurationToCloseHeader(2000);
        agsPflRefresh.setHeaderView(header); //设置头视图
        // Also registers the header as a UI handler so its animation follows the pull.
        agsPflRefresh.addPtrUIHandler(header);
        agsPflRefresh.setResistance(1.7f); //手指到content-view移动之间的比率
        agsPflRefresh.setRatioOfHeaderHeightToRefresh(1.2f); //刷新高度，与header-view的比值(主要用于header)
        agsPflRefresh.setDurationToClose(200); //头视图回收的持续时间
        // With pull-to-refresh off, loading starts only after the finger is released past 1.2
        // times the header height.
        agsPflRefresh.setPullToRefresh(false); //false 表示释放后才刷新
        agsPflRefresh.setKeepHeaderWhenRefresh(true); //刷新时使头视图可见
    }

    @Override
    protected void initView() {
        super.initView();
        // Read before any request is sent; onCreate calls initView ahead of initData, so the first
        // request already carries it.
        gid = getIntent().getStringExtra("gid");
        txtTitle.setText("油品列表");
        agsRvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GasolineShowAdapter(GasolineShowActivity.this, null, false);
        agsRvList.setAdapter(adapter);
        agsTvName.setText(getIntent().getStringExtra("gasStationName"));
        // The labels come straight from the Intent extras "userTel" and "address" that the caller
        // puts in.
        agsTvPhone.setText("电话：" + getIntent().getStringExtra("userTel"));
        agsTvAddress.setText("地址：" + getIntent().getStringExtra("address"));
    }

    @Override
    protected void initData() {
        super.initData();
        OkGo.post(URL.urlOilsList)
                .params("gid", gid)
                .execute(new JsonCallback<EntityOilsList>(EntityOilsList.class) {
                    @Override
                    public void onSuccess(Response<EntityOilsList> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() == null) {
                                return;
                            }
                            // Only state "0" replaces the list; any other state, or an empty body,
                            // leaves the rows already shown.
                            if ("0".equals(response.body().data.state)) {
                                List<EntityOilsList.DataBean.ListBean> list = response.body().data.list;
                                // Products are shown in the order the server returns them, with no
                                // sorting.
                                adapter.setNewData(list);
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(Response<EntityOilsList> response) {
                        super.onError(response);
                        // Only a network or parse error reported through onError switches to the
                        // empty view; exceptions in onSuccess are caught and leave the list
                        // unchanged.
                        adapter.setEmptyWhiteView();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The 300 ms delay applies after success and after error alike.
                        agsPflRefresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                agsPflRefresh.refreshComplete();
                            }
                        }, 300);
                    }
                });
    }
}
