/*
 * Builds and keeps current the "me" profile tab of the app: a header with name and avatar,
 * certification rows, a bound-car row, and a switch that controls whether the truck takes orders.
 * Profile data flows from the server through getUserMeInfo into the UserInfoManage static fields,
 * and userTypeChangeUI then redraws every row from those fields and the cached userType. The order
 * switch never flips on tap alone: checkTruckIsWork asks the server, may show a countdown or a
 * stop-confirmation dialog, and only changeSwitchState flips it and stores the new disableState in
 * memory and in SharedPreferences. Refreshes are triggered by pulling down, by returning from
 * certification or binding screens, by an EventBus MessageEventMy, and by onStart once the tab has
 * been shown.
 */
package com.galmeza.meiwenti_transport.fragment.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.EntitySwitchState;
import com.lzy.okgo.entity.register.EntityMeInfo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.me.publiclibrary.callback.JsonCallback;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.CarOwnerDetailActivity;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.PayMessageFeeActivity;
import com.galmeza.meiwenti_transport.activity.NTOCC.OrderReceiveActivity;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.activity.Shopping.CapitalActivity;
import com.galmeza.meiwenti_transport.activity.me.BindingQRActivity;
import com.galmeza.meiwenti_transport.activity.me.ChangeCarActivity;
import com.galmeza.meiwenti_transport.activity.me.OilGasTerrace.GasListActivity;
import com.galmeza.meiwenti_transport.activity.me.PapersManagerActivity;
import com.galmeza.meiwenti_transport.activity.me.SettingActivity;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseFragment;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.BangdingOwnerAsksDialog;
import com.galmeza.meiwenti_transport.dialog.MeInfoQRShowDialog;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.dialog.RestCountDownDialogFragment;
import com.galmeza.meiwenti_transport.dialog.StopRestDialogFragment;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.MessageEventMy;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.FixRequestDisallowTouchEventPtrFrameLayout;
import com.galmeza.meiwenti_transport.view.SlippingListenerScrollView;
import com.galmeza.meiwenti_transport.view.SwitchView.SwitchView;
import com.galmeza.meiwenti_transport.view.test.GeneralClickableItem;
import com.galmeza.meiwenti_transport.view.waveview.WaveView;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its views exist only between onCreateView and onDestroyView; ButterKnife's unbind clears the
 * bound fields, which is why the network callbacks check them for null before use.
 */
