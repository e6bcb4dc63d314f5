/*
 * A screen fragment that fills one scrolling layout with a banner carousel, a grid of menu tiles
 * chosen by the user's type, and a column chart of recent daily figures, under a pull-to-refresh
 * header. Data arrives through initNet, which posts the same account parameters to an index
 * endpoint (banners, message dot, menu, stored lock settings) and a statement endpoint (chart and
 * the truck list), with boolean flags choosing which of the two run. initNet is called on first
 * view creation, when the fragment is shown again, on pull-to-refresh, on an EventBus message, on
 * the reload text and after a truck is picked. The fields truck and listTrckMapBean carry the
 * selected plate and the truck choices between the chart response, the selector dialog and later
 * requests. The self-service print tile runs a one-shot AMap location whose callback posts the
 * coordinates and opens the print screen.
 */
package com.galmeza.meiwenti_transport.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.ShouYeBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.EmploymentHomeActivity;
import com.galmeza.meiwenti_transport.activity.FunTimeActivity;
import com.galmeza.meiwenti_transport.activity.MoreWorkActivity;
import com.galmeza.meiwenti_transport.activity.Notice.NoticeCentreActivity;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.activity.SelfServicePrintingActivity;
import com.galmeza.meiwenti_transport.activity.me.BindingQRActivity;
import com.galmeza.meiwenti_transport.activity.me.CarManageActivity;
import com.galmeza.meiwenti_transport.activity.me.CoorateCompanyActivity;
import com.galmeza.meiwenti_transport.activity.me.DriverManageActivity;
import com.galmeza.meiwenti_transport.activity.me.HistoryActivity;
import com.galmeza.meiwenti_transport.activity.me.NewBindingQRActivity;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PatternLockActivity;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.adapter.BannerPagerAdapter;
import com.galmeza.meiwenti_transport.adapter.ShouYeWorkAdapter;
import com.galmeza.meiwenti_transport.application.MyApplication;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseFragment;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.dialog.SpinnerDialogFragment;
import com.galmeza.meiwenti_transport.entity.EntityCardLocation;
import com.galmeza.meiwenti_transport.entity.EntityTruckSwitch;
import com.galmeza.meiwenti_transport.entity.ShouYeWork;
import com.galmeza.meiwenti_transport.interfaces.OnItemClickListener;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.DisplayUtils;
import com.galmeza.meiwenti_transport.util.MessageEventMain;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.AutoCarouselViewPager;
import com.galmeza.meiwenti_transport.view.CircleIndicator;
import com.galmeza.meiwenti_transport.view.DividerGridItemDecoration;
import com.galmeza.meiwenti_transport.view.FlowTextView;
import com.galmeza.meiwenti_transport.view.ProgressView;
import com.galmeza.meiwenti_transport.view.ShouYeComponent;
import com.galmeza.meiwenti_transport.view.VpPtrClassicFrameLayout;
import com.galmeza.meiwenti_transport.view.guideview.Guide;
import com.galmeza.meiwenti_transport.view.guideview.GuideBuilder;
import com.galmeza.meiwenti_transport.webview.MyWebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShouYeFragment extends BaseFragment {


    /**
     * iconIDs and iconNames are parallel arrays read by the same index in setIcon, so both must
     * keep the same length and order; for example index 9 pairs R.mipmap.ico_saoma with "扫一扫". The
     * name text is also the key the tile click switch matches on, so renaming an entry here needs
     * the matching case changed too.
     */
    private static int[] iconIDs = {R.mipmap.ico_timeidan, R.mipmap.ic_youqi,R.mipmap.ic_lishimingxi,
            R.mipmap.ico_gengduo,R.mipmap.ic_sijiguanli,R.mipmap.ic_chelaingguanli,R.mipmap.ic_hezuogongsi,R.mipmap.ic_print,R.mipmap.ico_fujinjyz,R.mipmap.ico_saoma};
    private static String[] iconNames = {"提煤单", "加油加气", "历史明细",
            "更多", "司机管理", "车辆管理", "合作公司", "自助打印","附近加油站","扫一扫"};
    /**
     * ButterKnife-bound views are valid only between the bind in onCreateView and the unbind in
     * onDestroyView.
     */
    @BindView(R.id.fsy_new_message)
    ImageView fsyNewMessage;
    @BindView(R.id.rl_xiaoxi)
    RelativeLayout rlXiaoxi;
    private FlowTextView tv_msg_tip;

    private RecyclerView recycler_btn;

    private BannerPagerAdapter bannerAdapter;
    private AutoCarouselViewPager viewPager;
    /**
     * Holds the sorted banners with wraparound copies: the last banner is placed first and the
     * first banner is placed last, so n banners give n + 2 entries. The page-change listener in
     * addListener depends on this padding to loop.
     */
    private List<ShouYeBean.DataBean.ObjBean.BannerListBean> bannerlist = new ArrayList<>();
    /**
     * Inflated page views, one per bannerlist entry and in the same order, handed to
     * BannerPagerAdapter.
     */
    private ArrayList<View> list = new ArrayList<>();
    private CircleIndicator indicator;
    private ScrollView scrollview;
    /**
     * The tile list most recently built by one of the get*Icon helpers.
     */
    private List<ShouYeWork> dataShouYeWork;
    private ShouYeWorkAdapter adapter_work;

    private Guide guide;
    /**
     * Loaded in onCreate from the "sy_tmd_zy" preference with true as default; set false in
     * showZhiYin, and the false value is persisted once the guide is actually shown.
     */
    private boolean isShowZhiYin;//用户是否为首次进入首页
    private RelativeLayout fl_banner;
    private LinearLayout ll_chart_noData;
    private ProgressView pgvChart;

    private Space space_zy_tmd;//用于指引签收页面引导
    private LinearLayout ll_Tongzhi;//点击通知

    private VpPtrClassicFrameLayout srl_refresh;//刷新控件
    private StoreHouseHeader header;


    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.text_car)
    TextView textCar;
    @BindView(R.id.tv_res)
    TextView tvRes;
    private LinearLayout ll_Spinner;//点击刷新，车辆下拉
    private ColumnChartView chart;
    private ColumnChartData data;
    private PublicAsksDialog publicAsksDialog;
    /**
     * Created in onCreate and replaced in setChartData whenever real data is drawn; its day of
     * month decides which bar gets the "今日" label.
     */
    private Calendar tiemCalendar;

    //data
    private String truck = "";
    /**
     * Filled only by a successful chart response whose truckMap is not null: a placeholder ("车辆",
     * "全部") entry first, then the server's trucks. The selector dialog reads this list, so it
     * stays empty until that first response arrives.
     */
    private List<ShouYeBean.DataBean.ObjBean.TruckMapBean> listTrckMapBean;//车辆的list
    /**
     * Re-read from UserInfoManage at the start of initNet and initWork; showZY and the tile click
     * handler read this field rather than asking again.
     */
    private int userType;
    /**
     * Shared by the first full load and the self-service print flow. The print flow adds a dismiss
     * listener that stays attached, so every later dismissal of this dialog also cancels requests
     * tagged "urlCardLocation".
     */
    private ProgressDialog progressDialog;

    private boolean isfrist;//第一次进入首页
    /**
     * A three-column grid that refuses vertical scrolling, leaving that to the enclosing
     * ScrollView.
     */
    private NoScrollGridLayoutManager layoutManager;


    private static final int NOMALUSER_TURN2CERTIFICATE=1;
    private static final int CAROWNER_TURN2CERTIFICATE=3;


    /**
     * Runs once per fragment instance, before any view exists, so only non-view state is prepared
     * here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decides whether the guide overlay may still be shown.
        isShowZhiYin = AppSPUtils.getValueFromPrefrences("sy_tmd_zy", true);
        isfrist = true;
        tiemCalendar = Calendar.getInstance();
        // The dialog is built from getContext(), so the fragment must already be attached when
        // onCreate runs.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Registered for the fragment's whole lifetime and unregistered in onDestroy, not with the
        // view.
        EventBus.getDefault().register(this);
        listTrckMapBean = new ArrayList<>();
    }

    /*************************
     * Fragment周期的处理
     *************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shou_ye, container, false);
        // The Unbinder is kept in the field declared further down and released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because every following step uses views it looks up (chart,
        // srl_refresh, recycler_btn, viewPager).
        initView(view);
        initChart();
        initRefresh();
        // Builds a menu straight away with empty coalBill and whitelist values, before the server
        // responds; it also sets userType, which showZY on the next line reads.
        initWork("", "");//初始化菜单
        showZY();//执行逻辑上是否弹出指引
        truck = "";
        // The first load asks for banners, menu and chart at once with isFirstNet true, so a
        // blocking progress dialog is shown until the index request finishes.
        initNet(truck, true, true, true, true);
        // Called last because it attaches listeners to chart and viewPager, which must already be
        // found and configured.
        addListener();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isfrist is true until the first onPause and stays false after that.
        isfrist = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The location client is created only when the print tile is first tapped, so it can still
        // be null here.
        if (mLocationClient != null) mLocationClient.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * super is not called, so nothing is written into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存fragment的状态
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//控制fragment显示和隐藏的方式是FragmentTransaction.show和hide方法
            showZY();
            // On becoming visible again only the index request runs: banner and chart stay as they
            // are and no blocking dialog is shown, though the message dot, menu and stored lock
            // settings are refreshed.
            initNet(truck, false, true, false, false);
            //用于友盟统计
            MobclickAgent.onEvent(getContext(), "首页");
        }
    }

    /**
     * 按车牌加载图表数据
     *
     * @param licensePlate
     */
    private void getTruckSwitch(String licensePlate) {

        // Posts one plate to urlTruckSwitch and redraws the chart from resultMap when state is
        // "0", otherwise toasts the server message. The chart progress view covers the request
        // from onStart to onFinish, and any exception while reading the body is only printed.
        OkGo.<EntityTruckSwitch>post(URL.urlTruckSwitch)
                .params("licensePlate", licensePlate)
                .execute(new JsonCallback<EntityTruckSwitch>(EntityTruckSwitch.class) {

                    @Override
                    public void onStart(Request<EntityTruckSwitch, ? extends Request> request) {
                        super.onStart(request);
                        ll_chart_noData.setVisibility(View.GONE);
                        pgvChart.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Hidden here rather than in onSuccess so it also disappears after an
                        // error.
                        if (pgvChart.getVisibility() != View.GONE) pgvChart.setVisibility(View.GONE);

                    }

                    @Override
                    public void onSuccess(Response<EntityTruckSwitch> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body().getData().getState().equals("0")){
                                setChartData(response.body().getData().getObj().getResultMap());
                            }else{
                                ToastUtils.showShortToast(response.body().getData().getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }


                });
    }

    /**
     * 加载首页数据和图表
     *
     * @param licensePlate
     */
    private void initNet(final String licensePlate, final boolean refreshBaner, final boolean refreshWork, final boolean refreshChart, final boolean isFirstNet) {
        //判断用户的身份
        userType = UserInfoManage.getInstance().getUserType();

        /**
         * 请求首页的时候,车主或者司机切换请求不同的参数
         */
        //通用的参数
        HttpParams params = new HttpParams();
        // Builds one parameter set reused by both requests below, which run independently and in
        // parallel. refreshWork sends the index request, refreshChart sends the statement request
        // with licensePlate added, refreshBaner lets the index result replace the carousel, and
        // isFirstNet switches between the modal dialog and the chart's own progress view.
        params.put("versionCode", Config.versionCode);

        // Only types 0, 1, 3 and 4 add credentials; any other type, including 2 and 5, sends
        // versionCode alone. Each branch adds the uid pair plus the ids and tokens of the roles
        // that type holds.
        if (userType == 0) {
            //未认证用户
            params.put("uid", UserInfoManage.uid);
            params.put("uidToken", UserInfoManage.uidToken);
        } else if (userType == 1) {
            //认证司机
            params.put("uid", UserInfoManage.uid);
            params.put("uidToken", UserInfoManage.uidToken);
            params.put("driverId", UserInfoManage.driverId);
            params.put("driverToken", UserInfoManage.driverToken);
            params.put("truckId", UserInfoManage.truckId);
            params.put("truckerToken", UserInfoManage.truckerToken);
        } else if (userType == 3) {
            //车主
            params.put("uid", UserInfoManage.uid);
            params.put("uidToken", UserInfoManage.uidToken);
            params.put("truckerId", UserInfoManage.truckerId);
            params.put("truckerToken", UserInfoManage.truckerToken);
        } else if (userType == 4) {
            //车主司机
            params.put("uid", UserInfoManage.uid);
            params.put("uidToken", UserInfoManage.uidToken);
            params.put("truckerId", UserInfoManage.truckerId);
            params.put("truckerToken", UserInfoManage.truckerToken);
            params.put("driverId", UserInfoManage.driverId);
            params.put("driverToken", UserInfoManage.driverToken);
            params.put("truckId", UserInfoManage.truckId);
        }
        /**
         * 提煤单信息
         */
        if (refreshWork) {
            // Index request: banners, message flag, menu contents and lock settings.
            OkGo.<ShouYeBean>post(URL.urlNew_index)
                    .params(params)
                    .execute(new JsonCallback<ShouYeBean>(ShouYeBean.class) {

                        @Override
                        public void onStart(Request<ShouYeBean, ? extends Request> request) {
                            super.onStart(request);
                            // The modal dialog appears only on the first load; later loads show
                            // just the chart progress, and only when the chart request is sent
                            // too, because both requests share that view.
                            if (isFirstNet) {
                                progressDialog.show();
                            } else {
                                //若不是第一次进入网路，图表请求则显示图表的progress
                                if (refreshChart) {
                                    ll_chart_noData.setVisibility(View.GONE);
                                    pgvChart.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Response<ShouYeBean> response) {
                            super.onSuccess(response);
                            try {
                                if (response.body() != null) {
                                    //判断 json里面的状态码是否是1003
                                    if ("1003".equals(response.body().code)) {
                                        //全局提示信息(即登录过期);
                                        ToastUtils.showShortToast(response.body().message);

                                        // Code "1003" ends the session: all activities are closed,
                                        // the app is reset, the login screen is opened, every
                                        // MiPush user account is unset, notifications are cleared
                                        // and local user data is wiped. The return skips all
                                        // further handling of this response.
                                        AppManager.getInstance().killAllActivity();
                                        AppManager.resetApp();
                                        //切掉小米的别名
                                        startActivity(new Intent(mActivity, LoginActivity.class));
                                        for (int i = 0; i < MiPushClient.getAllUserAccount(mActivity).size(); i++) {
                                            MiPushClient.unsetUserAccount(mActivity, MiPushClient.getAllUserAccount(mActivity).get(i), null);
                                        }
                                        MiPushClient.clearNotification(mActivity.getApplicationContext());
                                        UserInfoManage.getInstance().Userexit();
                                        return;
                                    }
                                    // The message is read before the state check so it can be
                                    // shown on the failure branch.
                                    String msg = response.body().data.msg;
                                    if ("0".equals(response.body().data.state)) {
                                        // A non-empty plate from the server replaces
                                        // UserInfoManage.licensePlate, which openCardLocation
                                        // later sends; an empty plate keeps the old value.
                                        ShouYeBean.DataBean.ObjBean obj = response.body().data.obj;
                                        //本地车牌
                                        if (!obj.getLicensePlate().isEmpty())
                                            UserInfoManage.licensePlate = obj.getLicensePlate();
                                        //判断是否需要刷新Banner
                                        if (refreshBaner)
                                            if (obj.bannerList != null && obj.bannerList.size() != 0) {
                                                // An empty or missing banner list leaves the current
                                                // carousel untouched instead of clearing it.
                                                setBannerData(obj.bannerList);
                                            }
                                        String information = obj.getInformation();
                                        // A null, empty or "0" information value hides the
                                        // new-message dot; any other value shows it.
                                        if (TextUtils.isEmpty(information) || information.equals("0")) {
                                            fsyNewMessage.setVisibility(View.GONE);
                                        } else {
                                            fsyNewMessage.setVisibility(View.VISIBLE);
                                        }
                                        //判断是否需要刷新Work
                                        if (refreshWork) {
                                            if (obj.coalBill != null) {
                                                // initWork builds a new adapter on each call, so the
                                                // whole tile grid is replaced with this response's
                                                // coalBill and whitelist values; a null coalBill
                                                // becomes "".
                                                initWork(obj.coalBill, obj.getIsWhitelist());
                                            } else {
                                                initWork("", obj.getIsWhitelist());
                                            }
                                        }
                                        //判断手势密码是否锁定
                                        if (obj.pwdCoalBillState != null && obj.pwdCoalBillState.equals("2")) {
                                            // A pwdCoalBillState of "2" stores an error count of
                                            // 5; otherwise a stored count of 5 or more is reset to
                                            // 0 and smaller counts are kept. For example 3 stays 3
                                            // while 7 becomes 0.
                                            AppSPUtils.setValueToPrefrences("errorGestureCipher",5);
                                        } else {
                                            if (AppSPUtils.getValueFromPrefrences("errorGestureCipher")>=5)
                                                AppSPUtils.setValueToPrefrences("errorGestureCipher",0);
                                        }
                                        // The stored pattern is overwritten only by a value that
                                        // is neither null nor "0", so a "0" reply keeps whatever
                                        // was stored before.
                                        if (obj.pwdCoalBill !=null&&!obj.pwdCoalBill.equals("0")){
                                            AppSPUtils.setValueToPrefrences("GestureCipher", obj.pwdCoalBill);
                                        }

                                    } else {
                                        // On a non-"0" state the message is shown centred, and a
                                        // disable value of "2" also forces a logout through
                                        // exitLogin; a null obj throws, and the outer catch
                                        // handles it.
                                        ToastUtils.showShortCenterToast(msg);
                                        if (response.body().data.obj.disable != null && response.body().data.obj.disable.equals("2")) {
                                            //代表是否强制退出登录
                                            exitLogin();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while reading the body is printed, and the screen
                                // keeps whatever it showed before.
                                e.printStackTrace();

                            }

                        }

                        @Override
                        public void onError(Response<ShouYeBean> response) {
                            super.onError(response);
                            // A transport failure only toasts; the views keep their previous
                            // state, and onFinish still runs.
                            ToastUtils.showShortToast("网络请求失败,请检查网络");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Each request that finishes releases the pull header, so the header
                            // is closed even when only one of the two requests was sent.
                            if (srl_refresh != null) {
                                srl_refresh.refreshComplete();
                            }
                            // The dialog is dismissed under the same isFirstNet condition that
                            // showed it in onStart.
                            if (isFirstNet) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            // Hidden in onFinish so both success and failure clear the chart
                            // spinner.
                            if (pgvChart.getVisibility() != View.GONE) pgvChart.setVisibility(View.GONE);


                        }
                    });
        }

        /**
         * 图表数据
         */
        if (refreshChart) {
            // Statement request: the same account parameters plus licensePlate, where "" means all
            // trucks (the placeholder choice in the selector sets truck to "").
            OkGo.<ShouYeBean>post(URL.urlNew_statement)
                    .params(params)
                    .params("licensePlate", licensePlate)
                    .execute(new JsonCallback<ShouYeBean>(ShouYeBean.class) {

                        @Override
                        public void onStart(Request<ShouYeBean, ? extends Request> request) {
                            super.onStart(request);
                            // Unlike the index request, this always uses the chart progress view,
                            // whatever isFirstNet is.
                            ll_chart_noData.setVisibility(View.GONE);
                            pgvChart.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(Response<ShouYeBean> response) {
                            super.onSuccess(response);
                            try {
                                if (response.body() != null) {
                                    String msg = response.body().data.msg;
                                    if ("0".equals(response.body().data.state)) {
                                        ShouYeBean.DataBean.ObjBean obj = response.body().data.obj;
                                        // The inner try keeps a chart-drawing failure from
                                        // skipping the truck list update below.
                                        try {
                                            //图表数据
                                            setChartData(obj.resultMap);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        //spinner的数据

                                        if (obj.truckMap != null) {
                                            // The list is rebuilt only when truckMap is present; a
                                            // missing truckMap leaves the previous choices in
                                            // place.
                                            listTrckMapBean.clear();
                                            listTrckMapBean.add(new ShouYeBean.DataBean.ObjBean.TruckMapBean("车辆", "全部"));
                                            listTrckMapBean.addAll(obj.truckMap);
                                        }

                                    } else {
                                        ToastUtils.showShortToast(msg);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<ShouYeBean> response) {
                            super.onError(response);
                            ToastUtils.showShortToast("网络请求失败,请检查网络");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (srl_refresh != null) {
                                srl_refresh.refreshComplete();
                            }
                            if (isFirstNet)
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            if (pgvChart.getVisibility() != View.GONE) pgvChart.setVisibility(View.GONE);

                        }
                    });
        }

    }


    @Override
    protected void addListener() {
        super.addListener();
        // Decides on each move whether the chart or the outer ScrollView gets the gesture. With
        // ratio 1.8, a move of dx 10 and dy 15 gives 18 > 15, so the ScrollView is told not to
        // intercept and the chart scrolls sideways; dx 5 and dy 15 gives 9 < 15, so the ScrollView
        // may take the vertical scroll.
        chart.setOnTouchListener(new View.OnTouchListener() {
            float ratio = 1.8f;//越大越需要动大范围才能上下滚动
            float x0 = 0f, y0 = 0f, dx, dy;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //如果手指按下，记录按下的位置坐标
                        x0 = event.getX();
                        y0 = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        dx = Math.abs(event.getX() - x0);
                        dy = Math.abs(event.getY() - y0);
                        // The start point is reset on every move, so dx and dy measure only the
                        // last step, not the whole drag.
                        x0 = event.getX();
                        y0 = event.getY();
                        boolean takeOwn = dx * ratio > dy; //是否为横向移动
                        scrollview.requestDisallowInterceptTouchEvent(takeOwn);
                        break;
                }
                // Returning false leaves the event for the chart's own handling; this listener
                // only steers interception.
                return false;
            }
        });

        // Loops the carousel using the padded bannerlist. When a scroll settles (offset 0) on the
        // last index, which is a copy of the first banner, it jumps without animation to index 1;
        // when it settles on index 0, a copy of the last banner, it jumps to size - 2. With
        // banners A, B, C the list is C, A, B, C, A: index 4 jumps to 1 and index 0 jumps to 3.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffsetPixels == 0) {
                    if (position == bannerlist.size() - 1) {//如果是去滑动到了最后一张;
                        viewPager.setCurrentItem(1, false);
                    } else if (position == 0) {//如果是去滑动到了第一张
                        viewPager.setCurrentItem(bannerlist.size() - 2, false);
                    } else {
                        viewPager.setCurrentItem(position);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void initView(View view) {
        // The no-argument base initView is called, not this overload.
        super.initView();

        // Places the message icon 16 dp from the left and 5 dp below the status bar; the
        // ButterKnife binding from onCreateView must already be in place for rlXiaoxi to be
        // non-null.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlXiaoxi.getLayoutParams();
        layoutParams.setMargins((int) DisplayUtils.dpToPx(getContext(), 16.0f), (int) (DisplayUtils.getStatusBarHeight() + DisplayUtils.dpToPx(getContext(), 5.0f)), 0, 0);
        rlXiaoxi.setLayoutParams(layoutParams);
        fsyNewMessage.setVisibility(View.GONE);


        pgvChart = (ProgressView) view.findViewById(R.id.pgv_chart);
        pgvChart.setIndicatorId(19);
        pgvChart.setIndicatorColor(getResources().getColor(R.color.base_blue));
        space_zy_tmd = (Space) view.findViewById(R.id.space_zy_tmd);

        // This pull-to-refresh frame is set up later in initRefresh and released by both network
        // requests.
        srl_refresh = (VpPtrClassicFrameLayout) view.findViewById(R.id.srl_refresh);

        scrollview = (ScrollView) view.findViewById(R.id.scrollview);


        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        viewPager = (AutoCarouselViewPager) view.findViewById(R.id.viewpager_logistics);

        // 工作菜单
        recycler_btn = (RecyclerView) view.findViewById(R.id.recycler_btn);
        recycler_btn.addItemDecoration(new DividerGridItemDecoration(getContext()));
        // Tiles wrap in rows of three inside the ScrollView; vertical scrolling is disabled in
        // NoScrollGridLayoutManager.
        layoutManager = new NoScrollGridLayoutManager(getContext(), 3);
        recycler_btn.setLayoutManager(layoutManager);

        // 刷新关于数据的控件
        ll_Spinner = (LinearLayout) view.findViewById(R.id.ll_Spinner);
        //数据的图表
        chart = (ColumnChartView) view.findViewById(R.id.chart);
        ll_chart_noData = (LinearLayout) view.findViewById(R.id.ll_chart_noData);

        //滚动通知, ll_Tongzhi
        ll_Tongzhi = (LinearLayout) view.findViewById(R.id.ll_Tongzhi);
        tv_msg_tip = (FlowTextView) view.findViewById(R.id.tv_msg_tip);

        //用于弹出框
        publicAsksDialog = new PublicAsksDialog(mActivity, 3, "");


    }

    private void initRefresh() {
        // Horizontal drags on the banner or chart do not start a pull.
        srl_refresh.disableWhenHorizontalMove(true);
        //设置下拉刷新头
        header = new StoreHouseHeader(mActivity);
        header.setPadding(0, DensityUtil.dip2px(mActivity, 10), 0, DensityUtil.dip2px(mActivity, 10));
        // The same text is set again on reset and on prepare, so the header always starts from
        // this text whatever was shown at the end of the last refresh.
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        //设置刷新view
        srl_refresh.setLastUpdateTimeRelateObject(this);
        /**
         * 设置下拉刷新的监听
         * 　　perform 刷新操作<br/>
         * checkCanDoRefresh 下拉刷新视图的条件
         */
        srl_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only while the ScrollView is at its top, so pulling down in
                // the middle of the page just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollview, header);
            }
        });
        /**
         * 刷新UI监听
         */
        srl_refresh.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            } // 初始化一些属性

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            } // 初始化一些属性

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {//请求数据，开始刷新
                //重新请求首页数据
                initNet(truck, true, true, false, false);
                header.initWithString("Loading");
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                header.initWithString("finish");
            } // 结束刷新

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }
        });

        // With pull-to-refresh off the refresh starts on release, once the pull passes 1.2 times
        // the header height under 1.7 resistance; the header stays visible while loading and is
        // also registered as a UI handler so it animates with the pull.
        srl_refresh.setDurationToCloseHeader(2000);
        srl_refresh.setHeaderView(header);
        srl_refresh.addPtrUIHandler(header);
        srl_refresh.setResistance(1.7f);//收缩的多少
        srl_refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srl_refresh.setDurationToClose(200);
        srl_refresh.setPullToRefresh(false);
        srl_refresh.setKeepHeaderWhenRefresh(true);

    }

    /**
     * 广告条轮播
     *
     * @param listBanner
     */
    private void setBannerData(final List<ShouYeBean.DataBean.ObjBean.BannerListBean> listBanner) {
        // The caller guarantees a non-empty list, which the get(size - 1) and get(0) calls need.
        // The list is sorted in place and then padded with wraparound copies; one banner A becomes
        // A, A, A, for which both loop jumps land on index 1.
        bannerlist.clear();//清空数据
        list.clear();//清空view
        Collections.sort(listBanner);//排序
        //本来的数据
        bannerlist.add(listBanner.get(listBanner.size() - 1));//第一个参数
        bannerlist.addAll(listBanner);
        bannerlist.add(listBanner.get(0));//倒数第一个参数

        // One page view is inflated for every entry, copies included, so list and bannerlist stay
        // the same length.
        for (int i = 0; i < bannerlist.size(); i++) {
            View inflate = View.inflate(mActivity, R.layout.fragment_pager_image, null);
            SimpleDraweeView view = (SimpleDraweeView) inflate.findViewById(R.id.img);
            view.setImageURI(bannerlist.get(i).image);
            list.add(inflate);
        }
        //设置数据
        bannerAdapter = new BannerPagerAdapter(this.list, mActivity, bannerlist);
        viewPager.setAdapter(bannerAdapter);
        // Starts on index 1, the first real banner, not on the leading copy.
        viewPager.setCurrentItem(1, true);

        // Attached after the adapter is set so the indicator sees the new page count.
        indicator.setViewPager(viewPager);
    }

    /**
     * 初始化working
     */
    private void initWork(String coalBill, String isWhitelist) {
        //当前用户的身份，展示不同的菜单
        userType = UserInfoManage.getInstance().getUserType();
        // Each user type maps to a tile list, and the car selector is shown only for types 3 and
        // 4; type 5 gets the same tiles as 4 without the selector, and unknown types fall back to
        // the type 0 tiles.
        switch (userType) {
            case 0:
                //未认证用户
                adapter_work = new ShouYeWorkAdapter(getContext(), getUserIcon(),false);
                textCar.setVisibility(View.GONE);
                ivCar.setVisibility(View.GONE);
                break;
            case 1:
                //认证司机
                adapter_work = new ShouYeWorkAdapter(getContext(),getDriverIcon(coalBill, isWhitelist),false);
                textCar.setVisibility(View.GONE);
                ivCar.setVisibility(View.GONE);
                break;
            case 2:
                //驾驶证审核中的司机
                adapter_work = new ShouYeWorkAdapter(getContext(), getDriverIcon(coalBill, isWhitelist),false);
                textCar.setVisibility(View.GONE);
                ivCar.setVisibility(View.GONE);
                break;
            case 3:
                //车主
                adapter_work = new ShouYeWorkAdapter(getContext(), getOwnerIcon(),false);
                textCar.setVisibility(View.VISIBLE);
                ivCar.setVisibility(View.VISIBLE);
                break;
            case 4:
                //车主司机
                adapter_work = new ShouYeWorkAdapter(getContext(), getOwnerAndDriverIcon(coalBill, isWhitelist),false);
                textCar.setVisibility(View.VISIBLE);
                ivCar.setVisibility(View.VISIBLE);
                break;
            case 5:
                //驾驶证审核中的车主司机
                adapter_work = new ShouYeWorkAdapter(getContext(), getOwnerAndDriverIcon(coalBill, isWhitelist),false);
                textCar.setVisibility(View.GONE);
                ivCar.setVisibility(View.GONE);
                break;
            default:
                adapter_work = new ShouYeWorkAdapter(getContext(), getUserIcon(),false);
                textCar.setVisibility(View.GONE);
                ivCar.setVisibility(View.GONE);
                break;
        }
        recycler_btn.setAdapter(adapter_work);
        // Clicks are dispatched on the tile's title text, so this switch must match the strings in
        // iconNames exactly.
        adapter_work.setOnItemClickListener(new OnItemClickListener<ShouYeWork>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, ShouYeWork data, int position) {

                switch (data.getTitle()) {

                    case "消息中心":
                        mActivity.startActivity(new Intent(mActivity, NoticeCentreActivity.class));
                        break;
                    case "提煤单":
                        // 提煤单 access by type: 0 and 3 are sent to certification, 1 and 4 go to
                        // PatternLockActivity only when driverIsBindingOwer is true, and 2 and 5
                        // see a review notice with a button that opens the dialer. Any other type
                        // does nothing.
                        switch (userType) {
                            case 0:
                                //未认证用户

                                 publicAsksDialog.showDilog("您尚未进行驾驶证认证，无使用权限。请您及时前往认证", "取消", "前往认证", new PublicAsksDialog.OnComfortBtnClickListener() {
                                    @Override
                                    public void OnComfortBtnClick() {
                                        Intent intent = new Intent(mActivity, RecogniteActivity.class);
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 1:
                                //认证司机
                                if (!UserInfoManage.getInstance().driverIsBindingOwer()) {
                                    //认证司机未绑定车主
                                    publicAsksDialog.showDilog("您尚未绑定车主，无权限使用，若有需要，请绑定车主。", "知道了");
                                } else {
                                    //车绑定完成,跳转手势密码
                                    mActivity.startActivity(new Intent(mActivity, PatternLockActivity.class));
                                }
                                break;
                            case 2:
                                //驾驶证审核中的司机
                                publicAsksDialog.showDilog("您的驾驶证正在审核中，尚无使用权限，请耐心等候。若有问题可以联系客服", "知道了", "联系客服", new PublicAsksDialog.OnComfortBtnClickListener() {
                                    @Override
                                    public void OnComfortBtnClick() {
                                        // ACTION_DIAL only opens the dialer with the service
                                        // number filled in; the user still has to place the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Config.service_phone));
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 4:
                                //车主司机
                                if (UserInfoManage.getInstance().driverIsBindingOwer()) {
                                    //车绑定完成,跳转手势密码
                                    mActivity.startActivity(new Intent(mActivity, PatternLockActivity.class));
                                } else {
                                    //车绑定未完成
                                    publicAsksDialog.showDilog("您尚未绑定车辆，无权限使用，若有需要，请绑定车辆。", "知道了");
                                }

                                break;
                            case 5:
                                //驾驶证审核中的车主司机
                                publicAsksDialog.showDilog("您的驾驶证正在审核中，尚无使用权限，请耐心等候。若有问题可以联系客服", "知道了", "联系客服", new PublicAsksDialog.OnComfortBtnClickListener() {
                                    @Override
                                    public void OnComfortBtnClick() {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Config.service_phone));
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 3:
                                //车主
                                publicAsksDialog.showDilog("您尚未进行驾驶证认证，无使用权限。请您及时前往认证", "取消", "前往认证", new PublicAsksDialog.OnComfortBtnClickListener() {
                                    @Override
                                    public void OnComfortBtnClick() {
                                        Intent intent = new Intent(mActivity, RecogniteActivity.class);
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                    }
                                });
                                break;
                        }
                        break;


                    case "自助打印":
                        // Self-service print: the location client is created on first use, the
                        // dialog is shown, and a single location fix starts. Its callback either
                        // dismisses the dialog or calls openCardLocation. Dismissing the dialog
                        // cancels any request tagged "urlCardLocation", and openCardLocation's own
                        // onFinish also dismisses it.
                        if (mLocationClient == null) {
                            initLocation();
                        }
                        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                //中断自助打印的网络请求
                                OkGo.getInstance().cancelTag("urlCardLocation");
                            }
                        });
                        progressDialog.show();
                        mLocationClient.startLocation();
                        break;
                    case "历史明细":
                        // Only type 0 is stopped here; every other type opens the history screen.
                        if (userType == 0) {
                            //未认证用户
                            publicAsksDialog.showDilog("您尚未进行驾驶证认证，无使用权限。请您及时前往认证", "取消", "前往认证", new PublicAsksDialog.OnComfortBtnClickListener() {
                                @Override
                                public void OnComfortBtnClick() {
                                    Intent intent = new Intent(mActivity, RecogniteActivity.class);
                                    intent.putExtra("type", 0);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            mActivity.startActivity(new Intent(mActivity, HistoryActivity.class));
                        }
                        break;
                    case "司机管理":
                        //司机管理
                        mActivity.startActivity(new Intent(mActivity, DriverManageActivity.class));
                        break;
                    case "更多":
                        Intent intent = new Intent(mActivity, MoreWorkActivity.class);
                        // isWhitelist is the value captured by this initWork call, so it is as
                        // current as the last index response.
                        intent.putExtra("isWhitelist", isWhitelist);
                        startActivity(intent);

                        break;
                    case "车辆管理":
                        mActivity.startActivity(new Intent(mActivity, CarManageActivity.class));
                        break;
                    case "合作公司":
                        startActivity(new Intent(mActivity, CoorateCompanyActivity.class));
                        break;
                    case "加油加气":
                        // Type 0 gets the certification prompt; every other type opens
                        // BindingQRActivity with type 2.
                        if (userType == 0) {
                            //未认证用户
                            publicAsksDialog.showDilog("您尚未进行驾驶证认证，无使用权限。请您及时前往认证", "取消", "前往认证", new PublicAsksDialog.OnComfortBtnClickListener() {
                                @Override
                                public void OnComfortBtnClick() {
                                    Intent intent = new Intent(mActivity, RecogniteActivity.class);
                                    intent.putExtra("type", 0);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            Intent intent1 = new Intent(mActivity, BindingQRActivity.class);
                            intent1.putExtra("type", 2);
                            mActivity.startActivity(intent1);
                        }
                        break;
                    case "扫一扫":
                        mActivity.startActivity(new Intent(mActivity, NewBindingQRActivity.class));
                        break;
                    case "附近加油站":
                        // This tile only shows a toast.
                        ToastUtils.showShortToast("该功能暂时无法使用");
                        break;

                    case "轻松一刻":
                        mActivity.startActivity(new Intent(mActivity, FunTimeActivity.class));
                        break;
                    case "手机充值":
                        MyWebViewActivity.openWebView(mActivity, URL.phoneIncharge, "手机充值");
                        break;
                    case "求职招聘":
                        mActivity.startActivity(new Intent(mActivity, EmploymentHomeActivity.class));
                        break;
                    case "违章查询":
                        MyWebViewActivity.openWebView(mActivity, URL.checkTranspartInfo, "违章查询");
                        break;
                    default:
                        break;
                }

            }
        });


    }

    /**
     * Horizontal panning is kept and zoom and value taps are turned off; container scroll lets the
     * chart keep horizontal drags from its scrolling parent, working with the touch listener in
     * addListener.
     */
    private void initChart() {
        chart.setScrollEnabled(true);
        chart.setZoomEnabled(false);
        //取消点击事件
        chart.setValueTouchEnabled(false);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

    }

    /**
     * Picking the placeholder shows "全部" and clears truck; any other pick stores its plate. Both
     * then reload only the chart, and setSelect passes the current label so the dialog can mark
     * the current choice.
     */
    private void initSpinnerData() {
        SpinnerDialogFragment spinnerDialogFragment = new SpinnerDialogFragment(listTrckMapBean, new SpinnerDialogFragment.ChickListent() {
            @Override
            public void getChickListent(ShouYeBean.DataBean.ObjBean.TruckMapBean truckMapBean) {
                if (truckMapBean.truck.equals("车辆")) {
                    textCar.setText("全部");
                    truck = "";
                    initNet(truck, false, false, true, false);
                } else {
                    textCar.setText(truckMapBean.truck);
                    truck = truckMapBean.truck;
                    initNet(truck, false, false, true, false);
                }
            }
        });
        spinnerDialogFragment.setSelect(textCar.getText().toString());
        spinnerDialogFragment.show(getFragmentManager(), ShouYeFragment.class.getSimpleName());

    }

    /**
     * 设置数据的图标
     *
     * @param data
     */
    private void setChartData(List<ShouYeBean.DataBean.ObjBean.ResultMapBean> data) {
        // A null or empty list, or one where every sum is 0, is treated as no data. For example
        // three entries whose sums are all 0 turn data into null, which leads to the empty chart
        // with the fixed 0 to 200 scale.
        boolean isNull = false;
        int dataCount = 0;
        if (data == null || data.size() == 0) {
            //没有数据,显示0

        } else {
            isNull = true;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).sum != 0) {
                    //有数据,显示并写入数据
                    isNull = false;
                    break;
                }
            }
            if (isNull) data = null;
        }

        //有数据，从统计到今天可以显示数据的情况
        if (data != null && data.size() != 0) {
            // Fewer than seven entries are padded at the front with zero rows dated by getOldDay,
            // and the caller's list is changed in place. With four entries, rows for day offsets
            // -6, -5 and -4 are inserted at indices 0, 1 and 2, so the existing four are taken as
            // the last four days.
            if (data.size() < 7) {
                //若数据小于七天
                data.size();
                int dataNumber = 0;
                while (data.size() < 7) {
                    Log.d("数据", "setChartData: " + getOldDay(-6 + dataNumber));
                    data.add(dataNumber, new ShouYeBean.DataBean.ObjBean.ResultMapBean(Integer.valueOf(getOldDay(-6 + dataNumber)), 0, 0.00));
                    dataNumber++;
                }
                // With real data the column count equals the list length, at least seven after
                // padding; without data it is fixed at seven.
                dataCount = data.size();

            } else {
                dataCount = data.size();
                //正常显示数据情况

            }
        } else {
            //无法显示情况
            dataCount = 7;
        }


        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values = new ArrayList<>();
        List<AxisValue> axisXValues = new ArrayList<>();
        List<AxisValue> axisYValues = new ArrayList<>();

        //无数据情况
        if (data == null || data.size() == 0) {
            // Empty chart: seven columns that all share the same empty values list, labelled with
            // the last six days of month and "今日" for the last; for i = 0 the label is
            // getOldDay(-6).
            int day = tiemCalendar.get(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < dataCount; i++) {
                if (i == dataCount - 1) {
                    axisXValues.add(new AxisValue(i).setLabel("今日"));
                } else {
                    axisXValues.add(new AxisValue(i).setLabel(getOldDay(-dataCount + 1 + i)));
                }
                Column column = new Column(values);

                column.setFormatter(new SimpleColumnChartValueFormatter(2));//数值保留两位小数
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(false);
                columns.add(column);
            }
        } else {//有数据情况显示各种情况
            // Refreshed before the loop so the today check uses the current date, not the one from
            // onCreate.
            tiemCalendar = Calendar.getInstance();
            for (int i = 0; i < dataCount; i++) {
                //设置了表的最小单位
                values = new ArrayList<>();

                // Today is matched only by day of month, against tiemCalendar, which is refreshed
                // before this loop. Today's bar is orange and the others are blue.
                if (tiemCalendar.get(Calendar.DAY_OF_MONTH) == data.get(i).date) {
                    //今天的情况
                    axisXValues.add(new AxisValue(i).setLabel("今日"));
                    // Bar height is sum while the label shows number, and a zero sum gets an empty
                    // label; an entry with sum 35.5 and number 3 draws a 35.5-high bar labelled
                    // "3".
                    values.add(new SubcolumnValue((float) data.get(i).sum, Color.parseColor("#fe9700")).setLabel(data.get(i).sum == 0 ? "" : String.valueOf(data.get(i).number)));

                } else {
                    axisXValues.add(new AxisValue(i).setLabel(String.valueOf(data.get(i).date)));
                    values.add(new SubcolumnValue((float) data.get(i).sum, Color.parseColor("#3e85ff")).setLabel(data.get(i).sum == 0 ? "" : String.valueOf(data.get(i).number)));
                }

                Column column = new Column(values);
                column.setFormatter(new SimpleColumnChartValueFormatter(2));//数值保留两位小数
                column.setHasLabels(true);
                column.setHasLabelsOnlyForSelected(false);
                columns.add(column);
            }

        }

        //列数据的属性
        this.data = new ColumnChartData(columns);
        // Label backgrounds are on with a transparent colour, so labels show no visible box.
        this.data.setValueLabelBackgroundEnabled(true);
        this.data.setValueLabelBackgroundAuto(false);//柱状图数值上的背景框
        this.data.setValueLabelBackgroundColor(Color.parseColor("#00ffffff"));//透明背景色
        this.data.setValueLabelsTextColor(Color.parseColor("#030303"));  //数值上的颜色
        this.data.setValueLabelTypeface(Typeface.DEFAULT);  //字体

        //设置柱状图的宽度
        this.data.setFillRatio(0.5f);

        //设置水平方向的数据
        Axis axisX = new Axis();
        // Y grid lines are drawn, and Y labels are held to three characters.
        Axis axisY = new Axis().setHasLines(true);//开启Y轴的线
        axisX.setTextColor(Color.parseColor("#999999"));
        axisY.setTextColor(Color.parseColor("#999999"));
        axisX.setValues(axisXValues);
        axisY.setMaxLabelChars(3);//最大显示字符

        //分为两种情况，有数据和没数据
        if (values == null || values.size() == 0) {
            //无数据情况,显示无数据提示并使用固定的y轴刻度
            ll_chart_noData.setVisibility(View.VISIBLE);
            // After the loops, values is the empty starting list in the no-data case and the last
            // column's one-value list otherwise, which is what the empty check tests. Without data
            // the Y axis gets fixed ticks 0, 40, 80, 120, 160, 200 instead of generated ones.
            axisYValues.add(new AxisValue(0f).setValue(0f));
            axisYValues.add(new AxisValue(1L).setValue(40f));
            axisYValues.add(new AxisValue(2L).setValue(80f));
            axisYValues.add(new AxisValue(3L).setValue(120f));
            axisYValues.add(new AxisValue(4L).setValue(160f));
            axisYValues.add(new AxisValue(5L).setValue(200f));
            axisY.setValues(axisYValues);
            axisY.setAutoGenerated(false);//不自动生成坐标轴
        } else {
            //有数据情况
            ll_chart_noData.setVisibility(View.GONE);
            //设置系统自动生成y轴
            axisY.setAutoGenerated(true);
        }

        //设置列表的值
        this.data.setAxisXBottom(axisX);
        this.data.setAxisYLeft(axisY);//左边;

        //水平轴是否自动生成坐标轴
        axisX.setAutoGenerated(false);

        //设置列表
        chart.setColumnChartData(this.data);
        /**
         * 每次重新修改数据后,通过刷新Viewport的大小
         * 来完成Y轴的适配重新绘制
         */
        Viewport v = new Viewport(chart.getMaximumViewport());
        // Without data the maximum viewport is forced to 0 to 200 so the fixed ticks line up; with
        // data the library's own range is kept.
        if (values == null || values.size() == 0) {
            //无数据时y轴范围为0到200
            v.bottom = 0f;
            v.top = 200f;
            chart.setMaximumViewport(v);
        }
        // The visible window is the last seven units from the right edge, so with ten columns the
        // rightmost seven bars ending at today show and the older ones are reached by scrolling.
        v.left = v.right - 7;
        chart.setCurrentViewport(v);


    }

    /**
     * 初始化主页的工作菜单的内容
     *
     * @param items 参数为所要显示的Icon下标
     *              数量没有限制
     * @return
     */
    public static List<ShouYeWork> setIcon(String coalBill, int... items) {
        // Each index picks the matching name and icon, and every tile carries the same coalBill;
        // an index outside the arrays throws.
        List<ShouYeWork> model = new ArrayList<>();
        for (int item : items) {
            model.add(new ShouYeWork(iconNames[item], iconIDs[item], coalBill));
        }
        return model;
    }

    private List<ShouYeWork> getDriverIcon(String coalBill, String isWhitelist) {
        // Types 1 and 2 get indices 0, 1, 9, 8, 2, 3: 提煤单, 加油加气, 扫一扫, 附近加油站, 历史明细, 更多.
        dataShouYeWork = setIcon(coalBill, 0, 1, 9,8,2,3);
        return dataShouYeWork;
    }


    private List<ShouYeWork> getOwnerIcon() {
        // Types 3 gets 司机管理, 车辆管理, 附近加油站, 历史明细, 合作公司, without coalBill.
        dataShouYeWork = setIcon("", 4,5,8,2,6);
        return dataShouYeWork;
    }

    private List<ShouYeWork> getOwnerAndDriverIcon(String coalBill, String isWhitelist) {
        // Types 4 and 5 get the same six tiles as types 1 and 2.
        dataShouYeWork = setIcon(coalBill, 0, 1, 9,8,2,3);
        return dataShouYeWork;
    }

    private List<ShouYeWork> getUserIcon() {
        // Type 0 and unknown types get the driver's six tiles with an empty coalBill.
        dataShouYeWork = setIcon("", 0,1,9,8,2,3);
        return dataShouYeWork;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife views; the fragment instance may live on after its view is
        // destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_res, R.id.text_car, R.id.iv_car,R.id.rl_xiaoxi})
    public void onViewClicked(View view) {
        // The reload text refreshes only the chart with the current plate; the car icon and label
        // both open the truck selector.
        switch (view.getId()) {
            case R.id.tv_res:
                initNet(truck, false, false, true, false);
                break;
            case R.id.iv_car:
            case R.id.text_car:
                initSpinnerData();
                break;
            case R.id.rl_xiaoxi:
                mActivity.startActivity(new Intent(mActivity, NoticeCentreActivity.class));
                break;
        }
    }

    /**
     * 是否显示指引
     */
    private void showZY() {
        try {
            // Only types 1, 2 and 4 see the guide, and only while the flag is still true; a
            // failure while scheduling it is printed and ignored.
            if (isShowZhiYin) {
                switch (userType) {
                    case 1:
                        //认证司机
                        showZhiYin();
                        break;
                    case 2:
                        //驾驶证审核中的司机
                        showZhiYin();
                        break;
                    case 4:
                        //车主司机
                        showZhiYin();
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 显示指引触摸的情况
     */
    private void showZhiYin() {
        // The flag is cleared before the guide appears so a later onHiddenChanged does not
        // schedule a second one. Waiting for the next global layout gives space_zy_tmd a measured
        // position, and the listener removes itself so it fires once, using the older method name
        // before API 16.
        isShowZhiYin = false;
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    mActivity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                showGuideView();
            }
        });

    }

    private void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        // The overlay highlights space_zy_tmd, blocks touches outside it and has auto-dismiss off,
        // so it closes only through the component's close callback.
        builder
                .setTargetView(space_zy_tmd)
                //整体背景颜色
                .setAlpha(200)
                //可以设置显示截角
                .setHighTargetCorner(0)
                .setHighTargetPaddingLeft(0)
                .setHighTargetPaddingRight(0)
                .setOverlayTarget(false)
                //设置目标外部不可点击
                .setOutsideTouchable(false)
                .setAutoDismiss(false);


        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                isShowZhiYin = false;
                // The flag is persisted only once the guide is on screen, so a guide that never
                // appears can be shown again next time.
                AppSPUtils.setValueToPrefrences("sy_tmd_zy", false);
            }

            @Override
            public void onDismiss() {

            }
        });

        builder.addComponent(new ShouYeComponent(getContext(), new ShouYeComponent.OnCloseListener() {
            @Override
            public void onClose() {
                guide.dismiss();
            }
        }));


        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(mActivity);
    }


    // 得到某一天的时间
    public String getOldDay(int after) {
        // Works in a fixed GMT+8 zone: the time of day is dropped by clearing and resetting year,
        // month and day, then after days are added and only the day of month is returned. On the
        // 2nd of a month that follows a 31-day month, -6 returns "27".
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        final int day = c.get(Calendar.DAY_OF_MONTH);
        final int month = c.get(Calendar.MONTH);
        final int year = c.get(Calendar.YEAR);
        c.clear();
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.YEAR, year);
        c.add(Calendar.DATE, after);

        String textTodayString = String.valueOf(c.get(Calendar.MONTH) + 1);
        String textDayString = String.valueOf(c.get(Calendar.DATE));
        String textYearString = String.valueOf(c.get(Calendar.YEAR))+"年"+textTodayString+"月"+textDayString+"日";
        return textDayString;
    }

    /**
     * The option and client are created together in initLocation on first use and kept for reuse.
     */
    private AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;

    private void openCardLocation(final double x, final double y) {
        // The tag lets dismissing the progress dialog cancel this request. It sends the stored
        // truckId and licensePlate with x as longitude and y as latitude, as passed from the
        // location callback.
        OkGo.<EntityCardLocation>post(URL.urlCardLocation)
                .tag("urlCardLocation")
                .params("truckId", UserInfoManage.truckId)
                .params("licensePlate", UserInfoManage.licensePlate)
                .params("x", x)
                .params("y", y)
                .execute(new JsonCallback<EntityCardLocation>(EntityCardLocation.class) {
                    @Override
                    public void onError(Response<EntityCardLocation> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络异常,请检查网络！");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Response<EntityCardLocation> response) {
                        super.onSuccess(response);

                        try {
                            // State "0" opens the print screen with the response object as the
                            // "data" extra; any other state toasts the server message.
                            if (response.body().data.state.equals("0")) {
                                Intent intent = new Intent(mActivity, SelfServicePrintingActivity.class);
                                intent.putExtra("data", response.body().data.obj);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShortToast(response.body().data.msg);

                            }
                        } catch (Exception e) {
                            // An unreadable body closes the dialog here as well and tells the user
                            // to refresh.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            ToastUtils.showShortToast("无法进入自助打印,请刷新重试");
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 初始定位
     */
    private void initLocation() {
        // The guard makes repeated calls reuse one client. The client is set up for a single
        // high-accuracy fix; a success (error code 0) passes longitude and latitude on, and any
        // failure dismisses the dialog and shows the library's error text when a location object
        // exists.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(mActivity);
            //设置定位回调监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        //定位成功,调用接口
                        double longitude = aMapLocation.getLongitude();
                        double latitude = aMapLocation.getLatitude();
                        openCardLocation(longitude, latitude);

                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (aMapLocation != null) ToastUtils.showShortToast(aMapLocation.getErrorInfo());
                    }
                }
            });
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }


    }

    private void exitLogin() {
        // Does nothing when no uid is stored; otherwise it runs the same teardown as the "1003"
        // branch, opening login with FLAG_ACTIVITY_CLEAR_TOP and clearing notifications through
        // the application context.
        if (UserInfoManage.uid.isEmpty()) return;
        AppManager.getInstance().killAllActivity();
        AppManager.resetApp();
        //切掉小米的别名
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        for (int i = 0; i < MiPushClient.getAllUserAccount(mActivity).size(); i++) {
            MiPushClient.unsetUserAccount(mActivity, MiPushClient.getAllUserAccount(mActivity).get(i), null);
        }
        MiPushClient.clearNotification(MyApplication.getContext());
        UserInfoManage.getInstance().Userexit();
    }


    /**
     * 接收消息,刷新首页数据
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMain messageEvent) {
        // Runs on the main thread; any MessageEventMain reloads only the menu data with the
        // current plate.
        initNet(truck, false, true, false, false);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 不可纵向滚动的GridLayoutManager
     */
    private class NoScrollGridLayoutManager extends GridLayoutManager {
        /**
         * With canScrollVertically false the RecyclerView does not take vertical drags, so they
         * reach the enclosing ScrollView and the grid scrolls with the rest of the page.
         */
        public NoScrollGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
