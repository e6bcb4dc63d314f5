/*
 * Shows the driver's current coal pickup order and the actions on it. getCoalOrder is the single
 * fetch path. On success it stores the order in coalOrderInfo, caches the whole response as JSON
 * in SharedPreferences and calls updateUI. On a network error, showOldData reads that cache
 * instead. updateUI picks one of two lazily inflated ViewStub layouts by bill state: "1" means not
 * yet accepted, and any other value means in progress. Pull-to-refresh, the retry view, accepting
 * the order and a 10-second handler message all run getCoalOrder again, so the same render path
 * serves every refresh.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.model.NaviLatLng;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.EncryptUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.CoalOrder.EntityCoalOrderDetail;
import com.lzy.okgo.entity.CoalOrder.EntityWeighing;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.me.publiclibrary.ZXing.CreatCore;
import com.me.publiclibrary.callback.EntityDataDialogCallback;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.MapNavigation.GPSNaviActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.CoalOrderQRShowDialog;
import com.galmeza.meiwenti_transport.dialog.NavigationCoalOrderDialogFragment;
import com.galmeza.meiwenti_transport.dialog.PrintNoticeDialog;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.NewBase64;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.skyfishjy.library.RippleBackground;
import com.xiaomi.mipush.sdk.MiPushClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/***
 * 提煤单
 */
public class CoalOrderActivity extends BaseActivity {

    private static final String QR_NAME = "coalOrderQR";
    /***tv*/
    private TextView tv_base_title,//标题
            tv_base_righthandle,//右上角handle
            tv_coalOrder_get,//取货地
            tv_coalOrder_ondown,//卸货地
            tv_coalOrder_type,//煤种，车型
            tv_coalOrder_orderNumb,//提煤单编号
            tv_coalOrder_netErr,//网络异常
            tv_coalOrder_tip1,//使用类型
            tv_coalOrder_tip2;//使用类型
    private TextView tv_co_doing__get,//提煤中取货地
            tv_co_doing__ondown,//提煤中卸货地.配送地址
            tv_co_doing__type,//提煤中.煤种
            tv_co_doing_time,//提煤中时间
            tv_co_doing_orderNumb,//提煤中编号
            tv_co_doing_carlist;//提煤中车辆
    /*
    *车牌
    * */
    private TextView txt_lic_number;
    /*
    *卖方订单号
    * */
    private TextView txt_owner_order;

    /***ll*/
    private LinearLayout ll_co_doing_print;
    private LinearLayout ll_navigation;

    /***iv*/
    private ImageView sd_co_doing_QR;//二维码
    private ImageView iv_co_doing_start;

    /***view*/
    private View ll_coalOrder_undo,//未提取
            ll_coalOrder_doing,//提取中
            iv_co_doing_print_tip;

    /***vs*/
    private ViewStub vs_coalOrder_undo,
            vs_coalOrder_doing;

    /**
     * Request code for CoalOrderCancleActivity. onActivityResult only reacts when this code comes
     * back with RESULT_OK.
     */
    private static final int REQUEST_CANCLEORDER = 1;

    /***pfl*/
    private PtrClassicFrameLayout pfl_coalOrder_refresh;

    /***s**/
    private ScrollView sv_coalOrder_undo,
            sv_co_doing;//提煤中的滚动视图
    /***h*/
    private StoreHouseHeader header;
    /***数据**/
    private EntityCoalOrderDetail.DataBean.ObjBean coalOrderInfo;
    /**
     * Confirmation dialog shared by the paper and electronic choices. Its confirm callback reads
     * useType when it is clicked, so onClick must set useType before it shows the dialog.
     */
    private PublicAsksDialog pickAsksDialog;
    /**
     * Preferences file "userInfo". Key "data" holds the JSON of the last response whose state was
     * "0", or an empty string after the server reports any other state. showOldData is its only
     * reader here.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Set true by the fetch's onError and reset in onStart. updateDoingUI shows the network-error
     * banner only while it is true, which marks that the screen is drawn from cached data.
     */
    private boolean isNetErr = false;
    /**
     * Chosen before pickAsksDialog is shown and passed to commitPickUseType on confirm.
     */
    private int useType = 0;//(1-纸质，2-电子)