public class MyFragment extends BaseFragment {
    @BindView(R.id.ll_me_qr)
    LinearLayout llMeQr;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the two calls
     * must stay paired.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_me_mycar)
    GeneralClickableItem llMeMycar;
    @BindView(R.id.ll_me_setting)
    LinearLayout llMeSetting;
    @BindView(R.id.ll_me_gy)
    LinearLayout llMeGy;

    @BindView(R.id.fm_ll_refuel)
    GeneralClickableItem fmLlRefuel;
    @BindView(R.id.sv_driver)
    SlippingListenerScrollView svDriver;
    @BindView(R.id.tv_me_headerTxt)
    TextView tvMeHeaderTxt;
    @BindView(R.id.civ_me_headerIcon)
    SimpleDraweeView civMeHeaderIcon;
    @BindView(R.id.tb_me_carOwner_switch)
    SwitchView tbCarOwnerSwitch;
    @BindView(R.id.ll_me_carOwner_switch)
    LinearLayout llMeCarOwnerSwitch;
    @BindView(R.id.iv_me_identification_car)
    ImageView ivMeIdentificationCar;
    @BindView(R.id.tv_me_identification_car)
    TextView tvMeIdentificationCar;
    @BindView(R.id.ll_me_identification_car)
    LinearLayout llMeIdentificationCar;
    @BindView(R.id.iv_me_identification_driver)
    ImageView ivMeIdentificationDriver;
    @BindView(R.id.tv_me_identification_driver)
    TextView tvMeIdentificationDriver;
    @BindView(R.id.ll_me_identification_driver)
    LinearLayout llMeIdentificationDriver;
    @BindView(R.id.fm_papers_manager)
    GeneralClickableItem fmPapersManager;
    @BindView(R.id.pfl_me_refresh)
    FixRequestDisallowTouchEventPtrFrameLayout pflMeRefresh;
    @BindView(R.id.rl_me_head)
    RelativeLayout rlMeHead;
    @BindView(R.id.wv_me_waveview)
    WaveView wvMeWaveview;
    @BindView(R.id.fm_order_manager)
    GeneralClickableItem fmOrderManager;
    @BindView(R.id.fm_ll_capital_account)
    GeneralClickableItem fmLlCapitalAccount;
    @BindView(R.id.fl_me_headerIcon)
    FrameLayout flMeHeaderIcon;
    @BindView(R.id.txt_new_setting)
    TextView txt_new_setting;
    private PublicAsksDialog publicAsksDialog;
    /**
     * Copy of UserInfoManage's user type, taken at the start of userTypeChangeUI; the click
     * handlers and the shared dialog's confirm action branch on this copy, so it is only as fresh
     * as the last redraw.
     */
    int userType;
    private MeInfoQRShowDialog qrShowDialog;
    /**
     * True while the wave animation runs; startWave reads it so that the several refresh callbacks
     * that call startWave start the animation only once.
     */
    boolean waveviewState = false;
    private BangdingOwnerAsksDialog asksDialog;
    private static final int DRIVER_TURN2CERTIFICATE = 1;//司机未认证 跳转  认证
    private static final int DRIVER_TURN2BINDINGQR = 2;//司机认证 跳转  绑定二维码
    private static final int CAROWNER_TURN2CERTIFICATE = 3;//车主未认证 跳转 认证
    private static final String SWITCH_STATE_OPEN = "0";
    private static final String SWITCH_STATE_CLOSE = "1";
    private static final String TAG = "MyFragment";
    /**
     * Rest period in milliseconds: 1000 * 60 * 60 * 4 = 14,400,000, which is four hours.
     */
    private static final int TIME = 1000 * 60 * 60 * 4;
    private StopRestDialogFragment stopRestDialogFragment;
    /**
     * 0 before the first onResume, 1 while the tab is visible and 2 while hidden; onStart fetches
     * the profile only when it is 1.
     */
    private int showFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching so the container's parent adds it itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The information-fee row is always hidden here, even though its click case stays wired.
        llMeGy.setVisibility(View.GONE);
        // Registered with the view's lifetime and unregistered in onDestroyView, so a recreated
        // view registers again only after the old registration is gone.
        EventBus.getDefault().register(this);
        initView();
        // initView must run before this, since the refresh callbacks use the wave view that
        // initView initialises.
        initRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first resume, onStart has already run while this was still 0, so the first display
        // fetches nothing there; later onStart calls, such as on returning from another screen, do
        // fetch.
        if (showFragment == 0) {
            showFragment = 1;
        }
        // The "new" marker beside settings is shown only for user types 1 and 4, and only while
        // the stored flag is true; a missing flag counts as true.
        if (UserInfoManage.getInstance().getUserType() == 1 || UserInfoManage.getInstance().getUserType() == 4) {
            boolean newEms = (boolean) AppSPUtils.getValueFromPrefrences("v2.4.0_new_ems", true);
            if (newEms == true) {
                txt_new_setting.setVisibility(View.VISIBLE);
            } else {
                txt_new_setting.setVisibility(View.GONE);
            }
        } else {
            txt_new_setting.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregister comes before unbind so no event can reach the fragment after its views are
        // released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Sets up pull-down refresh: the header is a text-drawing StoreHouseHeader, and the wave view
     * animates while a pull or refresh is under way.
     */
    private void initRefresh() {
        final StoreHouseHeader header = new StoreHouseHeader(getActivity());
        // Ten dp of padding above and below the header text, converted to pixels for the current
        // screen.
        header.setPadding(0, DensityUtil.dip2px(getActivity(), 10), 0, DensityUtil.dip2px(getActivity(), 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.white));
        pflMeRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is only allowed when the scroll view svDriver is at its top, so pulling
                // inside a scrolled list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, svDriver, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        pflMeRefresh.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
                wvMeWaveview.stopWave();
                waveviewState = false;
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
                startWave();
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                // The fetch starts here; its onFinish calls refreshComplete 300 ms after the
                // request ends, which leads to onUIRefreshComplete.
                getUserMeInfo();
                header.initWithString("Loading");
                startWave();
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                header.initWithString("finish");
                startWave();
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }
        });
        // After completion the header stays visible for 2000 ms with the "finish" text before
        // closing.
        pflMeRefresh.setDurationToCloseHeader(2000);
        pflMeRefresh.setHeaderView(header);
        // The header must also be a UI handler to animate with the pull; it is added after the
        // custom handler above.
        pflMeRefresh.addPtrUIHandler(header);
        // Resistance 1.7 means the content moves less than the finger; a refresh fires once the
        // pull reaches 1.2 times the header height.
        pflMeRefresh.setResistance(1.7f);
        pflMeRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        pflMeRefresh.setDurationToClose(200);
        // With pull-to-refresh false, the refresh starts on release past the threshold, not as
        // soon as it is crossed.
        pflMeRefresh.setPullToRefresh(false);
        pflMeRefresh.setKeepHeaderWhenRefresh(true);
    }

    private void startWave() {
        // Only starts when no wave is running, then sets the flag; stopping is left to onUIReset
        // and getUserMeInfo's onFinish.
        if (waveviewState == false) {
            wvMeWaveview.startWave();
            waveviewState = !waveviewState;
        }
    }

    @Override
    public void initView() {
        // The wave view is initialised here, before initRefresh's callbacks can start or stop it.
        wvMeWaveview.init();
        fmPapersManager.setVisibility(View.VISIBLE);
        // One shared dialog used for the notices in the order switch handler; its confirm action
        // below depends on userType at click time.
        publicAsksDialog = new PublicAsksDialog(getActivity(), 3, "");
        publicAsksDialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
            @Override
            public void OnComfortBtnClick() {
                // For type 3 it opens driver-licence certification with type 0 and
                // DRIVER_TURN2CERTIFICATE, so a successful return refreshes the profile.
                if (userType == 3) {
                    publicAsksDialog.showDilog("您尚未进行驾驶证认证，无使用权限。请您及时前往认证", "取消", "前往认证");
                    Intent intent = new Intent(getActivity(), RecogniteActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, DRIVER_TURN2CERTIFICATE);
                } else if (userType == 5) {
                    //打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Config.service_phone));
                    startActivity(intent);
                }
            }
        });
        // Draws the rows once from cached user data; later redraws follow each successful profile
        // fetch or binding request.
        userTypeChangeUI();
    }

    //对 用户状态进行UI变更
    private void userTypeChangeUI() {
        // Rows hidden just below are re-shown by the matching case; for a type not listed in the
        // switch only those defaults and the header apply.
        userType = UserInfoManage.getInstance().getUserType();
        fmLlRefuel.setVisibility(View.GONE);
        tvMeHeaderTxt.setText(UserInfoManage.name);
        civMeHeaderIcon.setImageURI(UserInfoManage.photo);
        fmLlCapitalAccount.setVisibility(View.GONE);
        fmOrderManager.setVisibility(View.GONE);
        switch (userType) {
            case 0:
                // 接单开关 隐藏
                llMeCarOwnerSwitch.setVisibility(View.GONE);
                // 我的车辆 隐藏
                llMeMycar.setVisibility(View.GONE);
                // 车主认证 未认证
                identificationCar(false);
                // 司机认证 未认证
                identificationDriver(false);

                fmLlCapitalAccount.setVisibility(View.GONE);
                break;
            // Types 1 and 2 are drivers: driver certification shows as done, car-owner
            // certification stays open, and the refuel row is shown.
            case 1:
            case 2:
                // The order switch row appears only when a licence plate is known.
                if (TextUtils.isEmpty(UserInfoManage.licensePlate)){
                    llMeCarOwnerSwitch.setVisibility(View.GONE);
                }else {
                    llMeCarOwnerSwitch.setVisibility(View.VISIBLE);
                }
                // A checked switch means orders are stopped: either disableState or prepause is
                // "1". With both "0" the switch is unchecked, meaning open.
                if(UserInfoManage.disableState.equals("1")||UserInfoManage.prepause.equals("1")){
                    tbCarOwnerSwitch.setChecked(true);
                }else{
                    tbCarOwnerSwitch.setChecked(false);
                }
                // 我的车辆 显示绑定状态
                changeDriverBindState();
                // 司机认证 已认证 灰色
                identificationDriver(true);
                // 车主认证 未认证
                identificationCar(false);

                fmLlRefuel.setVisibility(View.VISIBLE);
                break;
            // Types 3, 4 and 5 all show car-owner certification as done; only type 4 also gets the
            // driver rows, the others hide the car and switch rows.
            case 3://车主已认证
            case 4://车主司机
            case 5://司机审核中
                identificationCar(true);
                if (userType == 4) {//车主司机
                    fmLlRefuel.setVisibility(View.VISIBLE);
                    // 司机认证 已认证 灰色
                    identificationDriver(true);
                    // 我的车辆 显示绑定状态
                    changeDriverBindState();
                    // 有车牌时显示接单开关
                    if (TextUtils.isEmpty(UserInfoManage.licensePlate)){
                        llMeCarOwnerSwitch.setVisibility(View.GONE);
                    }else {
                        llMeCarOwnerSwitch.setVisibility(View.VISIBLE);
                    }
                    if(UserInfoManage.disableState.equals("1")||UserInfoManage.prepause.equals("1")){
                        tbCarOwnerSwitch.setChecked(true);
                    }else{
                        tbCarOwnerSwitch.setChecked(false);
                    }
                } else {
                    // 司机认证 未认证
                    identificationDriver(false);
                    // 我的车辆 隐藏
                    llMeMycar.setVisibility(View.GONE);
                    // 接单开关 隐藏
                    llMeCarOwnerSwitch.setVisibility(View.GONE);

                }
                break;
        }
    }

    /**
     * The "my car" row is always made visible; its text is the bound licence plate, "正在申请绑定" while
     * a request is pending (bindingState "1"), or "未绑定".
     */
    private void changeDriverBindState() {
        llMeMycar.setVisibility(View.VISIBLE);
        if (UserInfoManage.getInstance().driverIsBindingOwer()) {//司机处于绑定状态
            llMeMycar.setStateText(UserInfoManage.licensePlate);
        } else {
            if ("1".equals(UserInfoManage.bindingState)) {//正在申请绑定
                llMeMycar.setStateText("正在申请绑定");
            } else {
                llMeMycar.setStateText("未绑定");
            }
        }
    }

    /**
     * True shows the verified icon and grey text and makes the row unclickable; false shows a blue
     * prompt and lets a tap open certification.
     */
    private void identificationCar(boolean b) {
        if (b) {
            ivMeIdentificationCar.setImageResource(R.mipmap.ic_identification_car);
            tvMeIdentificationCar.setText("已认证为车主");
            // Colours are ARGB: 0xff999999 is opaque grey, 0xff435adf opaque blue.
            tvMeIdentificationCar.setTextColor(0xff999999);
            llMeIdentificationCar.setClickable(false);
        } else {
            ivMeIdentificationCar.setImageResource(R.mipmap.ic_unidentification_car);
            tvMeIdentificationCar.setText("认证成为车主");
            tvMeIdentificationCar.setTextColor(0xff435adf);
            llMeIdentificationCar.setClickable(true);
        }
    }

    /**
     * Same pattern as identificationCar for the driver row, with the driver texts.
     */
    private void identificationDriver(boolean b) {
        if (b) {
            ivMeIdentificationDriver.setImageResource(R.mipmap.ic_identification_driver);
            tvMeIdentificationDriver.setText("已认证为司机");
            tvMeIdentificationDriver.setTextColor(0xff999999);
            llMeIdentificationDriver.setClickable(false);
        } else {
            ivMeIdentificationDriver.setImageResource(R.mipmap.ic_unidentification_car);
            tvMeIdentificationDriver.setText("认证成为司机");
            tvMeIdentificationDriver.setTextColor(0xff435adf);
            llMeIdentificationDriver.setClickable(true);
        }
    }

    /**
     * One handler for every tappable row; rows hidden by userTypeChangeUI simply never reach it.
     */
    @OnClick({R.id.ll_me_qr, R.id.ll_me_mycar, R.id.ll_me_gy, R.id.tb_me_carOwner_switch, R.id.fm_order_manager, R.id.fm_ll_refuel, R.id.fm_ll_capital_account, R.id.ll_me_identification_car, R.id.ll_me_identification_driver, R.id.fm_papers_manager, R.id.ll_me_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_me_qr://二维码
                // The QR dialog is built on first use and reused on later taps.
                if (qrShowDialog == null) {
                    qrShowDialog = new MeInfoQRShowDialog(getActivity());
                }
                qrShowDialog.showDilog(URL.urlMeQR, UserInfoManage.photo, UserInfoManage.name);
                break;
            case R.id.ll_me_mycar://绑定车主

                // Three states lead to three screens: bound opens owner details with state 200, a
                // pending request opens them with state 100, otherwise the bind dialog asks for an
                // owner.
                if (UserInfoManage.getInstance().driverIsBindingOwer()) {//司机已经绑定车主
                    Intent intent = new Intent(getActivity(), CarOwnerDetailActivity.class);
                    intent.putExtra("state", 200);
                    getActivity().startActivity(intent);
                } else {
                    if ("1".equals(UserInfoManage.bindingState)) {//如果已发送绑定请求
                        //获取车主信息
                        Intent intent = new Intent(getActivity(), CarOwnerDetailActivity.class);
                        intent.putExtra("state", 100);
                        getActivity().startActivity(intent);
                    } else {
                        // The dialog and its listener are created once; flag 1 sends the entered
                        // text to bindingCarOwner, any other flag opens QR binding whose RESULT_OK
                        // return refreshes the profile.
                        if (asksDialog == null) {
                            asksDialog = new BangdingOwnerAsksDialog(getActivity());
                            asksDialog.setOnActionListener(new BangdingOwnerAsksDialog.OnActionListener() {
                                @Override
                                public void onAction(int flag, String content) {
                                    if (flag == 1) {
                                        bindingCarOwner(content);
                                    } else {
                                        Intent intent = new Intent(getActivity(), BindingQRActivity.class);
                                        startActivityForResult(intent, DRIVER_TURN2BINDINGQR);
                                    }
                                }
                            });
                        }
                        asksDialog.showDilog();
                    }
                }
                break;
            case R.id.fm_order_manager://接单设置
                startActivity(new Intent(getActivity(), OrderReceiveActivity.class));
                break;
            case R.id.fm_papers_manager://证件管理 ****************************************************
                getActivity().startActivity(new Intent(getActivity(), PapersManagerActivity.class));
                break;
            case R.id.fm_ll_refuel://加油************************************************************
                getActivity().startActivity(new Intent(getActivity(), GasListActivity.class));
                break;
            case R.id.fm_ll_capital_account://资金账户************************************************************
                getActivity().startActivity(new Intent(getActivity(), CapitalActivity.class));
                break;
            case R.id.ll_me_setting://设置************************************************************
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ll_me_gy://信息费************************************************************
                getActivity().startActivity(new Intent(getActivity(), PayMessageFeeActivity.class));
                break;
            // Each case first puts the switch back to match stored state, so a tap never changes
            // it directly; it changes only through changeSwitchState after a server reply.
            case R.id.tb_me_carOwner_switch://切换接单状态
                switch (userType) {
                    case 5://司机审核中
                        publicAsksDialog.showDilog("您的驾驶证正在审核中，暂时没权限接单，请耐心等待。", "知道了");
                        // Type 5 cannot take orders, so the switch is kept checked, that is,
                        // closed.
                        tbCarOwnerSwitch.setChecked(true);
                        break;
                    case 4://车主司机
                        if (!UserInfoManage.getInstance().driverIsBindingOwer()) {//如果未绑定车辆
                            publicAsksDialog.showDilog("您尚未绑定车辆，无权限使用，若有需要，请绑定车辆。", "知道了");
                            tbCarOwnerSwitch.setChecked(true);
                        } else {//已绑定车辆
                            // For a bound owner-driver the switch is reset to the stored state,
                            // then a yes/no dialog asks before anything is sent.
                            if(UserInfoManage.disableState.equals("1")||UserInfoManage.prepause.equals("1")){
                                tbCarOwnerSwitch.setChecked(true);
                            }else{
                                tbCarOwnerSwitch.setChecked(false);
                            }
                            final PublicAsksDialog dialog = new PublicAsksDialog(getActivity(), 3, "");
                            dialog.showDilog("您将更改接单状态，是否确认？", "取消", "确定");
                            dialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
                                @Override
                                public void OnComfortBtnClick() {
                                    // The request sent is the opposite of the current state:
                                    // stored "1" (closed) asks to open with "0", stored open asks
                                    // to close with "1".
                                    if(UserInfoManage.disableState.equals("1")||UserInfoManage.prepause.equals("1")){//关闭状态,打开
                                        checkTruckIsWork(SWITCH_STATE_OPEN);
                                    }else{
                                        checkTruckIsWork(SWITCH_STATE_CLOSE);
                                    }
                                }
                            });
                        }
                        break;
                    case 2:
                        // Type 2 gets the same under-review notice as type 5 and the switch stays
                        // closed.
                        publicAsksDialog.showDilog("您的驾驶证正在审核中，暂时没权限接单，请耐心等待。", "知道了");
                        tbCarOwnerSwitch.setChecked(true);
                        break;
                    case 1:
                        // Type 1 drivers must be bound to an owner; otherwise the notice shows and
                        // the switch stays closed.
                        if (!UserInfoManage.getInstance().driverIsBindingOwer()) {//如果未绑定车主
                            publicAsksDialog.showDilog("您尚未绑定车主，暂时没权限接单，若有需要，请绑定车主。", "知道了");
                            tbCarOwnerSwitch.setChecked(true);
                            break;
                        } else {//绑定车主
                            if(UserInfoManage.disableState.equals("1")||UserInfoManage.prepause.equals("1")){
                                tbCarOwnerSwitch.setChecked(true);
                            }else{
                                tbCarOwnerSwitch.setChecked(false);
                            }
                            final PublicAsksDialog dialog = new PublicAsksDialog(getActivity(), 3, "");
                            dialog.showDilog("您将更改接单状态，是否确认？", "取消", "确定");
                            dialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
                                @Override
                                public void OnComfortBtnClick() {
                                    if(UserInfoManage.disableState.equals("1")||UserInfoManage.prepause.equals("1")){//关闭状态,打开
                                        checkTruckIsWork(SWITCH_STATE_OPEN);
                                    }else{
                                        checkTruckIsWork(SWITCH_STATE_CLOSE);
                                    }
                                }
                            });
                        }
                        break;
                    // Types 0 and 3 change nothing, since their switch row is hidden.
                    default:
                        break;
                }
                break;
            case R.id.ll_me_identification_car://身份认证
                //进入扫描
                Intent intent = new Intent(getActivity(), RecogniteActivity.class);
                // Type 2 opens car-owner recognition; a RESULT_OK return refreshes the profile
                // through onActivityResult.
                intent.putExtra("type", 2);
                startActivityForResult(intent, CAROWNER_TURN2CERTIFICATE);
                break;
            case R.id.ll_me_identification_driver://身份认证
                Intent intentDriver = new Intent(getActivity(), RecogniteActivity.class);
                intentDriver.putExtra("type", 0);
                startActivityForResult(intentDriver, DRIVER_TURN2CERTIFICATE);
                break;
        }
    }

    /**
     * Asks the server whether the truck may switch to rope ("0" open, "1" close) and acts on the
     * reply's obj fields in a fixed order: open, then pageType.
     */
    private void checkTruckIsWork(final String rope) {
        PostRequest<EntitySwitchState> request = OkGo.<EntitySwitchState>post(URL.preStopTruckBtn)
                .tag("checkWorkState")
                .params("truckId", UserInfoManage.truckId)
                .params("rope", rope);
        request.execute(new JsonCallback<EntitySwitchState>(EntitySwitchState.class) {
            @Override
            public void onSuccess(Response<EntitySwitchState> response) {
                super.onSuccess(response);
                try {
                    if (response.body() != null) {
                        final String msg = response.body().data.msg;
                        // state "0" means the check itself succeeded; any other state shows
                        // data.msg.
                        if ("0".equals(response.body().data.state)) {
                            final EntitySwitchState.DataBean.ObjBean obj = response.body().data.obj;
                            final MainTabActivity activity = (MainTabActivity) getActivity();

                            // open "2" means opening is refused until four hours after the current
                            // order ends; nothing changes.
                            if("2".equals(obj.open)){
                                ToastUtils.showShortToast("请在本单完成4小时后再打开！");
                                return;
                            }
                            // open "1" lets the switch flip locally with no further request.
                            if ("1".equals(obj.open)) {
                                changeSwitchState();
                                return;
                            }

                            // Example: if suspendTime is one hour ago, time = 14,400,000 -
                            // 3,600,000 = 10,800,000 ms, so a three-hour countdown shows; once
                            // four hours have passed, time is zero or below and opening is
                            // reported as failed.
                            if ("1".equals(obj.pageType)) {
                                long time = TIME - (System.currentTimeMillis() - Long.parseLong(obj.suspendTime));
                                Log.d(TAG, "time:" + time);
                                if (time > 0) {
                                    //显示休息倒计时弹窗
                                    RestCountDownDialogFragment fragment = new RestCountDownDialogFragment("4小时后才可以开始拉运哦！", time);
                                    // The activity is cast to MainTabActivity so its support
                                    // fragment manager can host the dialog.
                                    fragment.show(activity.getSupportFragmentManager(), "CountDown");
                                } else {
                                    ToastUtils.showShortToast("打开失败！");
                                }
                            } else if ("2".equals(obj.pageType)) {
                                // hold "0" and other hold values differ only in the warning text;
                                // both confirm through changeTruckIsWork with the server's hold
                                // value.
                                if ("0".equals(obj.hold)) {
                                    stopRestDialogFragment = new StopRestDialogFragment();
                                    stopRestDialogFragment.setText("如果要停止拉运，距离下次打开需要等待4小时，您确定要停止拉运吗？");
                                    stopRestDialogFragment.show(activity.getSupportFragmentManager(), "stopRestDialogFragment");
                                    stopRestDialogFragment.setOnConfirmClick(new StopRestDialogFragment.OnConfirmClick() {
                                        @Override
                                        public void onClick() {
                                            changeTruckIsWork(obj.hold);
                                        }
                                    });
                                } else {
                                    stopRestDialogFragment = new StopRestDialogFragment();
                                    stopRestDialogFragment.setText("如果需要停止拉运，本单完成后，需等待4小时方可重新打开开关接单。");
                                    stopRestDialogFragment.show(activity.getSupportFragmentManager(), "stopRestDialogFragment");
                                    stopRestDialogFragment.setOnConfirmClick(new StopRestDialogFragment.OnConfirmClick() {
                                        @Override
                                        public void onClick() {
                                            changeTruckIsWork(obj.hold);
                                        }
                                    });
                                }
                            } else {
                                ToastUtils.showShortToast(obj.msg);
                            }
                        } else {
                            ToastUtils.showShortToast(msg);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the server's hold value back to commit the stop; the dialog callback shows a loading
     * indicator while waiting.
     */
    private void changeTruckIsWork(final String hold) {
        PostRequest<EntityData> request = OkGo.<EntityData>post(URL.changeTruckIsWork)
                .tag("changeTruckIsWork")
                .params("truckId", UserInfoManage.truckId)
                .params("hold", hold);
        request.execute(new JsonDialogCallback<EntityData>(getActivity(), "加载中...", "changeTruckIsWork", EntityData.class) {
            @Override
            public void onSuccess(Response<EntityData> response) {
                super.onSuccess(response);
                try {
                    if (response.body() != null) {
                        String msg = response.body().data.msg;
                        // Only on state "0" is the switch flipped and stored and the stop dialog
                        // closed; otherwise the dialog stays open and nothing is shown.
                        if ("0".equals(response.body().data.state)) {
                            ToastUtils.showShortToast(msg);
                            changeSwitchState();
                            if (stopRestDialogFragment!=null)
                            stopRestDialogFragment.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Flips the switch, then derives the state from the new position: checked becomes "1"
     * (closed), unchecked "0" (open), e.g. unchecked to checked stores "1".
     */
    private void changeSwitchState() {
        tbCarOwnerSwitch.setChecked(!tbCarOwnerSwitch.isChecked());
        String state = SWITCH_STATE_OPEN;
        if (tbCarOwnerSwitch.isChecked()) {
            state = SWITCH_STATE_CLOSE;
        } else {
            state = SWITCH_STATE_OPEN;
        }
        // The in-memory field and the "userInfo" preferences must agree, since the switch handlers
        // read the field and the preferences keep it for later.
        UserInfoManage.disableState = state;
        SharedPreferences preferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("disableState", state);
        // commit writes synchronously, so the value is on disk before returning.
        edit.commit();
    }

    //获取个人信息
    public void getUserMeInfo() {
        PostRequest<EntityMeInfo> request = OkGo.<EntityMeInfo>post(URL.urlMeInfo)
                .tag(this)
                .params("account", UserInfoManage.account)
                .params("versionCode", Config.versionCode)
                .params("uidToken", UserInfoManage.uidToken)
                .params("truckerToken", UserInfoManage.truckerToken)
                .params("driverToken", UserInfoManage.driverToken);
        request.execute(new JsonCallback<EntityMeInfo>(EntityMeInfo.class) {

            @Override
            public void onFinish() {
                super.onFinish();
                // The view may be gone by the time the reply arrives; ButterKnife has then nulled
                // these fields.
                if (pflMeRefresh == null) {
                    return;
                }
                // The 300 ms delay keeps the loading state visible for a moment; the fields are
                // checked again because the view can be released during the delay.
                pflMeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pflMeRefresh != null) {
                            pflMeRefresh.refreshComplete();
                        }
                        if (wvMeWaveview != null) {
                            wvMeWaveview.stopWave();
                        }
                        waveviewState = false;
                    }
                }, 300);
            }

            @Override
            public void onSuccess(Response<EntityMeInfo> response) {
                super.onSuccess(response);
                try {
                    if (response.body() == null) return;
                    // Code "1003" forces a logout: all activities close, the login screen opens,
                    // every push account is unset, notifications are cleared and the user data is
                    // reset.
                    if ("1003".equals(response.body().code)) {
                        ToastUtils.showShortToast(response.body().message);
                        AppManager.getInstance().killAllActivity();
                        AppManager.resetApp();
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        for (int i = 0; i < MiPushClient.getAllUserAccount(mActivity).size(); i++) {
                            MiPushClient.unsetUserAccount(mActivity, MiPushClient.getAllUserAccount(mActivity).get(i), null);
                        }
                        MiPushClient.clearNotification(mActivity.getApplicationContext());
                        UserInfoManage.getInstance().Userexit();
                        return;
                    }
                    String state = response.body().data.state;
                    String msg = response.body().data.msg;
                    if ("0".equals(state)) {
                        EntityMeInfo.DataBean.ObjBean obj = response.body().data.obj;
                        //手势密码处理
                        if (!TextUtils.isEmpty(obj.gesturesState) && obj.gesturesState.equals("2")) {
                            AppSPUtils.setValueToPrefrences("errorGestureCipher", 5);
                        } else {
                            if (AppSPUtils.getValueFromPrefrences("errorGestureCipher") >= 5) {
                                AppSPUtils.setValueToPrefrences("errorGestureCipher", 0);
                            }
                        }
                        if (!TextUtils.isEmpty(obj.gesturesPass)) {
                            AppSPUtils.setValueToPrefrences("GestureCipher", obj.gesturesPass);
                        }

                        // Stores the new data before redrawing, since userTypeChangeUI reads only
                        // UserInfoManage.
                        UserInfoManage.getInstance().setMeInfo(obj);
                        userTypeChangeUI();
                    } else {
                        EntityMeInfo.DataBean.ObjBean obj = response.body().data.obj;
                        ToastUtils.showLongCenterToast(response.body().data.msg);
                        // On a failed state, disable "2" also logs the user out.
                        if (obj.disable != null && obj.disable.equals("2")) {
                            exitLongin();//退出登陆
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //退出登陆
    private void exitLongin() {
        // Returns at once when no uid is stored, so a second logout call does nothing.
        if (UserInfoManage.uid.isEmpty()) return;
        AppManager.getInstance().killAllActivity();
        AppManager.resetApp();
        Intent intent = new Intent(mActivity, LoginActivity.class);
        // CLEAR_TOP makes the login screen replace any existing instance on the task stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        for (int i = 0; i < MiPushClient.getAllUserAccount(mActivity).size(); i++) {
            MiPushClient.unsetUserAccount(mActivity, MiPushClient.getAllUserAccount(mActivity).get(i), null);
        }
        MiPushClient.clearNotification(mActivity);
        UserInfoManage.getInstance().Userexit();
    }

    /**
     * Content is the owner id or phone the driver typed in the bind dialog.
     */
    private void bindingCarOwner(String content) {

        // Entering one's own account is handled locally: a user with no truckerId is refused, an
        // owner goes to the add-car screen with mode 3 and their own driver id.
        if (content.equals(UserInfoManage.account)) {
            if (TextUtils.isEmpty(UserInfoManage.truckerId)) {
                ToastUtils.showShortToast("您不是车主，不能绑自己");
            } else {
                //直接跳转到 添加车辆 的界面，并且要绑定该司机
                Intent intent = new Intent(mActivity, ChangeCarActivity.class);
                intent.putExtra("driver", Integer.parseInt(UserInfoManage.driverId));
                intent.putExtra("ChangeOrAdd", 3);
                startActivity(intent);
            }
            return;
        }
        PostRequest<EntityData> request = OkGo.<EntityData>post(URL.urlBindTruck)
                .tag(this)
                .params("id", UserInfoManage.driverId)
                .params("ByIdAndTel", content);
        request.execute(new EntityDataCallback() {
            @Override
            public void onSuccess(Response<EntityData> response) {
                super.onSuccess(response);
                try {
                    EntityData.DataBean data = response.body().data;
                    String status = data.state;
                    // State "0" marks the request as pending in memory and redraws, so the car row
                    // shows the pending text until the next profile fetch.
                    switch (status) {
                        case "0":
                            ToastUtils.showShortToast("绑定请求已发出，请耐心等待车主同意");
                            UserInfoManage.bindingState = "1";
                            userTypeChangeUI();
                            break;
                        default:
                            ToastUtils.showShortToast(data.msg);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<EntityData> response) {
                super.onError(response);
                // Any request error shows a network message; the binding state is unchanged.
                ToastUtils.showShortToast("网络异常，请检查网络");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the QR binding request; all three request codes refresh only on RESULT_OK, so
        // a cancelled screen leaves data as it was.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            getUserMeInfo();//更新uid token
        } else if (requestCode == DRIVER_TURN2CERTIFICATE && resultCode == Activity.RESULT_OK) {
            getUserMeInfo();//更新uid token
        } else if (requestCode == CAROWNER_TURN2CERTIFICATE && resultCode == Activity.RESULT_OK) {
            getUserMeInfo();//更新uid token
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any toast still showing so it does not outlive the fragment.
        ToastUtils.cancelToast();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showFragment = 1;
            MobclickAgent.onEvent(getContext(), "我的");
        } else {
            showFragment = 2;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 只有用户可见时才刷新
        if (showFragment == 1) {
            getUserMeInfo();//更新uid token
        }
    }

    /**
     * Delivered on the main thread because getUserMeInfo's callbacks end up touching views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMy event) {
        getUserMeInfo();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
