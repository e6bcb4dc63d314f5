/*
 * Shows one partner logistics company: a header with logo, name and partnership time taken from
 * the launching Intent, three totals loaded by one POST request, and a paged list of partner
 * vehicles loaded by another. initView must run before the other setup steps because they use the
 * views it finds, and initData reads company_id before firing both requests. Pull-to-refresh is
 * allowed only while the collapsing app bar is fully expanded, and whether the app bar may
 * collapse at all depends on whether the vehicle list came back empty. pageNo is shared by the
 * refresh handler, the load-more listener and the list callbacks, which all move it.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.LogisticsCompany.EntityCompanyDetail;
import com.lzy.okgo.entity.LogisticsCompany.EntityCompanyDetailList;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.CoorateCompanyDetailAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.FlexAppBar.AppBarStateChangeListener;
import com.galmeza.meiwenti_transport.view.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

public class CoorateCompanyDetailActivity extends BaseActivity {
    private StoreHouseHeader header;
    private PtrClassicFrameLayout srl_company_d_refresh;
    private RecyclerView rv_company_d_list;
    private SimpleDraweeView civ_company_d_headerIcon;
    private TextView tv_company_d_name, tv_company_d_time;
    private TextView txt_car, txt_driver, txt_Total_w;
    private CoorateCompanyDetailAdapter adapter;
    /**
     * Next page number to send; initListNet sends the current value and then increments it, so
     * after the first request it holds 1.
     */
    private int pageNo = 0;
    /**
     * Read from the "company_id" extra in initData; -1 when the extra is missing.
     */
    private int company_id;
    private TextView tv_push_car;
    @BindView(R.id.accd_rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.accd_toolbar)
    Toolbar toolbar;
    @BindView(R.id.accd_appbar_layout)
    AppBarLayout appBarLayout;

    /**
     * Request code that lets onActivityResult recognise the return from PushCarsActivity.
     */
    private static final int GO_PUSHCAR=100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so BaseActivity has the status bar setting before its own
        // setup.
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coorate_company_detail_new);
        ButterKnife.bind(this);
        initView();
        headFlexListener();
        initRefresh();
        initData();
        addListener();

    }


    @Override
    protected void initView() {
        super.initView();

        ((TextView) findViewById(com.jr.findcoal.R.id.txt_title)).setText("合作公司详情");
        srl_company_d_refresh = (PtrClassicFrameLayout) findViewById(R.id.srl_company_d_refresh);
        rv_company_d_list = (RecyclerView) findViewById(R.id.rv_company_d_list);
        civ_company_d_headerIcon = (SimpleDraweeView) findViewById(R.id.civ_company_d_headerIcon);
        tv_company_d_name = (TextView) findViewById(R.id.tv_company_d_name);
        tv_company_d_time = (TextView) findViewById(R.id.tv_company_d_time);
        txt_car = (TextView) findViewById(R.id.txt_car);
        txt_driver = (TextView) findViewById(R.id.txt_driver);
        txt_Total_w = (TextView) findViewById(R.id.txt_Total_w);
        tv_push_car= (TextView) findViewById(R.id.tv_push_car);
        // Looks up the same id ButterKnife already bound in onCreate, so the field is replaced by
        // the same view.
        appBarLayout= (AppBarLayout) findViewById(R.id.accd_appbar_layout);
    }

    /*******************************************************************状态刷新、状态头布局变换********************************************************************/

    private void headFlexListener(){

        // Pull-to-refresh is enabled only in the EXPANDED state; COLLAPSED and every in-between
        // state disable it, so a downward drag partway through the header scrolls the app bar
        // instead of starting a refresh.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    refreshSwitch(true);
                } else if (state == State.COLLAPSED) {
                    refreshSwitch(false);
                } else {
                    refreshSwitch(false);
                }
            }
        });

    }
    /**
     * Tracks the scroll flags last applied by switchAppBar; starting at true means a first call
     * with true does nothing.
     */
    private boolean appBarFlexible = true;
    private void switchAppBar(boolean flex) {

        // Skipping unchanged states avoids rebuilding the layout params on every list response.
        if (flex == appBarFlexible) {
            return;
        }
        appBarFlexible = flex;
        View mAppBarChildAt = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        // With SCROLL|EXIT_UNTIL_COLLAPSED the header collapses as the list scrolls; flags 0 pin
        // it open, which is used when the list is empty.
        if (flex) {
            mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    |AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            mAppBarParams.setScrollFlags(0);
        }
        // The params are reassigned so the changed flags take effect.
        mAppBarChildAt.setLayoutParams(mAppBarParams);

    }

    private void refreshSwitch(boolean b) {
        // A new handler replaces the previous one on every app bar state change, capturing b at
        // that moment.
        srl_company_d_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                if(b) {
                    // When enabled, refresh starts only if the list itself cannot scroll further
                    // up.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_company_d_list, header);
                }else{
                    return b;
                }
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Fallback close after 1.5 s; the data requests are started from onUIRefreshBegin,
                // and their onFinish also closes the header.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srl_company_d_refresh.refreshComplete();
                    }
                }, 1500);
                //下拉刷新有回调手动关闭
            }
        });

    }
    /******************************************************************* 刷新头布局********************************************************************/
    private void initRefresh() {
        //刷新
        header = new StoreHouseHeader(this);
        // Pads the header by 10 dp top and bottom, converted to pixels for this screen.
        header.setPadding(0, DensityUtil.dip2px(this, 10f), 0, DensityUtil.dip2px(this, 10f));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        srl_company_d_refresh.setLastUpdateTimeRelateObject(this);
        srl_company_d_refresh.addPtrUIHandler(new PtrUIHandler() {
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
                // A refresh restarts paging: the list request then sends page 0 and leaves pageNo
                // at 1, while the totals are reloaded alongside.
                pageNo = 0;
                initListNet();
                initDataNet();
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
        // The header needs a pull of 1.2 times its height to trigger; setPullToRefresh(false)
        // makes the refresh start on release rather than mid-pull, and the header stays visible
        // while loading.
        srl_company_d_refresh.setDurationToCloseHeader(2000);
        srl_company_d_refresh.setHeaderView(header);
        // Registering the header as a UI handler lets it animate with the pull position.
        srl_company_d_refresh.addPtrUIHandler(header);
        srl_company_d_refresh.setResistance(1.7f);
        srl_company_d_refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srl_company_d_refresh.setDurationToClose(200);
        srl_company_d_refresh.setPullToRefresh(false);
        srl_company_d_refresh.setKeepHeaderWhenRefresh(true);
    }

    @Override
    protected void initData() {
        super.initData();
        company_id = getIntent().getIntExtra("company_id", -1);
        rv_company_d_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no list; load-more is manual, so its listener fetches the page
        // pageNo currently points to.
        adapter = new CoorateCompanyDetailAdapter(this, null, true, company_id);
        adapter.setAutoLoadMore(false);
        adapter.setEmptyTip("暂无合作车辆");
        adapter.setLoadingView(R.layout.load_loading_layout);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                initListNet();
            }
        });
        rv_company_d_list.setAdapter(adapter);
        rv_company_d_list.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, R.drawable.shape_line_recycle1));

        // The header info comes only from the Intent extras; the network calls fill just the three
        // totals and the list.
        civ_company_d_headerIcon.setImageURI(getIntent().getStringExtra("compLogo"));
        tv_company_d_name.setText(getIntent().getStringExtra("companyName"));
        tv_company_d_time.setText("合作:" + getIntent().getStringExtra("timeConsuming"));

        // Reset so the first list request asks for page 0.
        pageNo = 0;
        initDataNet();
        initListNet();
    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(com.jr.findcoal.R.id.ll_back).setOnClickListener(this);
        tv_push_car.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
              break;
            case R.id.tv_push_car:
                Intent intent = new Intent(this, PushCarsActivity.class);
                intent.putExtra("logisticsCompanyId", company_id);
                // Started for a result so a RESULT_OK return triggers a full refresh in
                // onActivityResult.
                startActivityForResult(intent,GO_PUSHCAR);
                break;
        }

    }

    /**
     * 合作车辆网络请求
     */
    private void initListNet() {
        // pageNo++ sends the old value, so callbacks below see the already incremented number;
        // e.g. the first request sends 0 and onSuccess calls setData(1, ...).
        PostRequest<EntityCompanyDetailList> request = OkGo.<EntityCompanyDetailList>post(URL.urlcompanyDetail3).tag(this)
                .params("truckerId", UserInfoManage.truckerId)
                .params("logisticsCompanyId", company_id)
                .params("pageNo", pageNo++)
                .params("pageSize", 10);
        request.execute(new JsonCallback<EntityCompanyDetailList>(EntityCompanyDetailList.class) {
            @Override
            public void onStart(Request<EntityCompanyDetailList, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on success and failure alike, closing a refresh header 300 ms after the
                // response is handled.
                srl_company_d_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srl_company_d_refresh.refreshComplete();
                    }
                }, 300);
            }

            @Override
            public void onSuccess(final Response<EntityCompanyDetailList> response) {
                super.onSuccess(response);
                try {
                    if (response.body() == null) {
                        // The adapter's return value replaces pageNo, so the adapter decides which
                        // page a retry will request.
                        pageNo = adapter.loadMoreFail(pageNo);
                        return;
                    }
                    // State "0" marks success; any other state tells the adapter that there is
                    // nothing more to load.
                    if ("0".equals(response.body().data.state)) {
                        List<EntityCompanyDetailList.DataBean.ObjBean.ListMapBean> list_map = response.body().data.obj.list_map;
                        adapter.setData(pageNo, list_map);
                        // An empty result pins the app bar open, and a non-empty one lets it
                        // collapse again.
                        if (adapter.getList() == null || adapter.getList().size() == 0) {

                            switchAppBar(false);
                        } else {

                            switchAppBar(true);
                        }
                    } else {
                        adapter.loadMoreEnd(pageNo);
                    }
                } catch (Exception e) {
                    // Exceptions while reading the nested body, such as a null data or obj, are
                    // handled like a failed page.
                    pageNo = adapter.loadMoreFail(pageNo);

                }

            }

            @Override
            public void onError(Response<EntityCompanyDetailList> response) {
                super.onError(response);
                pageNo = adapter.loadMoreFail(pageNo);

            }
        });
    }


    /**
     * 合作公司详情订单数量和订单总、车辆等网络请求
     */
    private void initDataNet() {
        PostRequest<EntityCompanyDetail> request = OkGo.<EntityCompanyDetail>post(URL.urlcompanyDetail2)
                .tag(this)
                .params("truckerId", UserInfoManage.truckerId)
                .params("logisticsCompanyId", company_id);
        request.execute(new JsonCallback<EntityCompanyDetail>(EntityCompanyDetail.class) {
            @Override
            public void onStart(Request<EntityCompanyDetail, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                srl_company_d_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srl_company_d_refresh.refreshComplete();
                    }
                }, 300);
            }

            @Override
            public void onSuccess(final Response<EntityCompanyDetail> response) {
                super.onSuccess(response);
                try {
                    if (response.body() != null) {
                        EntityCompanyDetail.DataBean data = response.body().getData();
                        // Sum, number and amount are shown as vehicles, drivers and tons; a
                        // non-"0" state shows the server's msg instead.
                        if (data.getState().equals("0")) {
                            txt_car.setText(data.getObj().getSum() + "辆");
                            txt_driver.setText(data.getObj().getNumber() + "名");
                            txt_Total_w.setText(data.getObj().getAmount() + "吨");

                        } else {
                            ToastUtils.showShortToast(data.getMsg());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast("解析错误!");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity so no callback touches views after the
        // screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case GO_PUSHCAR:
                if(resultCode==RESULT_OK){
                    // Posting defers the call to the view's message queue; autoRefresh then goes
                    // through onUIRefreshBegin, reloading page 0 and the totals.
                    srl_company_d_refresh.post(new Runnable() {
                        @Override
                        public void run() {
                            srl_company_d_refresh.autoRefresh();
                        }
                    });
                }
                break;
        }
    }
}
