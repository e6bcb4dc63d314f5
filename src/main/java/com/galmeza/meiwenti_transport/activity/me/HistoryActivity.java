/*
 * Shows a haul-history screen: one page of records at a time, with total tonnage and trip count,
 * filtered by a date range and, for non-driver users, by driver, truck and logistics company.
 * onCreate wires the views, then initData picks a path by user type and may start the first load.
 * getHistory pages through results, with pageNo as the shared cursor; pull-to-refresh resets the
 * cursor to zero and reloads. The filter lists come from one request in getScreenList and show in
 * an overlay panel that replaces the app bar, while pickType records which list is open.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityHistoryScreen;
import com.lzy.okgo.entity.HistoryBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.AMyUtil.UtilDefaultDatePicker;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.adapter.HistoryListAdapter;
import com.galmeza.meiwenti_transport.adapter.ScreenHistoryAdapter;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;
import com.galmeza.meiwenti_transport.interfaces.OnMultiItemClickListeners;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.FlexAppBar.AppBarStateChangeListener;
import com.xiaomi.mipush.sdk.MiPushClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Filter state lives in fields shared by the click handlers and getHistory. A filter change posts
 * autoRefresh, which starts a fresh fetch from page zero through the refresh header callback.
 */
public class HistoryActivity extends BaseActivity {
    private final String TAG = HistoryActivity.class.getSimpleName();
    @BindView(R.id.iv_base_backicon)
    ImageView ivBaseBackicon;
    @BindView(R.id.tv_base_back)
    TextView tvBaseBack;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_righthandle)
    TextView tvBaseRighthandle;
    @BindView(R.id.ll_base_topbar)
    RelativeLayout llBaseTopbar;
    @BindView(R.id.rv_hl_list)
    RecyclerView rvHlList;

    private HistoryListAdapter adapter;
    @BindView(R.id.tv_hl_sum_ton)
    TextView tvHlSumTon;
    @BindView(R.id.tv_hl_sum_times)
    TextView tvHlSumTimes;

    /**
     * An empty string in any of these three ids means no filter on that field, and getHistory
     * still sends it. The "all" entries in the pick lists carry an empty id, so choosing one
     * clears the filter.
     */
    private String driver_id = "";
    private String truck_id = "";
    private String company_id = "";
    @BindView(R.id.tv_hl_screen_driver)
    TextView tvHlScreenDriver;
    @BindView(R.id.ll_hl_driver)
    LinearLayout llHlDriver;
    @BindView(R.id.tv_hl_screen_car)
    TextView tvHlScreenCar;
    @BindView(R.id.ll_hl_car)
    LinearLayout llHlCar;
    @BindView(R.id.tv_hl_screen_company)
    TextView tvHlScreenCompany;
    @BindView(R.id.ll_hl_company)
    LinearLayout llHlCompany;
    @BindView(R.id.tv_hl_1)
    TextView tvHl1;
    @BindView(R.id.rv_hl_pick_history)
    RecyclerView rvHlPickHistory;
    @BindView(R.id.rl_hl_screen)
    RelativeLayout rlHlScreen;
    @BindView(R.id.tv_hl_clear)
    TextView tvHlClear;
    /**
     * Dates are held as year-month-day strings, sent as beginTime and endTime, and mirrored into
     * the two date TextViews.
     */
    private String startTime;
    @BindView(R.id.tv_hl_start_time)
    TextView tvHlStartTime;
    @BindView(R.id.tv_hl_end_time)
    TextView tvHlEndTime;
    private String endTime;
    /**
     * Tracks which filter list the overlay shows. HIDE means the overlay is closed, and
     * onBackPressed checks it before leaving the screen.
     */
    private PickType pickType = PickType.HIDE;
    /**
     * HIDE is both the starting value and the value hideList restores, so it is never tied to a
     * list.
     */
    enum PickType {
        CAR, DRIVER, COMPANY, HIDE
    }

    private ScreenHistoryAdapter screenHistortAdapter;
    private UtilDefaultDatePicker utilDefaultDatePicker;
    private PublicAsksDialog publicAsksDialog;
    /**
     * Read once in initData. It selects the load path, the request URL and parameters in
     * getHistory, and the scroll flags in switchAppBar.
     */
    private int userType;
    /**
     * Filled together by one getScreenList response. Once filled, each starts with an "all" entry,
     * so it is never empty afterwards.
     */
    private List<EntityHistoryScreen.DataBean.ObjBean.ScreenBean> driverList;
    private List<EntityHistoryScreen.DataBean.ObjBean.ScreenBean> carsList;
    private List<EntityHistoryScreen.DataBean.ObjBean.ScreenBean> companyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, which suggests the base class applies the status bar
        // setting during its own onCreate.
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list_new);
        // Binding must come before initTime, which writes into the bound date views; calling it
        // later would hit null fields.
        ButterKnife.bind(this);
        // initTime runs again from initView, so the default range is set twice before any request
        // goes out.
        initTime();
        headFlex();
        initView();
        // initData creates the adapter before it may call getHistory, which calls
        // adapter.setLoadingView. The refresh header from initRefresh is not installed yet at that
        // point.
        initData();
        initRefresh();//刷新
        addListener();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 背景头部切换效果
     */
    private void headFlex() {
        // Pull-to-refresh is allowed only while the app bar is fully expanded. The toolbar and the
        // compact filter header appear once it starts collapsing.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Any state other than EXPANDED and COLLAPSED blocks pulling. Only IDLE also hides
                // the compact filter header, so that row is shown only when fully collapsed.
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbar.setVisibility(View.GONE);
                    refreshSwitch(true);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbar.setVisibility(View.VISIBLE);
                    llHeaderScreen.setVisibility(View.VISIBLE);
                    refreshSwitch(false);
                } else {
                    //中间状态
                    refreshSwitch(false);
                    if (state == State.IDLE) {
                        toolbar.setVisibility(View.VISIBLE);
                        llHeaderScreen.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 判断刷新获取
     *
     * @param mcx 是否允许下拉刷新
     */
    private void refreshSwitch(final boolean mcx) {
        // A new PtrHandler replaces the old one on every app bar state change. Until the first
        // change arrives, this code installs no handler.
        srlHlRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When allowed, the list RecyclerView, not the content view passed in, decides
                // whether it is scrolled to the top and can be pulled.
                if (mcx) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvHlList, header);
                } else {
                    return mcx;
                }
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // This only closes the header after 1500 ms. The fetch itself starts in the
                // PtrUIHandler's onUIRefreshBegin, whose own completion comes 300 ms after the
                // request finishes.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srlHlRefresh.refreshComplete();
                    }
                }, 1500);
            }
        });
    }

    @OnClick({R.id.tv_hl_clear, R.id.ll_hl_driver0, R.id.ll_hl_car0, R.id.ll_hl_company0, R.id.ll_hl_company1, R.id.ll_hl_car1, R.id.ll_hl_driver1, R.id.tv_hl_start_time, R.id.tv_hl_end_time, R.id.ll_hl_driver, R.id.ll_hl_car, R.id.ll_hl_company, R.id.ll_base_back})
    public void onViewClicked(View view) {
        // Each filter has three clickable views, the panel row plus two header variants, all
        // routed to the same toggle. Clicking the list already open closes it; clicking another
        // switches to it.
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.ll_hl_driver1:
            case R.id.ll_hl_driver0:
            case R.id.ll_hl_driver:
                if (pickType == PickType.DRIVER) {
                    hideList();
                } else {
                    showDriverList();
                }

                break;
            case R.id.ll_hl_car1:
            case R.id.ll_hl_car0:
            case R.id.ll_hl_car:
                if (pickType == PickType.CAR) {
                    hideList();
                } else {
                    showCarList();
                }
                break;
            case R.id.ll_hl_company1:
            case R.id.ll_hl_company0:
            case R.id.ll_hl_company:
                if (pickType == PickType.COMPANY) {
                    hideList();
                } else {
                    showCompanyList();
                }
                break;
            case R.id.tv_hl_start_time:
                // The overlay is closed first so the date dialog does not open over an open pick
                // list.
                hideList();
                utilDefaultDatePicker.showMinDataPicker(this, new UtilDefaultDatePicker.DataSelectListener() {
                    @Override
                    public void onData(String year, String month, String day) {
                        startTime = year + "-" + month + "-" + day;
                        tvHlStartTime.setText(startTime);
                        // autoRefresh is posted rather than called directly, so it runs after the
                        // dialog callback returns. It then reaches onUIRefreshBegin, which zeroes
                        // pageNo and calls getHistory.
                        srlHlRefresh.post(new Runnable() {
                            @Override
                            public void run() {
                                srlHlRefresh.autoRefresh();
                            }
                        });
                    }
                });
                break;
            case R.id.tv_hl_end_time:
                hideList();
                utilDefaultDatePicker.showMaxDataPicker(this, new UtilDefaultDatePicker.DataSelectListener() {
                    @Override
                    public void onData(String year, String month, String day) {
                        endTime = year + "-" + month + "-" + day;
                        tvHlEndTime.setText(endTime);
                        srlHlRefresh.post(new Runnable() {
                            @Override
                            public void run() {
                                srlHlRefresh.autoRefresh();
                            }
                        });
                    }
                });
                break;

            case R.id.tv_hl_clear:
                // Resets the picker's stored selection, then initTime restores the current-month
                // range, and the three ids are emptied. pageNo is reset by the refresh this
                // triggers, not here.
                utilDefaultDatePicker.resetData();
                initTime();
                driver_id = "";
                truck_id = "";
                company_id = "";
                srlHlRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        srlHlRefresh.autoRefresh();
                    }
                });
                break;
        }

    }

    @Override
    protected void initView() {
        tvBaseTitle.setText("历史明细");
        // The filter overlay starts hidden, matching pickType's starting value of HIDE.
        rlHlScreen.setVisibility(View.GONE);
        // Constructed here so initData can show it for user types 0 and 2.
        publicAsksDialog = new PublicAsksDialog(this, 3, "");
        initTime();
    }

    @Override
    protected void initData() {
        utilDefaultDatePicker = new UtilDefaultDatePicker();//时间筛选器
        rvHlList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. Load-more calls getHistory with whatever pageNo
        // currently holds, so pages advance through getHistory's post-increment.
        adapter = new HistoryListAdapter(this, null, true);
        adapter.setLoadingView(R.layout.load_loading_layout);
        adapter.setEmptyWhiteView();
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isreload) {
                getHistory();
            }
        });
        rvHlList.setAdapter(adapter);
        rvHlPickHistory.setLayoutManager(new LinearLayoutManager(this));
        // The pick adapter is shared by all three lists; showDriverList, showCarList and
        // showCompanyList swap its data and selected id.
        screenHistortAdapter = new ScreenHistoryAdapter(this, null, false, "-1");
        screenHistortAdapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<EntityHistoryScreen.DataBean.ObjBean.ScreenBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, EntityHistoryScreen.DataBean.ObjBean.ScreenBean t, int position, int type) {
                // The list type is inferred from which name field is set, checked in the order
                // driver, company, truck. For example, the "全部(物流公司)" entry has only companyName
                // and id "", so tapping it sets company_id to "" and clears the company filter.
                if (!TextUtils.isEmpty(t.userName)) {
                    driver_id = t.id;
                } else if (!TextUtils.isEmpty(t.companyName)) {
                    company_id = t.id;
                } else if (!TextUtils.isEmpty(t.licensePlate)) {
                    truck_id = t.id;
                }
                // Posted like the other filter changes so the refresh and its page-zero reload
                // happen after the click is handled.
                srlHlRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        srlHlRefresh.autoRefresh();
                    }
                });
                hideList();
            }
        });
        rvHlPickHistory.setAdapter(screenHistortAdapter);
        userType = UserInfoManage.getInstance().getUserType();
        // Type 0 shows the verification prompt and type 2 the review dialog; neither loads. Type 1
        // hides the filter views and loads. Types 3 to 5 show them and load.
        if (userType == 0) {
            publicAsksDialog.showDilog("您尚未进行认证，无使用权限。请您及时前往认证", "取消", "前往认证", new PublicAsksDialog.OnComfortBtnClickListener() {
                @Override
                public void OnComfortBtnClick() {
                    // Opens the verification screen with type 0 and closes this one, so back
                    // navigation does not return to a screen the user cannot use.
                    Intent intent = new Intent(HistoryActivity.this, RecogniteActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (userType == 1) {
            //司机端
            view1.setVisibility(View.GONE);
            hlScreen.setVisibility(View.GONE);
            llHlScreen.setVisibility(View.GONE);
            llHeaderScreen.setVisibility(View.GONE);
            getHistory();
        } else if (userType == 2) {
            publicAsksDialog.showDilog("您的驾驶证正在审核中，尚无使用权限，请耐心等候。若有问题可以联系客服", "知道了", "联系客服", new PublicAsksDialog.OnComfortBtnClickListener() {
                @Override
                public void OnComfortBtnClick() {
                    // Dials the support number from Config through the system dialer, then closes
                    // this screen.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Config.service_phone));
                    startActivity(intent);
                    finish();
                }
            });
        } else if (userType == 3 || userType == 4 || userType == 5) {
            //权属方
            view1.setVisibility(View.VISIBLE);
            hlScreen.setVisibility(View.VISIBLE);
            llHlScreen.setVisibility(View.VISIBLE);
            llHeaderScreen.setVisibility(View.VISIBLE);
            getHistory();
        }
    }


    /**
     * Starts true, so a first call with true returns early and leaves the layout's own scroll
     * flags in place.
     */
    private boolean appBarFlexible = true;

    /**
     * @param show true 有弹性
     *             false 锁定
     */
    private void switchAppBar(boolean show) {
        // Skips the layout update when the mode is unchanged, since getHistory calls this after
        // every successful page.
        if (show == this.appBarFlexible) {
            return;
        }
        this.appBarFlexible = show;
        // The flags go on the app bar's first child, which is assumed to be the collapsing layout.
        View barlayout = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams flexibleLayout = (AppBarLayout.LayoutParams) barlayout.getLayoutParams();
        if (show) {
            // Flexible mode depends on user type: type 1 scrolls away entirely; types 3 and 4
            // scroll but stay until collapsed; any other type is locked with flags 0. Locking
            // keeps the header fixed when the list is empty.
            if (userType == 1) {
                flexibleLayout.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            } else if (userType == 3 || userType == 4){
                flexibleLayout.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            } else {
                flexibleLayout.setScrollFlags(0);
            }
        } else {
            flexibleLayout.setScrollFlags(0);
        }
        // Setting the params back is what makes the new scroll flags take effect.
        barlayout.setLayoutParams(flexibleLayout);
    }

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. On day 7 of month 3, the start ends in
        // "-03-01" and the end in "-03-07", covering the current month up to today.
        startTime = calendar.get(Calendar.YEAR) + "-" + getDataBand0((calendar.get(Calendar.MONTH) + 1)) + "-" + "01";
        endTime = calendar.get(Calendar.YEAR) + "-" + getDataBand0((calendar.get(Calendar.MONTH) + 1)) + "-" + getDataBand0(calendar.get(Calendar.DAY_OF_MONTH));
        tvHlStartTime.setText(startTime);
        tvHlEndTime.setText(endTime);
    }

    private String getDataBand0(int data) {
        // Left-pads single digits to two characters so dates keep a fixed format: 3 becomes "03",
        // 12 stays "12".
        return data < 10 ? ("0" + data) : String.valueOf(data);
    }

    private void initRefresh() {
        // The header animates a text string. Each UI phase swaps that string, and it is reset to
        // the brand text on reset and before a new pull.
        final StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        // Passing the activity as the related object lets the library store the last update time
        // per screen.
        srlHlRefresh.setLastUpdateTimeRelateObject(this);
        srlHlRefresh.addPtrUIHandler(new PtrUIHandler() {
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
                // Every refresh starts from page zero. getHistory then sends 0 and leaves pageNo
                // at 1 for the next load-more.
                pageNo = 0;
                getHistory();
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
        // Header tuning: pulling past 1.2 header heights triggers the refresh. Because
        // pull-to-refresh is set to false, that happens on release, not during the drag. The
        // header stays visible while loading.
        srlHlRefresh.setDurationToCloseHeader(2000);
        srlHlRefresh.setHeaderView(header);
        // The header also registers as a UI handler so it can drive its own animation from the
        // same phase callbacks.
        srlHlRefresh.addPtrUIHandler(header);
        srlHlRefresh.setResistance(1.7f);
        srlHlRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srlHlRefresh.setDurationToClose(200);
        srlHlRefresh.setPullToRefresh(false);
        srlHlRefresh.setKeepHeaderWhenRefresh(true);
    }


    @BindView(R.id.ll_hl_screen)
    LinearLayout llHlScreen;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_header_screen)
    LinearLayout llHeaderScreen;
    @BindView(R.id.srl_hl_refresh)
    PtrClassicFrameLayout srlHlRefresh;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.include_hl_screen)
    View hlScreen;
    @BindView(R.id.include_head_expand)
    View headExpand;
    /**
     * Actually the next page to request. It is post-incremented when sent and rolled back through
     * adapter.loadMoreFail on failure.
     */
    private int pageNo = 0;//当前页码

    private void getHistory() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("beginTime", startTime);
        httpParams.put("endTime", endTime);
        // Post-increment sends the current page and advances the cursor. The adapter later
        // receives the advanced value, so page 0's data arrives with pageNo equal to 1.
        httpParams.put("pageNo", pageNo++);
        httpParams.put("pageSize", 10);
        httpParams.put("versionCode", Config.versionCode);
        String url_ = "";
        // Drivers query their own history with their own credentials and cannot filter. Every
        // other type uses trucker credentials plus the three filter ids, each possibly empty.
        if (userType == 1) {
            httpParams.put("driverId", UserInfoManage.driverId);
            httpParams.put("driverToken", UserInfoManage.driverToken);
            url_ = URL.urlDriverHistory;
        } else {
            httpParams.put("truckerId", UserInfoManage.truckerId);
            httpParams.put("truckerToken", UserInfoManage.truckerToken);
            httpParams.put("driverId", driver_id);
            httpParams.put("truckId", truck_id);
            httpParams.put("logisticsId", company_id);
            url_ = URL.urlTruckerHistory;
        }
        adapter.setLoadingView();
        OkGo.<HistoryBean>post(url_)
                .params(httpParams)
                .execute(new JsonCallback<HistoryBean>(HistoryBean.class) {
                    @Override
                    public void onSuccess(Response<HistoryBean> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() != null) {
                                // Code "1003" forces a full logout: a toast, all activities
                                // cleared, app state reset, the login screen started, every MiPush
                                // account alias removed, notifications cleared and the user record
                                // cleared. The return skips all page handling.
                                if ("1003".equals(response.body().code)) {
                                    //用户被移除
                                    ToastUtils.showShortToast(response.body().message);
                                    //清空除LoginActivity外所有Activity  并注销登录
                                    AppManager.getInstance().killAllActivity();
                                    AppManager.resetApp();
                                    startActivity(new Intent(mActivity, LoginActivity.class));
                                    // getAllUserAccount is queried again on each pass of the loop,
                                    // both for the bound and for the element.
                                    for (int i = 0; i < MiPushClient.getAllUserAccount(mActivity).size(); i++) {
                                        MiPushClient.unsetUserAccount(mActivity, MiPushClient.getAllUserAccount(mActivity).get(i), null);
                                    }
                                    MiPushClient.clearNotification(mActivity.getApplicationContext());
                                    UserInfoManage.getInstance().Userexit();
                                    return;
                                }
                                // A body with no data or obj throws here. The catch below treats
                                // that like any failed page and rolls back pageNo.
                                String state = response.body().data.state;
                                if ("0".equals(state)) {
                                    String number = response.body().data.obj.number;
                                    String sum = response.body().data.obj.sum;
                                    List<HistoryBean.DataBean.ObjBean.ResultMapBean> list = response.body().data.obj.resultMap;
                                    // The totals come with every page and are overwritten each
                                    // time, so they show the values from the latest response for
                                    // the whole filtered range.
                                    adapter.setData(pageNo, list);
                                    tvHlSumTon.setText(sum + "吨");
                                    tvHlSumTimes.setText(number + "次");
                                    // An empty list locks the app bar so the empty state cannot be
                                    // collapsed away; any data makes it flexible again.
                                    if (adapter.getList() == null || adapter.getList().size() == 0) {
                                        switchAppBar(false);
                                    } else {
                                        switchAppBar(true);
                                    }
                                } else if ("1".equals(state)) {
                                    // State "1" marks the end of the data for the adapter. Any
                                    // other state leaves the list and pageNo as they are.
                                    adapter.loadMoreEnd(pageNo);
                                }
                            } else {
                                // A null body counts as a failure, and pageNo takes whatever page
                                // value the adapter returns.
                                pageNo = adapter.loadMoreFail(pageNo);
                            }
                        } catch (Exception e) {
                            pageNo = adapter.loadMoreFail(pageNo);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the refresh header 300 ms after the request ends, whichever
                        // callback ran. When no refresh was running, this still calls
                        // refreshComplete.
                        srlHlRefresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srlHlRefresh.refreshComplete();
                            }
                        }, 300);
                    }

                    @Override
                    public void onError(Response<HistoryBean> response) {
                        super.onError(response);
                        // Network errors roll back the page cursor like other failures, then show
                        // a toast.
                        pageNo = adapter.loadMoreFail(pageNo);
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }
                });

    }

    /**
     * Fetches all three filter lists in one request. showDriverList, showCarList and
     * showCompanyList call it when their list is null or empty.
     */
    private void getScreenList() {
        OkGo.<EntityHistoryScreen>post(URL.urlLowerList)
                .tag(this)
                .params("truckerId", UserInfoManage.truckerId)
                .execute(new JsonCallback<EntityHistoryScreen>(EntityHistoryScreen.class) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after onSuccess has or has not filled the lists. A
                        // still-null driverList means the fetch failed or returned a nonzero
                        // state, so the overlay closes instead of opening empty.
                        if (driverList == null) {
                            hideList();
                            return;
                        }
                        // Reopens whichever list was requested. The "all" entries make each list
                        // non-empty, so this call shows the list instead of fetching again.
                        if (pickType == PickType.CAR) {
                            showCarList();
                        } else if (pickType == PickType.COMPANY) {
                            showCompanyList();
                        } else if (pickType == PickType.DRIVER) {
                            showDriverList();
                        }

                    }

                    @Override
                    public void onSuccess(Response<EntityHistoryScreen> response) {
                        super.onSuccess(response);
                        try {
                            EntityHistoryScreen body = response.body();
                            if (body != null) {
                                if ("0".equals(response.body().data.state)) {
                                    List<EntityHistoryScreen.DataBean.ObjBean.ScreenBean> list = new ArrayList<>();
                                    // A null server list becomes an empty one so the "all" entry
                                    // can still be prepended.
                                    if (body.data.obj.driverList == null) {
                                        list = new ArrayList<>();
                                    } else {
                                        list = body.data.obj.driverList;
                                    }
                                    // The "all" entry sets only userName, which routes its click
                                    // to driver_id, and its empty id clears that filter. The
                                    // company and truck lists follow the same pattern with
                                    // companyName and licensePlate.
                                    EntityHistoryScreen.DataBean.ObjBean.ScreenBean createSum = new EntityHistoryScreen.DataBean.ObjBean.ScreenBean();
                                    createSum.userName = "全部(司机)";
                                    createSum.id = "";
                                    // Inserted into the list object taken from the response, so
                                    // position 0 is always the "all" option.
                                    list.add(0, createSum);
                                    driverList = list;
                                    List<EntityHistoryScreen.DataBean.ObjBean.ScreenBean> list2 = new ArrayList<>();
                                    if (body.data.obj.logisticsList == null) {
                                        list2 = new ArrayList<>();
                                    } else {
                                        list2 = body.data.obj.logisticsList;
                                    }
                                    EntityHistoryScreen.DataBean.ObjBean.ScreenBean createSum2 = new EntityHistoryScreen.DataBean.ObjBean.ScreenBean();
                                    createSum2.companyName = "全部(物流公司)";
                                    createSum2.id = "";
                                    list2.add(0, createSum2);
                                    companyList = list2;
                                    List<EntityHistoryScreen.DataBean.ObjBean.ScreenBean> list3 = response.body().data.obj.truckList;
                                    if (body.data.obj.truckList == null) {
                                        list3 = new ArrayList<>();
                                    } else {
                                        list3 = body.data.obj.truckList;
                                    }
                                    EntityHistoryScreen.DataBean.ObjBean.ScreenBean createSum3 = new EntityHistoryScreen.DataBean.ObjBean.ScreenBean();
                                    createSum3.licensePlate = "全部(车牌号)";
                                    createSum3.id = "";
                                    list3.add(0, createSum3);
                                    carsList = list3;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showDriverList() {
        // pickType is set before any fetch so getScreenList's onFinish knows which list to reopen
        // once data arrives.
        pickType = PickType.DRIVER;
        if (driverList == null || driverList.size() == 0) {
            getScreenList();
        } else {
            showList();
            screenHistortAdapter.setNewData(driverList);
            // Gives the adapter the active driver filter id, which may be empty for "all", so it
            // can reflect the current selection.
            screenHistortAdapter.setId(driver_id);
        }
    }

    private void showCarList() {
        pickType = PickType.CAR;
        if (carsList == null || carsList.size() == 0) {
            getScreenList();
        } else {
            showList();
            screenHistortAdapter.setNewData(carsList);
            screenHistortAdapter.setId(truck_id);
        }
    }

    private void showCompanyList() {
        pickType = PickType.COMPANY;
        if (companyList == null || companyList.size() == 0) {
            getScreenList();
        } else {
            showList();
            screenHistortAdapter.setNewData(companyList);
            screenHistortAdapter.setId(company_id);
        }
    }

    private void hideList() {
        pickType = PickType.HIDE;
        // Acting only on a visibility change avoids redundant layout passes. The app bar comes
        // back when the overlay closes.
        if (rlHlScreen.getVisibility() == View.VISIBLE) {
            rlHlScreen.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showList() {
        if (rlHlScreen.getVisibility() == View.GONE) {
            rlHlScreen.setVisibility(View.VISIBLE);
            // Collapses the app bar without animation before hiding it, so the overlay replaces
            // the header area and the bar reappears collapsed on hideList.
            appBarLayout.setExpanded(false, false);
            appBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter list first; only with the overlay closed does it leave the
        // screen.
        if (pickType == PickType.HIDE) {
            super.onBackPressed();
        } else {
            hideList();
        }

    }
}