    /***呼吸样式**/
    private RippleBackground rippleBg;
    private PublicAsksDialog publicAsksDialog;
    /**二维码弹窗*/
    private CoalOrderQRShowDialog coalOrderQRShowDialog;
    private NewBase64 base64;
    /**
     * Bitmap of the current QR code. loadQR replaces it on each render, and onDestroy recycles
     * whatever bitmap is held last.
     */
    private Bitmap bitmap;

    /**
     * Message code for the periodic re-fetch. updateDoingUI posts it 10 seconds after drawing an
     * unprinted order, and updateUI, hideDataUI and onDestroy remove it. At most one is pending at
     * a time.
     */
    private static final int MSG_REFLASH = 0X02;
    /**
     * Bill state of the last rendered order. It stays empty until the first successful render, and
     * checkCanDoRefresh uses it to choose which scroll view decides whether a pull may start.
     */
    private String state = "";
    private boolean isHasQR = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true,R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coal_order);
        base64 = new NewBase64();
        // Order matters: initView finds the views that initRefresh and initData use. initData
        // starts the first fetch, whose callbacks touch the refresh layout set up by initRefresh.
        initView();
        initRefresh();
        initLoadFailView();
        initData();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued refresh so getCoalOrder is not fired after the activity is gone.
        if (handler != null) {
            handler.removeMessages(MSG_REFLASH);
        }
        if (null != bitmap && !bitmap.isRecycled()) {
            // 回收并且置为null
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Created during construction on the main thread, so with the no-argument constructor its
     * messages run on the main looper and may touch views. Each MSG_REFLASH reloads the order,
     * which redraws the QR code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFLASH){
                getCoalOrder();
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        // Cleared here; initData sets the real title once data setup begins.
        tv_base_title.setText("");
        tv_base_righthandle = (TextView) findViewById(R.id.tv_base_righthandle);

        /***未接单*/
        vs_coalOrder_undo = (ViewStub) findViewById(R.id.vs_coalOrder_undo);
        /***已接单*/
        vs_coalOrder_doing = (ViewStub) findViewById(R.id.vs_coalOrder_doing);
        // The two order layouts stay as ViewStubs until the first order of each kind is rendered.
        pfl_coalOrder_refresh = (PtrClassicFrameLayout) findViewById(R.id.pfl_coalOrder_refresh);
    }

    /**
     * Configures the pull-to-refresh container and its text header. The fetch starts when the
     * refresh UI begins, not in onRefreshBegin, which is left empty.
     */
    private void initRefresh() {
        header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        pfl_coalOrder_refresh.setLastUpdateTimeRelateObject(this);
        pfl_coalOrder_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Before any order has rendered, a pull is always allowed. With state "1" the
                // not-accepted scroll view must be at its top. Otherwise the in-progress scroll
                // view decides, and if it is not inflated yet the pull is allowed.
                if ("".equals(state)) {//首页数据进入之前，业务状态为空
                    return true;
                } else if ("1".equals(state) && sv_coalOrder_undo != null) {//未接单
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv_coalOrder_undo, header);
                } else if (sv_co_doing != null) {//已接单
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv_co_doing, header);
                } else {
                    return true;
                }
            }
        });

        // Drives the header text through the refresh cycle. onUIRefreshBegin is where getCoalOrder
        // is actually called, and the fetch's onFinish ends the refresh.
        pfl_coalOrder_refresh.addPtrUIHandler(new PtrUIHandler() {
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
                getCoalOrder();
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
        // The header needs a pull of 1.2 times its height, at 1.7 resistance, to trigger. With
        // pull-to-refresh off, the refresh fires on release rather than during the pull. The
        // header stays visible while loading and closes over 2000 ms.
        pfl_coalOrder_refresh.setDurationToCloseHeader(2000);
        pfl_coalOrder_refresh.setHeaderView(header);
        pfl_coalOrder_refresh.addPtrUIHandler(header);
        pfl_coalOrder_refresh.setResistance(1.7f);
        pfl_coalOrder_refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        pfl_coalOrder_refresh.setDurationToClose(200);
        pfl_coalOrder_refresh.setPullToRefresh(false);
        pfl_coalOrder_refresh.setKeepHeaderWhenRefresh(true);
    }

    /**
     * 初始化未提煤界面
     */
    private void initUndoView() {
        // ViewStub.inflate may only be called once, so the inflated root doubles as the "already
        // inflated" flag. The ripple animation and the accept-order listener are set up just once.
        if (null == ll_coalOrder_undo) {
            vs_coalOrder_undo.inflate();
            ll_coalOrder_undo = findViewById(R.id.ll_coalOrder_undo);//获取活动/提煤单界面
            rippleBg = (RippleBackground) findViewById(R.id.rippleBg);
            rippleBg.startRippleAnimation();
            findViewById(R.id.tv_coalOrder_getOrder).setOnClickListener(this);
        }
    }

    /**
     * 初始化提煤中的控件
     */
    private void initDodingView() {
        // tv_co_doing__get serves as the inflated marker for the in-progress layout. All view
        // fields below stay null until the first non-"1" order is rendered.
        if (null == tv_co_doing__get) {
            vs_coalOrder_doing.inflate();
            ll_coalOrder_doing = findViewById(R.id.ll_coalOrder_doing);
            tv_co_doing__get = (TextView) findViewById(R.id.tv_co_doing__get);
            tv_co_doing__ondown = (TextView) findViewById(R.id.tv_co_doing__ondown);
            tv_co_doing__type = (TextView) findViewById(R.id.tv_co_doing__type);
            tv_co_doing_time = (TextView) findViewById(R.id.tv_co_doing_time);
            tv_co_doing_orderNumb = (TextView) findViewById(R.id.tv_co_doing_orderNumb);
            tv_co_doing_carlist = (TextView) findViewById(R.id.tv_co_doing_carlist);
            sd_co_doing_QR = (ImageView) findViewById(R.id.sd_co_doing_QR);
            // The network-error banner lives inside the in-progress layout. Before this inflation,
            // updateDoingUI and the fetch callbacks skip it through their null checks.
            tv_coalOrder_netErr = (TextView) findViewById(R.id.tv_coalOrder_netErr);
            ll_co_doing_print = (LinearLayout) findViewById(R.id.ll_co_doing_print);
            iv_co_doing_start = (ImageView) findViewById(R.id.iv_co_doing_start);
            iv_co_doing_print_tip = findViewById(R.id.iv_co_doing_print_tip);

            sv_co_doing = (ScrollView) findViewById(R.id.sv_co_doing);

            txt_lic_number = (TextView) findViewById(R.id.txt_lic_number);
            txt_owner_order = (TextView) findViewById(R.id.txt_owner_order);

            // Navigation, weighing-slip upload and the QR image all route to onClick, which checks
            // the current order again at click time.
            findViewById(R.id.ll_navigation).setOnClickListener(this);
            findViewById(R.id.tv_co_doing_uploadOrder).setOnClickListener(this);
            sd_co_doing_QR.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        tv_base_title.setText("提煤单");
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // On confirm, sends the stored useType with the current order id. This needs coalOrderInfo
        // to be loaded by the time the dialog is confirmed.
        pickAsksDialog = new PublicAsksDialog(this);
        pickAsksDialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
            @Override
            public void OnComfortBtnClick() {
                commitPickUseType(useType, coalOrderInfo.getId());
            }
        });
        getCoalOrder();
    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        findViewById(R.id.tv_base_righthandle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry view from the base activity, shown by showLoadFailView. Tapping it repeats the
            // fetch.
            case R.id.tv_loadfail://网络加载失败
                getCoalOrder();
                break;
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.tv_base_righthandle://撤单
                // Cancelation is only offered for an accepted order, meaning state is not "1". The
                // order travels as a Serializable extra, and the result comes back to
                // onActivityResult under REQUEST_CANCLEORDER.
                if (coalOrderInfo != null && !coalOrderInfo.getBillState().equals("1")) {
                    Intent intent = new Intent(CoalOrderActivity.this, CoalOrderCancleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coalOrder", coalOrderInfo);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CANCLEORDER);
                }
                break;
            case R.id.ll_coalOrder_paper://纸质
                // 1 means paper and 2 means electronic. The value is kept until the dialog's
                // confirm button sends it.
                useType=1;
                pickAsksDialog.showDilog("是否确认使用纸质提煤单？","取消","确认");
                break;
            case R.id.ll_coalOrder_electron://电子
                useType=2;
                pickAsksDialog.showDilog("是否确认使用电子提煤单？","取消","确认");
                break;
            case R.id.tv_coalOrder_getOrder://接单
                // Nothing to accept until an order has loaded.
                if (null == coalOrderInfo){
                    return;
                }
                acceptCoalOrder(coalOrderInfo.getId());
                break;
            case R.id.sd_co_doing_QR://二维码
                // For orders with self-provided "0" that are already printed (print state "1"),
                // tapping the QR does nothing. This matches updateDoingUI disabling the image in
                // that state.
                if ("0".equals(coalOrderInfo.getSelfProvided())){
                    if ("1".equals(coalOrderInfo.getPrintState())){
                        return;
                    }
                }
                // The dialog is built on first use and reused. It only opens for accepted orders
                // and receives the bill id.
                if (null == coalOrderQRShowDialog) {
                    coalOrderQRShowDialog = new CoalOrderQRShowDialog(this);
                }
                if (coalOrderInfo != null && !coalOrderInfo.getBillState().equals("1")) {
                    coalOrderQRShowDialog.showDilog(coalOrderInfo.getId());
                }
                break;
            //单据上传
            case R.id.tv_co_doing_uploadOrder:
                if (coalOrderInfo != null && !coalOrderInfo.getBillState().equals("1")) {
                    getUploadOrderPage(coalOrderInfo.getId());
                }
                break;
            case R.id.ll_navigation:
                // A new chooser is shown on each tap. Both callbacks recheck the order when
                // chosen, because a background refresh may have replaced or reset it since the
                // chooser opened.
                NavigationCoalOrderDialogFragment naviFrag = new NavigationCoalOrderDialogFragment();
                naviFrag.setOnNavigationClick(new NavigationCoalOrderDialogFragment.OnNavigationClick() {
                    @Override
                    public void onToGup() {
                        if (null == coalOrderInfo || coalOrderInfo.getBillState().equals("1")){
                            return;
                        }
                        // Coordinates arrive as strings and are parsed with Double.valueOf. If
                        // either string is empty, a toast appears instead of navigation.
                        if (!coalOrderInfo.getBeginLatitude().isEmpty()
                                && !coalOrderInfo.getBeginLongitude().isEmpty()){
                            NaviLatLng end = new NaviLatLng(Double.valueOf(coalOrderInfo.getBeginLatitude()),Double.valueOf(coalOrderInfo.getBeginLongitude()));
                            GPSNaviActivity.startNavi(CoalOrderActivity.this,getFragmentManager(),end);
                        }else{
                            Toast.makeText(CoalOrderActivity.this, "获取不到卖方地址,无法导航", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onToDown() {
                        if (null == coalOrderInfo || coalOrderInfo.getBillState().equals("1")){
                            return;
                        }
                        // Same as the pickup branch but uses the end (unloading) coordinates.
                        if (!coalOrderInfo.getEndLatitude().isEmpty()
                                && !coalOrderInfo.getEndLongitude().isEmpty()){
                            NaviLatLng end = new NaviLatLng(Double.valueOf(coalOrderInfo.getEndLatitude()),Double.valueOf(coalOrderInfo.getEndLongitude()));
                            GPSNaviActivity.startNavi(CoalOrderActivity.this,getFragmentManager(),end);
                        }else{
                            Toast.makeText(CoalOrderActivity.this, "获取不到买方地址,无法导航", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                naviFrag.show(getSupportFragmentManager());
                break;
        }
    }

    private void updateUI() {
        // Clears any pending refresh first. updateDoingUI posts a fresh one if the order is still
        // unprinted, so repeated renders never stack several messages.
        if (handler.hasMessages(MSG_REFLASH)){
            handler.removeMessages(MSG_REFLASH);
        }
        // A null order here comes from a successful response without an order object. It is shown
        // as a server data error.
        if (coalOrderInfo == null) {
            showLoadFailView("服务器数据异常");
            return;
        }

        // Recorded for checkCanDoRefresh before the layouts switch.
        state = coalOrderInfo.getBillState();
        if(state.equals("1")) {
            //未接单
            showAcceptCoalOrder();
        } else{
            // The not-accepted layout is only hidden, not removed, so it can be shown again if a
            // later fetch returns state "1".
            if (ll_coalOrder_undo != null){
                ll_coalOrder_undo.setVisibility(View.GONE);
            }
            //提煤中
            showOrderDetailInfo();
        }
    }


    private void showAcceptCoalOrder() {
        // Hides the in-progress layout if it was ever inflated, then shows the not-accepted one.
        if (ll_coalOrder_doing != null){
            ll_coalOrder_doing.setVisibility(View.GONE);
        }
        initUndoView();
        updateUnDoUI();
    }

    private void showOrderDetailInfo() {
        initDodingView();
        updateDoingUI();
    }

    /**
     * Used whenever no order can be shown. It also stops the periodic refresh so failed screens
     * are not polled.
     */
    private void hideDataUI() {
        if (handler.hasMessages(MSG_REFLASH)){
            handler.removeMessages(MSG_REFLASH);
        }
        if (ll_coalOrder_undo != null){
            ll_coalOrder_undo.setVisibility(View.GONE);
        }
        if (ll_coalOrder_doing != null){
            ll_coalOrder_doing.setVisibility(View.GONE);
        }
        tv_base_righthandle.setVisibility(View.GONE);
    }

    private void updateDoingUI() {
        // Only an is-Zibei value of "-1" hides the cancel button. Its text is the same either way.
        if (coalOrderInfo.getIsZibei().equals("-1")) {
            tv_base_righthandle.setText("退单");
            tv_base_righthandle.setVisibility(View.GONE);

        } else {
            tv_base_righthandle.setText("退单");
            tv_base_righthandle.setVisibility(View.VISIBLE);
        }

        // Return-request state picks the header icon: "0" and "3" use the normal icon, "1" and "2"
        // the returned-order icon. Any other value leaves the previous image.
        if (coalOrderInfo.getApplyBackBillState().equals("0")){
            iv_co_doing_start.setImageResource(R.mipmap.ic_head_order);
        }else if (coalOrderInfo.getApplyBackBillState().equals("1")){
            iv_co_doing_start.setImageResource(R.mipmap.ic_break_order);
        }else if (coalOrderInfo.getApplyBackBillState().equals("2")){
            iv_co_doing_start.setImageResource(R.mipmap.ic_break_order);
        }else if (coalOrderInfo.getApplyBackBillState().equals("3")){
            iv_co_doing_start.setImageResource(R.mipmap.ic_head_order);
        }

        // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift between
        // order types.
        if ("0".equals(coalOrderInfo.getSelfProvided())){
            iv_co_doing_print_tip.setVisibility(View.VISIBLE);
        }else{
            iv_co_doing_print_tip.setVisibility(View.INVISIBLE);
        }

        //如果已打印，按钮不可点击
        //1 是 0 否
        if ("1".equals(coalOrderInfo.getPrintState())){
            sd_co_doing_QR.setEnabled(false);
            ll_co_doing_print.setVisibility(View.VISIBLE);
        }else{
            sd_co_doing_QR.setEnabled(true);
            ll_co_doing_print.setVisibility(View.GONE);
            //如果没有打印，刷新二维码
            handler.sendEmptyMessageDelayed(MSG_REFLASH,1000 * 10);
        }

        // Elapsed-time text, e.g. the placeholder "大约一分钟" set by acceptCoalOrder right after
        // accepting.
        String str = new StringBuffer().append("已过").append(coalOrderInfo.getTimeConsuming()).toString();
        tv_co_doing_time.setText(str);
        tv_co_doing__get.setText(coalOrderInfo.getBeginAddress());
        tv_co_doing__ondown.setText(coalOrderInfo.getEndAddress());
        tv_co_doing__type.setText(coalOrderInfo.getCoalTypeName());
        tv_co_doing_orderNumb.setText(coalOrderInfo.getBillCode());
        txt_lic_number.setText(coalOrderInfo.getLicensePlate());
        txt_owner_order.setText(coalOrderInfo.getTrumpet());
        // Only shows the banner. Hiding it is left to the successful fetch, which clears it before
        // rendering.
        if (tv_coalOrder_netErr != null && isNetErr) {
            tv_coalOrder_netErr.setVisibility(View.VISIBLE);
        }

        loadQR();

        // Count is shown with the vehicle unit suffix "辆".
        tv_co_doing_carlist.setText(coalOrderInfo.getCount() + "辆");
    }

    private void loadQR() {
        try {
            // The bill's QR payload is decrypted, then encoded as a 500 dp square QR code using
            // the gbk charset. Any failure, in decryption or encoding, shows a toast and leaves
            // the previous image in place.
            bitmap = CreatCore.creat2DCore(EncryptUtil.decrypt(coalOrderInfo.getBillQrcode()), DensityUtil.dip2px(this, 500), DensityUtil.dip2px(this, 500), "gbk", BarcodeFormat.QR_CODE);
            sd_co_doing_QR.setImageBitmap(bitmap);
        } catch (Exception e) {
            Toast.makeText(this, "解析提煤单失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void updateUnDoUI() {
        // The cancel button is hidden for orders that have not been accepted.
        tv_base_righthandle.setVisibility(View.GONE);
    }

    private void commitPickUseType(int useType,String billId) {
    }

    /**
     * Posts the order id and driver id while the callback shows a progress dialog. On state "0" it
     * starts a real re-fetch, and meanwhile marks the local order as state "2" with a placeholder
     * time and renders it, so the in-progress layout appears at once. The fetch result later
     * replaces this local copy. Self-provided "0" orders also get a print notice.
     */
    private void acceptCoalOrder(String id) {
        OkGo.<EntityData>post(URL.urlAcceptBill)
                .params("id", id)
                .params("driverId", UserInfoManage.driverId)
                .execute(new EntityDataDialogCallback(this, "正在接单...") {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body().data.state.equals("0")){
                                getCoalOrder();
                                coalOrderInfo.setBillState("2");
                                coalOrderInfo.setTimeConsuming("大约一分钟");
                                if ("0".equals(coalOrderInfo.getSelfProvided())){
                                    PrintNoticeDialog printDialog = new PrintNoticeDialog(CoalOrderActivity.this);
                                    printDialog.showDilog();
                                }
                                updateUI();
                            }else{
                                Toast.makeText(CoalOrderActivity.this, response.body().data.msg, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The request carries the truck id, driver token, driver id and version code from the shared
     * session, and is tagged with this activity. Every reload in this screen goes through here.
     */
    private void getCoalOrder() {
        OkGo.<EntityCoalOrderDetail>post(URL.urlGetCoadOrder)
                .params("truckId", UserInfoManage.truckId)
                .params("driverToken", UserInfoManage.driverToken)
                .params("driverId",UserInfoManage.driverId).params("versionCode", Config.versionCode).tag(this).execute(new JsonCallback<EntityCoalOrderDetail>(EntityCoalOrderDetail.class) {
            @Override
            public void onStart(Request<EntityCoalOrderDetail, ? extends Request> request) {
                // Each new attempt hides the retry view and clears isNetErr, so a banner only
                // reflects the latest failure.
                super.onStart(request);
                hideLoadFailView();
                isNetErr = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error. The refresh header closes 300 ms later,
                // whichever way the request ended.
                pfl_coalOrder_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pfl_coalOrder_refresh.refreshComplete();
                    }
                }, 300);
            }

            @Override
            public void onSuccess(Response<EntityCoalOrderDetail> response) {
                super.onSuccess(response);
                try {
                    if (tv_coalOrder_netErr != null) {
                        tv_coalOrder_netErr.setVisibility(View.GONE);
                    }
                    EntityCoalOrderDetail body = response.body();
                    if (body != null) {
                        // Code "1003" means the login has expired. All activities are closed, the
                        // app is reset, login opens, every push account bound to the device is
                        // unset, notifications are cleared, and the stored user is logged out.
                        if ("1003".equals(body.getCode())) {
                            //登录失效
                            ToastUtils.showShortToast(body.getMessage());
                            AppManager.getInstance().killAllActivity();
                            AppManager.resetApp();
                            startActivity(new Intent(mActivity, LoginActivity.class));
                            for (int i = 0; i < MiPushClient.getAllUserAccount(mActivity).size(); i++) {
                                MiPushClient.unsetUserAccount(mActivity, MiPushClient.getAllUserAccount(mActivity).get(i), null);
                            }
                            MiPushClient.clearNotification(mActivity.getApplicationContext());
                            UserInfoManage.getInstance().Userexit();
                        } else {
                            String flag = body.getData().getState();
                            String msg = body.getData().getMsg();
                            // Only state "0" carries an order. The whole body is cached with
                            // commit, a synchronous write, before rendering, so a later network
                            // error can redraw this exact response. Any other state wipes the
                            // cache and shows the server message with a retry hint.
                            if (flag.equals("0")) {
                                coalOrderInfo = body.getData().getObj();
                                String data = new Gson().toJson(body);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("data", data);
                                editor.commit();
                                updateUI();
                            } else {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("data", "");
                                editor.commit();
                                showLoadFailView(msg + "，点击重试");
                                hideDataUI();
                            }
                        }
                    } else {
                        // A response with no body is treated like a failed state, but the cache is
                        // left as it was.
                        showLoadFailView("服务器数据异常，点击重试");
                        hideDataUI();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<EntityCoalOrderDetail> response) {
                super.onError(response);
                // Network failure: the cached response is shown and, because isNetErr is now true,
                // with the error banner.
                isNetErr = true;
                showOldData();
            }
        });
    }

    private void showOldData() {
        // With nothing cached, or an unreadable cache, the parse or the getter chain fails inside
        // the try, which leaves coalOrderInfo null and leads to the failure view.
        String oldData = sharedPreferences.getString("data", "");
        EntityCoalOrderDetail body = new Gson().fromJson(oldData, EntityCoalOrderDetail.class);
        try {
            coalOrderInfo = body.getData().getObj();
        } catch (Exception e) {
            coalOrderInfo = null;
            e.printStackTrace();
        }
        if (coalOrderInfo == null) {
            showLoadFailView("网络请求异常，请检查网络");
            hideDataUI();
        } else {
            // Only accepted orders are redrawn offline. A cached not-accepted order shows the
            // failure view, so the accept button never appears from stale data.
            if (coalOrderInfo.getBillState().equals("1")) {
                showLoadFailView("网络请求异常，请检查网络");
                hideDataUI();
            } else {
                updateUI();
            }
        }
    }


    /**
     * 提交磅单照片
     */
    private void getUploadOrderPage(final String bill_id) {
        // Fetches the weighing-slip status for the bill. The seller side (beginThree) and buyer
        // side (endThree) each give a need flag, an uploaded flag, an image and a weight. The
        // upload screen opens with all nine extras only if either side needs a slip ("1");
        // otherwise a toast says none is needed. A missing field throws and shows a data error
        // toast.
        OkGo.<EntityWeighing>post(URL.urlBalanceBill)
                .params("id",bill_id)
                .execute(new JsonCallback<EntityWeighing>(EntityWeighing.class) {
                    @Override
                    public void onSuccess(Response<EntityWeighing> response) {
                        super.onSuccess(response);
                        try {
                            String state = response.body().getData().getState();
                            EntityWeighing.DataBean.ObjBean obj = response.body().getData().getObj();
                            if (state.equals("0")){
                                //卖家
                                EntityWeighing.DataBean.ObjBean.BeginThreeBean beginThree = obj.getBeginThree();
                                String sellerNeed = beginThree.getSellerWeighingSystemState();//0不需要回单,1需要上传回单
                                String sellerAlready = beginThree.getAlready();//0未上传,1:已上传
                                String sellerImg = beginThree.getImage1();
                                String sellerWeight = beginThree.getQuantityBeginThree();
                                //买家
                                EntityWeighing.DataBean.ObjBean.EndThreeBean endThree = obj.getEndThree();
                                String buyerNeed = endThree.getBuyerWeighingSystemState();
                                String buyerAlready = endThree.getAlready();
                                String buyerImg = endThree.getImage2();
                                String buyerWeight = endThree.getQuantityEndThree();

                                if (sellerNeed.equals("1") || buyerNeed.equals("1")){
                                    //跳转到上传界面
                                    Intent uploadBill = new Intent(CoalOrderActivity.this, CoalOrderUploadActivity.class);
                                    uploadBill.putExtra("bill_id",bill_id);
                                    uploadBill.putExtra("seller_need",sellerNeed);
                                    uploadBill.putExtra("seller_already",sellerAlready);
                                    uploadBill.putExtra("buyer_need",buyerNeed);
                                    uploadBill.putExtra("buyer_already",buyerAlready);
                                    uploadBill.putExtra("seller_img", sellerImg);
                                    uploadBill.putExtra("seller_weight", sellerWeight);
                                    uploadBill.putExtra("buyer_img", buyerImg);
                                    uploadBill.putExtra("buyer_weight", buyerWeight);
                                    startActivity(uploadBill);
                                }else{
                                    Toast.makeText(CoalOrderActivity.this, "暂时不需要上传过磅单", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                String msg = response.body().getData().getMsg();
                                Toast.makeText(CoalOrderActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(CoalOrderActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful cancel request, the return state is set to "1" locally and the screen
        // is redrawn, which switches the header to the returned-order icon without waiting for a
        // fetch.
        if (requestCode == REQUEST_CANCLEORDER && resultCode == RESULT_OK) {
            //退单，更新UI
            coalOrderInfo.setApplyBackBillState("1");
            updateUI();
        }
    }
}
