/*
 * Runs a driver's self-service printing screen, which shows one of two panels depending on the
 * onPrinting flag of the entry passed in the intent extra "data". One panel is a QR code. It
 * encodes the driver, truck and licence plate as encrypted JSON, is built on a background thread
 * and is handed to the UI thread. The other is a punch-card panel. It asks for a single
 * high-accuracy location fix, posts the entry id and the coordinates to the punch endpoint, and
 * maps the reply to panel state "0", "1" or "2" through initReady and failure. The first flag
 * marks the automatic attempt made on opening, which adds success or failure popups. It is cleared
 * when that attempt finishes or its location fails.
 */
package com.galmeza.meiwenti_transport.activity;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.EncryptUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityPunchCard;
import com.lzy.okgo.entity.EntityUserQR;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.ZXing.CreatCore;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.entity.EntityCardLocation;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.PopupWindowView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 自助打印界面
 */

public class SelfServicePrintingActivity extends BaseActivity {

    private TextView mTxtTitle;
    private LinearLayout mLlBack;
    private ImageView mSpqcDialogQR;
    private LinearLayout mLlReadyPunchCard;
    private TextView mTxtBillCode;
    private TextView mTxtPunchState;
    private Button mBtnPunchCard;
    /**
     * Created once in initLocation. It serves both the automatic attempt from initData and the
     * retries from the punch button, and is released in onDestroy.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private LinearLayout mLlSite;
    private TextView mTxtSite;
    /**
     * Entry read from the intent extra "data" in initData. It supplies the request id, the
     * onPrinting flag, the bill code and the punch address shown in state "0".
     */
    private EntityCardLocation.DataBean.ObjBean  mObjBean;
    private String id;
    private LinearLayout mLlFinishPunchCard;
    private TextView mTxtSiteFinish;
    private TextView mTxtTimeFinish;
    /**
     * ViewStubs can be inflated only once, so initQr and initReady use a null view field as the
     * "already inflated" test before calling inflate.
     */
    private ViewStub mVsQrCode;
    private ViewStub mVsPunchCard;
    /**
     * Anchor under which the success and failure popups drop down.
     */
    private View      TitleBar;
    private PopupWindowView popupWindowViewSUCCESS;
    private PopupWindowView popupWindowViewFAIL;
    private ProgressDialog progressDialog;
    // 判断是否为第一次
    private boolean first = false;
    /**
     * Result object from the last successful punch reply. initReady("1") reads its address and
     * time, so it must be assigned before that call, as netPunchCard does.
     */
    private EntityPunchCard.DataBean.ObjBean obj;
    private Bitmap bitmap;

