/*
 * Shows the trucker's bound information-department list in a RecyclerView with a pull-to-refresh
 * header. onCreate builds the views, the refresh header and the back listener. Both onResume and
 * each completed pull start one POST through initNet, whose response replaces the adapter's data.
 * The request is tagged with the activity so onDestroy can cancel anything still in flight. The
 * user identity comes from the static truckId and truckerId of UserInfoManage; when both are
 * empty, no request is made and the list is cleared.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.SupplyHall.EntityInfoPartList;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JGsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.InformationDepartmentListAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 信息部列表
 */
public class InformationDepartmentListActivity extends BaseActivity {
    private LinearLayout llBack;
    private TextView txtTitle;
    private RecyclerView list;
    private PtrClassicFrameLayout srlRefresh;
    private InformationDepartmentListAdapter adapter;
    /**
     * Kept as a field because the UI handler callbacks change its drawn text at each stage of a
     * pull.
     */
    private StoreHouseHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_department_list);
        initView();
        // initRefresh uses srlRefresh and list, so it must run after initView has looked them up.
        initRefresh();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the list every time the screen returns to
        // the foreground.
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        llBack = findViewById(com.jr.findcoal.R.id.ll_back);
        txtTitle = findViewById(com.jr.findcoal.R.id.txt_title);
        txtTitle.setText("信息部列表");
        srlRefresh = findViewById(R.id.srl_refresh);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data; content arrives only through setNewData in initNet.
        adapter = new InformationDepartmentListAdapter(this, null, false);
        adapter.setEmptyTip("暂无数据");
        list.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        super.addListener();
        llBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        initNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Matches the id looked up from the com.jr.findcoal R class in initView.
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        // StoreHouseHeader draws a string as line art; the UI callbacks below swap that string to
        // show the idle, loading and finished states.
        header = new StoreHouseHeader(this);
        // Adds 10dp of padding above and below, converted to pixels for the current screen
        // density.
        header.setPadding(0, DensityUtil.dip2px(InformationDepartmentListActivity.this, 10), 0, DensityUtil.dip2px(InformationDepartmentListActivity.this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        srlRefresh.setLastUpdateTimeRelateObject(this);
        srlRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when list is scrolled to its top; the content argument
                // is ignored in favour of the RecyclerView itself.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header);
            }

            // Left empty because loading is started from onUIRefreshBegin below.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        srlRefresh.addPtrUIHandler(new PtrUIHandler() {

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
                // Each refresh issues a new request; its onFinish calls refreshComplete, which
                // closes the header and leads to onUIRefreshComplete.
                initNet();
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

        // The header takes 2000 ms to close after a refresh completes, which leaves the "finish"
        // text visible for a while.
        srlRefresh.setDurationToCloseHeader(2000);
        srlRefresh.setHeaderView(header);
        // Registering the header as a UI handler lets it animate with the pull, alongside the
        // anonymous handler added above.
        srlRefresh.addPtrUIHandler(header);

        //对应设置的属性
        srlRefresh.setResistance(1.7f);
        // A refresh triggers once the header is pulled to 1.2 times its height; with resistance
        // 1.7 the finger travels 1.7 px for each pixel the header moves.
        srlRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srlRefresh.setDurationToClose(200);
        // false means release-to-refresh: loading starts when the user lets go past the threshold,
        // not as soon as the threshold is reached.
        srlRefresh.setPullToRefresh(false);
        // Keeps the header visible at its height while the request runs, instead of closing it
        // during loading.
        srlRefresh.setKeepHeaderWhenRefresh(true);
    }

    /**
     * 初始化网络请求
     */
    private void initNet() {
        // A request is sent when either id is set. A non-empty truckerId is sent with truckId
        // empty; otherwise truckId is sent. For example, truckerId "" and truckId "T1" send
        // truckerId="" and truckId="T1".
        if (!TextUtils.isEmpty(UserInfoManage.truckId) || !TextUtils.isEmpty(UserInfoManage.truckerId)) {
            OkGo.<EntityInfoPartList>post(URL.urlBinddingInfoPartList)
                    .tag(this)
                    .params("truckerId", UserInfoManage.truckerId)
                    .params("truckId", TextUtils.isEmpty(UserInfoManage.truckerId) ? UserInfoManage.truckId : "")
                    .execute(new JGsonCallback<EntityInfoPartList>(EntityInfoPartList.class) {

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // onFinish runs after both success and error, so the header is closed
                            // in either case.
                            srlRefresh.refreshComplete();
                        }

                        @Override
                        public void onSuccess(Response<EntityInfoPartList> response) {
                            super.onSuccess(response);
                            try {
                                // State "0" means success and its dataMap replaces the list; any
                                // other state clears the list and toasts the server's message. An
                                // exception while reading the body is caught and only printed,
                                // which leaves the previous list in place.
                                if (response.body().getData().getState().equals("0")) {
                                    adapter.setNewData(response.body().getData().getObj().getDataMap());
                                } else {
                                    adapter.setNewData(null);
                                    ToastUtils.showShortToast(response.body().getData().getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<EntityInfoPartList> response) {
                            super.onError(response);
                            // A failed request only shows a toast; the list keeps its previous
                            // content.
                            ToastUtils.showShortToast("网络异常,请检查网络");
                        }
                    });
        } else {
            // With neither id set, the list is cleared and refreshComplete is called here, since
            // no callback will call it.
            adapter.setNewData(null);
            srlRefresh.refreshComplete();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so their callbacks no longer reach its views
        // after destruction.
        OkGo.getInstance().cancelTag(this);
    }
}
