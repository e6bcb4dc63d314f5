/*
 * Shows a pull-to-refresh list of notices whose type comes from the "informationType" intent
 * extra. onCreate binds the views, wires the back button and configures the refresh frame. initNet
 * loads the data and runs on every onResume and at the start of every refresh. It posts the type
 * and the user ids, replaces the adapter data when the reply state is "0", and broadcasts a
 * MessageEventMain. Whether the request succeeds or fails, onFinish closes the refresh header 300
 * ms later. The adapter and the refresh layout are fields because the network callbacks, started
 * from several entry points, use them.
 */
package com.galmeza.meiwenti_transport.activity.Notice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.Notice.NoticeAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.entity.EntityNoticeDetail;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.MessageEventMain;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.greenrobot.eventbus.EventBus;

public class NoticeDetailActivity extends BaseActivity {

    private LinearLayout llBack;
    private ImageView imgBack;
    private TextView txtBack;
    private TextView txtTitle;
    private RecyclerView listNotice;
    private NoticeAdapter adapter;
    /**
     * Read again from the intent on each request. It defaults to 0 when the extra is missing, and
     * only the value 2 adds the "adscription" parameter.
     */
    private int informationType;
    //自定义加载头
    private StoreHouseHeader header;
    /**
     * Refresh container; its UI handler, not its PtrHandler, starts the load.
     */
    private PtrClassicFrameLayout srl_notice_refresh_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // initView must run first: addListener uses llBack and initRefresh uses
        // srl_notice_refresh_detail, and both would be null before it.
        initView();
        addListener();
        initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, so the list follows changes
        // made on other screens.
        initNet();
    }

    @Override
    protected void addListener() {
        super.addListener();
        llBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        llBack = findViewById(R.id.ll_back);
        imgBack = findViewById(R.id.img_back);
        txtBack = findViewById(R.id.txt_back);
        txtTitle = findViewById(R.id.txt_title);
        // When there is no "title" extra, the title shows empty text.
        txtTitle.setText(getIntent().getStringExtra("title"));
        //消息通知
        listNotice = findViewById(R.id.list_notice);
        listNotice.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; setNewData in the success callback fills it.
        adapter = new NoticeAdapter(this, null, false);
        adapter.setEmptyTip("暂无消息");
        listNotice.setAdapter(adapter);
        srl_notice_refresh_detail = findViewById(R.id.srl_notice_refresh_detial);
        srl_notice_refresh_detail.autoRefresh();
    }

    private void initRefresh() {
        //自定义加载头
        header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));

        srl_notice_refresh_detail.setLastUpdateTimeRelateObject(this);
        // onRefreshBegin stays empty because the request starts in the UI handler's
        // onUIRefreshBegin.
        srl_notice_refresh_detail.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks listNotice instead of the passed content view, so a pull starts a refresh
                // only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listNotice, header);//处理刷新冲突
            }
        });

        // Changes the header text by phase: reset and prepare show the brand text, begin starts
        // the load and shows "Loading", and complete shows "finish".
        srl_notice_refresh_detail.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                //访问网络请求数据
                initNet();
                // initNet only queues an asynchronous request, so the text change right after it
                // still happens while the data loads.
                header.initWithString("Loading");
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                header.initWithString("finish");
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }
        });
        //设置最后一次刷新完成,头部回弹的时间
        srl_notice_refresh_detail.setDurationToCloseHeader(2000);
        srl_notice_refresh_detail.setHeaderView(header);
        // The header is both the header view and a UI handler, so its own animation follows the
        // pull distance.
        srl_notice_refresh_detail.addPtrUIHandler(header);
        // 阻尼系数 默认: 1.7f，越大，感觉下拉时越吃力
        srl_notice_refresh_detail.setResistance(1.7f);
        // 触发刷新时移动的位置比例 默认，1.2f，移动达到头部高度1.2倍时可触发刷新
        srl_notice_refresh_detail.setRatioOfHeaderHeightToRefresh(1.2f);
        //回弹延时 默认 200ms，回弹到刷新高度所用时间
        srl_notice_refresh_detail.setDurationToClose(200);
        // With false, the refresh fires when the finger is released past 1.2 times the header
        // height, not while still pulling.
        srl_notice_refresh_detail.setPullToRefresh(false);
        srl_notice_refresh_detail.setKeepHeaderWhenRefresh(true);//刷新是保持头部
    }

    private void initNet() {
        informationType = getIntent().getIntExtra("informationType", 0);
        HttpParams params = new HttpParams();
        params.put("informationType", informationType);
        // For type 2, "adscription" depends on which ids are set. Both ids send "1,2", a trucker
        // id alone sends "2", a driver id alone sends "1", and neither leaves the parameter out.
        if (informationType == 2) {
            if (!UserInfoManage.truckerId.isEmpty() && !UserInfoManage.driverId.isEmpty())
                params.put("adscription", "1,2");
            else if (!UserInfoManage.truckerId.isEmpty())
                params.put("adscription", "2");
            else if (!UserInfoManage.driverId.isEmpty())
                params.put("adscription", "1");
        }
        params.put("truckerId", UserInfoManage.truckerId);
        params.put("driverId", UserInfoManage.driverId);
        params.put("uId", UserInfoManage.uid);
        // The reply is parsed into EntityNoticeDetail by JsonCallback before onSuccess runs.
        OkGo.<EntityNoticeDetail>post(URL.urlInformationDetail)
                .params(params)
                .execute(new JsonCallback<EntityNoticeDetail>(EntityNoticeDetail.class) {
                    @Override
                    public void onError(Response<EntityNoticeDetail> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络异常,请检查网络");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the refresh header is
                        // always closed, 300 ms after the reply.
                        srl_notice_refresh_detail.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srl_notice_refresh_detail.refreshComplete();
                            }
                        }, 300);
                    }

                    @Override
                    public void onSuccess(Response<EntityNoticeDetail> response) {
                        super.onSuccess(response);
                        try {
                            // State "0" marks success, and any other state shows the server's
                            // message. A null part anywhere in the chain throws and ends in the
                            // parse-error toast.
                            if (response.body().getData().getState().equals("0")) {
                                adapter.setNewData(response.body().getData().getObj().getDataMap());
                                // Posted only after a successful load, for any EventBus subscriber
                                // listening for MessageEventMain.
                                EventBus.getDefault().post(new MessageEventMain());
                            } else {
                                ToastUtils.showShortToast(response.body().getData().getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast("数据解析异常!");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back container is registered with this listener, so every other id is ignored.
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }
}