    /**
     * initLocation must run before initData, because initData may call
     * mLocationClient.startLocation on the client it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_service_printing);
        initLocation();
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar = findViewById(R.id.id_title);
        mLlBack = (LinearLayout) findViewById(com.jr.findcoal.R.id.ll_back);
        mTxtTitle = (TextView) findViewById(com.jr.findcoal.R.id.txt_title);
        mVsQrCode = (ViewStub) findViewById(R.id.vs_qr_code);
        mVsPunchCard = (ViewStub) findViewById(R.id.vs_punch_card);
        mTxtTitle.setText("自助打印");
        // The dialog is shown while a button-triggered punch is in progress. Any dismissal,
        // including a back press, cancels every OkGo request tagged with this activity.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("打卡提交中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkGo.getInstance().cancelTag(SelfServicePrintingActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The routing below uses this entry: onPrinting "1" opens the punch panel and starts
        // locating at once; any other value shows the QR code.
        mObjBean = (EntityCardLocation.DataBean.ObjBean) getIntent().getSerializableExtra("data");
        id = mObjBean.id;

        if (mObjBean.onPrinting.equals("1")){
            initReady("0");
            // Set before startLocation so the location and network callbacks treat this attempt as
            // the automatic one.
            first = true;
            mLocationClient.startLocation();
        }else {
            initQr();
        }
    }

    @Override
    protected void addListener() {
        super.addListener();
        mLlBack.setOnClickListener(this);
    }

    // 初始化二维码
    private void initQr() {
        if (mSpqcDialogQR == null) {
            mVsQrCode.inflate();
            mSpqcDialogQR = (ImageView) findViewById(R.id.spqc_dialog_QR);
        }
        // 生成二维码
        new Thread() {
            @Override
            public void run() {
                // 生成二维码
                Gson      gson = new Gson();
                // If encryption throws, User keeps its initial value and is still rendered into
                // the code.
                String User = "";
                String license="";
                try {
                    // The plate is percent-encoded as UTF-8 before it goes into the JSON, so
                    // non-ASCII characters travel as escapes.
                    license = URLEncoder.encode(UserInfoManage.licensePlate,"utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {

                    User = EncryptUtil.encrypt(gson.toJson(new EntityUserQR(UserInfoManage.driverId, UserInfoManage.truckId, license)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 250dp is converted to pixels for both width and height, giving a square code.
                bitmap = CreatCore.creat2DCore(User,
                        DensityUtil.dip2px(SelfServicePrintingActivity.this, 250),
                        DensityUtil.dip2px(SelfServicePrintingActivity.this, 250),
                        "gbk", BarcodeFormat.QR_CODE);
                // The bitmap is produced off the main thread, but the ImageView may be touched
                // only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSpqcDialogQR.setImageBitmap(bitmap);
                    }
                });
            }
        }.start();
    }

    // 初始化打卡ui
    private void initReady(String state) {
        // mTxtBillCode doubles as the inflation flag, so the stub is inflated and the click
        // listener is attached only on the first call.
        if (mTxtBillCode == null) {
            mVsPunchCard.inflate();
            mTxtBillCode = (TextView) findViewById(R.id.txt_billCode);
            mLlReadyPunchCard = (LinearLayout) findViewById(R.id.ll_ready_punch_card);
            mBtnPunchCard = (Button) findViewById(R.id.btn_punch_card);
            mTxtPunchState = (TextView) findViewById(R.id.txt_punch_state);
            mLlSite = (LinearLayout) findViewById(R.id.ll_site);
            mTxtSite = (TextView) findViewById(R.id.txt_site);
            mLlFinishPunchCard = (LinearLayout) findViewById(R.id.ll_finish_punch_card);
            mTxtSiteFinish = (TextView) findViewById(R.id.txt_site_finish);
            mTxtTimeFinish = (TextView) findViewById(R.id.txt_time_finish);

            mBtnPunchCard.setOnClickListener(this);
        }
        mTxtBillCode.setText("提煤单号:"+mObjBean.coalCode);
        // State "0" is ready to punch, "1" is punched with details shown, and "2" is failed with a
        // retry button. Any other value changes only the bill code text.
        switch (state) {
            case "0":
                mLlReadyPunchCard.setVisibility(View.VISIBLE);
                mLlFinishPunchCard.setVisibility(View.GONE);
                // The punch status depends on whether the entry carries a punch address: if it has
                // none, the panel reports being outside the punch range and hides the site row.
                if (mObjBean.punchCardAddress == null||mObjBean.punchCardAddress.isEmpty()) {
                    mLlSite.setVisibility(View.GONE);
                    // Colours are ARGB ints: opaque red here, opaque grey below.
                    mTxtPunchState.setTextColor(0xfff76363);
                    mTxtPunchState.setText("未进入指定打卡范围");
                } else {
                    mTxtPunchState.setTextColor(0xff999999);
                    mTxtPunchState.setText("已经入指定打卡范围");
                    mLlSite.setVisibility(View.VISIBLE);
                    mTxtSite.setText(mObjBean.punchCardAddress);
                }
                break;
            case "1":
                mLlFinishPunchCard.setVisibility(View.VISIBLE);
                // These lines rely on obj having been set by a "0" reply.
                mTxtSiteFinish.setText("打卡地点:" + obj.punchCardAddress);
                mTxtTimeFinish.setText("打卡时间:" + obj.punchTime);
                // Circular reveal exists only from API 21, so older devices simply swap the
                // panels.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    // The reveal starts at the button's centre in its parent's coordinates. For
                    // example, left 100, right 500, top 40 and bottom 120 give a centre of (300,
                    // 80).
                    int cx = (mBtnPunchCard.getLeft() + mBtnPunchCard.getRight()) / 2;
                    int cy = (mBtnPunchCard.getTop() + mBtnPunchCard.getBottom()) / 2;
                    // The end radius is the larger side of the ready panel, e.g. 1080×400 gives
                    // 1080, so the circle grows until the finish panel is fully uncovered.
                    int finalRadius = Math.max(mLlReadyPunchCard.getWidth(), mLlReadyPunchCard.getHeight());
                    Animator anim = ViewAnimationUtils.createCircularReveal(mLlFinishPunchCard, cx, cy, 0, finalRadius);
                    mLlFinishPunchCard.setVisibility(View.VISIBLE);
                    anim.setDuration(2000);
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // Disabling the button for the two-second reveal stops another punch
                            // request from being started mid-animation.
                            mBtnPunchCard.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The ready panel is hidden only after the reveal, so it stays visible
                            // underneath while the circle grows.
                            mLlReadyPunchCard.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    anim.start();
                }else {
                    mLlReadyPunchCard.setVisibility(View.GONE);
                }
                break;
            case "2":
                mLlReadyPunchCard.setVisibility(View.VISIBLE);
                mLlFinishPunchCard.setVisibility(View.GONE);
                mTxtPunchState.setTextColor(0xfff76363);
                mTxtPunchState.setText("打卡失败");
                mBtnPunchCard.setText("重新打卡");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // This local id shadows the entry id field; it is only the clicked view's id.
        int id = view.getId();
        if (id == com.jr.findcoal.R.id.ll_back) {
            finish();
        } else if (id == R.id.btn_punch_card) {
            // first is false here, so this retry ends in state "1" or "2" without popups.
            mLocationClient.startLocation();
            progressDialog.show();
        }
    }

    // 初始化定位信息
    private void initLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());

            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // AMap reports a successful fix with error code 0; only then is the punch
                    // request sent.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        netPunchCard();
                    } else {
                        //不成功
                        first = false;
                        if (aMapLocation != null) {
                            ToastUtils.showShortToast(aMapLocation.getErrorInfo());
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            });
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode makes each startLocation call deliver a single callback, so each
            // attempt sends at most one punch request.
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }
    }

    private void netPunchCard() {
        // The coordinates come from the client's last known location, which is the fix just
        // delivered: x is longitude and y is latitude.
        OkGo.<EntityPunchCard>post(URL.urlDriverPunchCard)
                .tag(this)
                .params("id", id)
                .params("x", mLocationClient.getLastKnownLocation().getLongitude())
                .params("y", mLocationClient.getLastKnownLocation().getLatitude())
                .execute(new JsonCallback<EntityPunchCard>(EntityPunchCard.class) {
                    @Override
                    public void onSuccess(Response<EntityPunchCard> response) {
                        super.onSuccess(response);
                        try {
                            if (response==null){
                                failure();
                            }
                            String state = response.body().data.state;
                            String msg = response.body().data.msg;
                            // Only state "0" counts as a successful punch. Any other state, and
                            // any exception while reading the reply, goes through failure with the
                            // server's message or a network toast.
                            if ("0".equals(state)) {
                                obj = response.body().data.obj;
                                // The automatic attempt on opening also shows the success popup;
                                // button retries only switch the panel.
                                if (first){
                                    if (popupWindowViewSUCCESS == null) {
                                        popupWindowViewSUCCESS = new PopupWindowView(SelfServicePrintingActivity.this, PopupWindowView.SUCCESS);
                                    }
                                    popupWindowViewSUCCESS.showAsDropDown(TitleBar);
                                    initReady("1");
                                }else {
                                    initReady("1");
                                }
                            } else {
                                failure();
                                ToastUtils.showShortToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            failure();
                        }

                    }

                    // OkGo calls onFinish after onSuccess or onError, so first is still true
                    // inside those callbacks and is cleared only once the attempt is over.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        first = false;
                        // Dismissing here triggers the dismiss listener's tag cancel, which has
                        // nothing left to cancel once the request has finished.
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(Response<EntityPunchCard> response) {
                        super.onError(response);
                        failure();
                        ToastUtils.showShortToast("网络异常，请检查网络！");
                    }
                });
    }

    /**
     * A failed automatic attempt shows the failure popup and returns to the plain ready state. A
     * failed button attempt shows "打卡失败" and a retry button instead.
     */
    private void failure() {
        if (first) {
            if (popupWindowViewFAIL == null) {
                popupWindowViewFAIL = new PopupWindowView(this, PopupWindowView.FAIL);
            }
            popupWindowViewFAIL.showAsDropDown(TitleBar);
            initReady("0");
        }else {
            initReady("2");
        }
    }

    /**
     * Destroying the location client stops any pending fix from calling back into this finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (bitmap != null) {
            bitmap = null;
        }
    }
}
