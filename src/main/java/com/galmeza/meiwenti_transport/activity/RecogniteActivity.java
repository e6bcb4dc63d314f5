/*
 * Lets the user photograph or pick a driver's licence, ID card or vehicle licence, compresses the
 * image, sends it in base64 to a remote OCR service, and shows the recognised fields in editable
 * boxes. On confirmation, it uploads the image and submits the edited fields to the backend.
 * onCreate reads the extras, then initData lays out the panel for the current type and starts
 * compressImg. Luban's callback picks one of the reCognition methods, whose network callbacks
 * report back through the Handler h so that the update methods fill the fields on the UI thread.
 * The confirm button rebuilds the data object from the boxes and calls upLoadImg, which caches the
 * uploaded url per path before finishRecohnite chooses the submit request. Fields such as type,
 * path, url, oldPath and the three OCR data objects are shared across these steps, and the data
 * objects are written from network threads.
 */
package com.galmeza.meiwenti_transport.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.EntityLicense;
import com.lzy.okgo.entity.EntityRecognite;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.EntityDataDialogCallback;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.me.publiclibrary.imagepicker.ImagePicker;
import com.me.publiclibrary.imagepicker.bean.ImageItem;
import com.me.publiclibrary.imagepicker.ui.ImageGridActivity;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.client.constant.HttpUtil;
import com.galmeza.meiwenti_transport.client.entity.EntityOcrDriverLicenseData;
import com.galmeza.meiwenti_transport.client.entity.EntityOcrIdFaceData;
import com.galmeza.meiwenti_transport.client.entity.EntityOcrVehicleData;
import com.galmeza.meiwenti_transport.client.entity.EntityOutput;
import com.galmeza.meiwenti_transport.client.entity.EntityOutputs;
import com.galmeza.meiwenti_transport.client.util.HedlerGetBody;
import com.galmeza.meiwenti_transport.client.util.UtilGetBase64;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.MessageEventMain;
import com.galmeza.meiwenti_transport.util.MessageEventMy;
import com.galmeza.meiwenti_transport.util.ScreenInfo;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.util.UtilUploadImage;
import com.galmeza.meiwenti_transport.view.ProgressView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RecogniteActivity extends BaseActivity {
    private TextView tv_base_title;
    private SimpleDraweeView civ_idcard;
    /**
     * Chooses the card panel, OCR endpoint and submit request; the code branches on 0, 1 and 2 for
     * recognition, on 4 for a read-only licence view, and on 4 or 5 for leaving without a prompt.
     */
    private int type;
    private View ll_driverID_card, ll_menID_card, ll_carID_card;
    private EditText tv_recognite_name, tv_recognite_type, tv_recognite_cardID,
            tv_recognite_endTime;
    private EditText tv_recognite_MenName, tv_recognite_MenCardID;
    private EditText tv_recognite_owerName, tv_recognite_CarNumb,
            tv_recognite_carType, tv_recognite_brandNum,
            tv_recognite_registeDate;
    /**
     * Local file path of the current card image; it starts empty, so compressImg reports a
     * processing failure if no path arrived in the extras.
     */
    private String path = "";
    /**
     * Card display width in pixels, the screen width minus 30 dp; the image view and the upload
     * overlay use it with half of it as their height.
     */
    private int w;
    private ProgressView pgv_recognite, pgv_recognite_upload;
    private TextView tv_recognite_tip, tv_recognite_upload, tv_recognite_besure;
    private View ll_recognite_tip, iv_recognite_fail, ll_recognite_upload;
    /**
     * The field panel chosen for the current type in initData, hidden while recognition runs and
     * shown again by hideTip.
     */
    private View needShowView;
    private String name;
    /**
     * Base64 of the compressed image, assigned on the UI thread just before the worker thread that
     * sends it is started; each new recognition overwrites it.
     */
    private String imgBase;
    private PublicAsksDialog publicAsksDialog;
    private ScreenInfo screenInfo;
    private RelativeLayout rl_recognition_cardBg, rl_recognition_driverBg;
    /**
     * When it equals "1", a confirmed vehicle licence is added through AddCar instead of
     * CommitCarInfo; it defaults to "0" if the extras lack it.
     */
    private String addCar;
    //识别的证件数据
    private EntityOcrDriverLicenseData datas_driver;
    /**
     * Besides the OCR callbacks, the confirm click replaces these objects with ones built from the
     * edited boxes, so the submit methods send the user's corrections.
     */
    private EntityOcrIdFaceData datas_face;
    private EntityOcrVehicleData vehicleData;
    private ImagePipeline imagePipeline;
    /**
     * Path whose image was last sent to upload; together with url it lets upLoadImg skip
     * re-uploading an unchanged picture.
     */
    private String oldPath;
    /**
     * Address returned by the image upload, sent as the licence image in every submit request; an
     * empty value forces the next confirm to upload again.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recognition);
        // Without extras, path stays empty, type stays 0, and name and addCar stay null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            path = bundle.getString("path");
            type = bundle.getInt("type", 0);
            name = bundle.getString("name");
            addCar = bundle.getString("addCar", "0");
        }
        // Order matters: initData needs the views found by initView, and addListener registers on
        // publicAsksDialog, which only exists once initData has run.
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        civ_idcard = (SimpleDraweeView) findViewById(R.id.civ_idcard);
        ll_driverID_card = findViewById(R.id.ll_driverID_card);
        tv_recognite_name = (EditText) findViewById(R.id.tv_recognite_name);
        tv_recognite_type = (EditText) findViewById(R.id.tv_recognite_type);
        tv_recognite_cardID = (EditText) findViewById(R.id.tv_recognite_cardID);
        tv_recognite_endTime = (EditText) findViewById(R.id.tv_recognite_endTime);
        rl_recognition_driverBg = findViewById(R.id.rl_recognition_driverBg);
        ll_menID_card = findViewById(R.id.ll_menID_card);
        tv_recognite_MenName = (EditText) findViewById(R.id.tv_recognite_MenName);
        tv_recognite_MenCardID = (EditText) findViewById(R.id.tv_recognite_MenCardID);
        ll_carID_card = findViewById(R.id.ll_carID_card);
        tv_recognite_owerName = (EditText) findViewById(R.id.tv_recognite_owerName);
        tv_recognite_CarNumb = (EditText) findViewById(R.id.tv_recognite_CarNumb);
        tv_recognite_carType = (EditText) findViewById(R.id.tv_recognite_carType);
        tv_recognite_registeDate = (EditText) findViewById(R.id.tv_recognite_registeDate);
        rl_recognition_cardBg = findViewById(R.id.rl_recognition_cardBg);
        tv_recognite_brandNum = (EditText) findViewById(R.id.tv_recognite_brandNum);

        ll_recognite_tip = findViewById(R.id.ll_recognite_tip);
        iv_recognite_fail = findViewById(R.id.iv_recognite_fail);
        pgv_recognite = (ProgressView) findViewById(R.id.pgv_recognite);
        tv_recognite_tip = (TextView) findViewById(R.id.tv_recognite_tip);

        ll_recognite_upload = findViewById(R.id.ll_recognite_upload);
        pgv_recognite_upload = (ProgressView) findViewById(R.id.pgv_recognite_upload);
        tv_recognite_upload = (TextView) findViewById(R.id.tv_recognite_upload);

        tv_recognite_besure = (TextView) findViewById(R.id.tv_recognite_besure);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_recognite_besure.setVisibility(View.VISIBLE);
        tv_base_title.setText("上传证件");
        pgv_recognite.setIndicatorId(5);
        pgv_recognite.setIndicatorColor(this.getResources().getColor(R.color.base_blue));
        pgv_recognite_upload.setIndicatorId(3);
        pgv_recognite_upload.setIndicatorColor(this.getResources().getColor(R.color.base_blue));
        publicAsksDialog = new PublicAsksDialog(this);
        screenInfo = new ScreenInfo(this);
        // For example, a 1080 px wide screen where 30 dp is 90 px gives w = 990 and h = 495, a 2:1
        // box for both the picture and the upload overlay.
        w = screenInfo.getWidth() - DensityUtil.dip2px(this, 30);
        int h = w / 2;
        //根据证件屏幕适配
        RelativeLayout.LayoutParams params_pic = (RelativeLayout
                .LayoutParams) civ_idcard.getLayoutParams();
        params_pic.width = w;
        params_pic.height = h;
        civ_idcard.setLayoutParams(params_pic);
        RelativeLayout.LayoutParams params_tip = (RelativeLayout
                .LayoutParams) ll_recognite_upload.getLayoutParams();
        params_tip.width = w;
        params_tip.height = h;
        ll_recognite_upload.setLayoutParams(params_tip);
        // Types 0 and 4 both show the driver's licence panel. Type 4 also hides the shooting hint
        // and the confirm button and loads the stored licence through checkCarID, so it only
        // displays data. Other types set no panel here.
        switch (type) {
            case 0:
                ll_driverID_card.setVisibility(View.VISIBLE);
                needShowView = ll_driverID_card;
                ll_menID_card.setVisibility(View.GONE);
                ll_carID_card.setVisibility(View.GONE);
                rl_recognition_cardBg.setVisibility(View.GONE);
                rl_recognition_driverBg.setVisibility(View.VISIBLE);
                break;
            case 1:
                ll_driverID_card.setVisibility(View.GONE);
                ll_menID_card.setVisibility(View.VISIBLE);
                needShowView = ll_menID_card;
                ll_carID_card.setVisibility(View.GONE);
                rl_recognition_cardBg.setVisibility(View.GONE);
                rl_recognition_driverBg.setVisibility(View.GONE);
                break;
            case 2:
                ll_driverID_card.setVisibility(View.GONE);
                ll_menID_card.setVisibility(View.GONE);
                ll_carID_card.setVisibility(View.VISIBLE);
                rl_recognition_cardBg.setVisibility(View.VISIBLE);
                rl_recognition_driverBg.setVisibility(View.GONE);
                needShowView = ll_carID_card;
                break;
            case 4:
                tv_base_title.setText("驾驶证");
                ll_driverID_card.setVisibility(View.VISIBLE);
                needShowView = ll_driverID_card;
                ll_menID_card.setVisibility(View.GONE);
                ll_carID_card.setVisibility(View.GONE);
                rl_recognition_cardBg.setVisibility(View.GONE);
                rl_recognition_driverBg.setVisibility(View.VISIBLE);
                findViewById(R.id.ar_tv_hint).setVisibility(View.GONE);
                findViewById(R.id.ar_ll_shoot).setVisibility(View.GONE);
                tv_recognite_besure.setVisibility(View.GONE);
                checkCarID();
                break;
        }

        imagePipeline = Fresco.getImagePipeline();
        // Fresco caches decoded images by URI, and a re-picked file can reuse the same path, so
        // the cached bitmap is evicted first to show the new content.
        imagePipeline.evictFromMemoryCache(Uri.parse("file://" + path));
        // Decoding is capped at the card width by 240 dp, so a full-size camera photo is not
        // decoded at full resolution into memory.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + path))
                .setResizeOptions(new ResizeOptions(w, DensityUtil.dip2px(this, 240)))
                .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();

        PipelineDraweeController controller = (PipelineDraweeController) builder
                .setOldController(civ_idcard.getController())
                .setImageRequest(request)
                .build();
        civ_idcard.setController(controller);
        // Recognition starts at once only when a path was passed in; otherwise the screen waits
        // for the user to tap the image and pick one.
        if (!TextUtils.isEmpty(path)) {
            compressImg(path);
        }
        // Giving the title focus keeps initial focus off the editable fields below it.
        tv_base_title.requestFocus();
    }

    /***
     * 查询已有的驾驶证信息
     */
    private void checkCarID() {
        // Fetches the licence already stored for the current driverId. When the state is "0", it
        // fills the four licence fields, locks them and the image, and shows the server image; any
        // other state only toasts the server message.
        OkGo.<EntityLicense>post(URL.urlGetLicense)
                .params("driverId", UserInfoManage.driverId)
                .execute(new JsonDialogCallback<EntityLicense>(this, "加载中...", EntityLicense.class) {

                    @Override
                    public void onSuccess(Response<EntityLicense> response) {
                        super.onSuccess(response);
                        // Only a null response is guarded; a null body or data would throw inside
                        // this callback.
                        if (null == response) return;
                        EntityLicense.DataBean data = response.body().data;
                        if ("0".equals(data.state)) {
                            rl_recognition_driverBg.setVisibility(View.GONE);
                            tv_recognite_name.setEnabled(false);
                            tv_recognite_type.setEnabled(false);
                            tv_recognite_cardID.setEnabled(false);
                            tv_recognite_endTime.setEnabled(false);
                            civ_idcard.setEnabled(false);
                            tv_recognite_name.setText(data.obj.userName);
                            tv_recognite_type.setText(data.obj.driverLicenseClass);
                            tv_recognite_cardID.setText(data.obj.driverLicenseCode);
                            tv_recognite_endTime.setText(data.obj.driverLicenseEndTime);
                            civ_idcard.setImageURI(data.obj.driverLicenseImage);
                        } else {
                            ToastUtils.showShortToast(data.msg);
                        }
                    }
                });
    }

    /***
     * 识别步骤显示加载图
     */
    private void showProgress() {
        // Hides the capture hints and the field panel. INVISIBLE keeps the panel's space so the
        // layout does not jump, and the confirm button stays hidden until an update method brings
        // it back, so nothing can be submitted mid-recognition.
        rl_recognition_driverBg.setVisibility(View.GONE);
        rl_recognition_cardBg.setVisibility(View.GONE);
        needShowView.setVisibility(View.INVISIBLE);
        ll_recognite_tip.setVisibility(View.VISIBLE);
        iv_recognite_fail.setVisibility(View.GONE);
        pgv_recognite.setVisibility(View.VISIBLE);
        tv_recognite_besure.setVisibility(View.GONE);
        tv_recognite_tip.setText("证件正在识别中···");
    }

    /**
     * 显示识别失败提示图
     */
    private void showFail(String tip) {
        // Enabling the tip area makes it tappable; onClick then reruns compressImg on the same
        // path as a retry. The confirm button is not shown again here.
        needShowView.setVisibility(View.INVISIBLE);
        ll_recognite_tip.setVisibility(View.VISIBLE);
        iv_recognite_fail.setVisibility(View.VISIBLE);
        pgv_recognite.setVisibility(View.GONE);
        // A null tip becomes an empty string so the text view never shows "null".
        tv_recognite_tip.setText(tip == null ? "" : tip);
        ll_recognite_tip.setEnabled(true);
    }

    /**
     * 隐藏提示窗口
     */
    private void hideTip() {
        // Reverses showProgress and showFail for the panel and tip; the confirm button is handled
        // separately by each update method.
        needShowView.setVisibility(View.VISIBLE);
        ll_recognite_tip.setVisibility(View.GONE);
    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        ll_recognite_tip.setOnClickListener(this);
        civ_idcard.setOnClickListener(this);
        // Confirming the discard question shown on back closes the screen without submitting
        // anything.
        publicAsksDialog.setOnComfortBtnClickListener(new
                                                              PublicAsksDialog
                                                                      .OnComfortBtnClickListener() {
                                                                  @Override
                                                                  public void
                                                                  OnComfortBtnClick() {
                                                                      finish();
                                                                  }
                                                              });
        tv_recognite_besure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the image picker in single-image mode with system cropping at a 3:2 ratio; the
            // result comes back in onActivityResult under request code 10014.
            case R.id.civ_idcard:
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("crop", true);
                intent.putExtra("multimode", false);
                intent.putExtra("crop_ratew", 3);
                intent.putExtra("crop_rateh", 2);
                intent.putExtra("crop_w", 1080);
                intent.putExtra("crop_h", 684);
                intent.putExtra("issystemcrop", true);
                startActivityForResult(intent, 10014);
                break;
            case R.id.ll_base_back:
                // The view-only types close straight away; every other type asks first whether to
                // give up the upload, the same rule onKeyDown applies to the hardware back key.
                if (type == 4 || type == 5) {
                    finish();
                } else {
                    publicAsksDialog.showDilog("是否放弃证件识别上传？");
                }
                break;
            case R.id.ll_recognite_tip:
                // Retries recognition with the current path; an empty path goes straight to the
                // processing-failure message.
                compressImg(path);
                break;
            // The confirm button rebuilds the data object from the trimmed box texts, so hand
            // edits replace the OCR values. Any required field that is empty after trimming, for
            // example a name of only spaces, blocks the upload with a toast.
            case R.id.tv_recognite_besure:
                switch (type) {
                    case 0:     //驾驶证
                        datas_driver = new EntityOcrDriverLicenseData();
                        datas_driver.setName(tv_recognite_name.getText().toString().trim());
                        datas_driver.setVehicle_type(tv_recognite_type.getText().toString().trim());
                        datas_driver.setNum(tv_recognite_cardID.getText().toString().trim());
                        datas_driver.setEnd_date(tv_recognite_endTime.getText().toString().trim());
                        if (TextUtils.isEmpty(datas_driver.getName()) || TextUtils.isEmpty(datas_driver.getVehicle_type())
                                || TextUtils.isEmpty(datas_driver.getNum()) || TextUtils.isEmpty(datas_driver.getEnd_date())) {
                            ToastUtils.showShortToast("请先确认并完善驾驶证信息");
                        } else {
                            upLoadImg();
                        }
                        break;
                    case 1:     //身份证
                        datas_face = new EntityOcrIdFaceData();
                        datas_face.setName(tv_recognite_MenName.getText().toString().trim());
                        datas_face.setNum(tv_recognite_MenCardID.getText().toString().trim());
                        if (TextUtils.isEmpty(datas_face.getName()) || TextUtils.isEmpty(datas_face.getNum())) {
                            ToastUtils.showShortToast("请先确认并完善身份证信息");
                        } else {
                            upLoadImg();
                        }
                        break;
                    case 2:     //行驶证
                        // For the vehicle licence only the owner, plate and register date are
                        // checked and later sent; vehicle type and model are not copied into the
                        // new object.
                        vehicleData = new EntityOcrVehicleData();
                        vehicleData.setOwner(tv_recognite_owerName.getText().toString().trim());
                        vehicleData.setPlate_num(tv_recognite_CarNumb.getText().toString().trim());
                        vehicleData.setRegister_date(tv_recognite_registeDate.getText().toString().trim());
                        if (TextUtils.isEmpty(vehicleData.getOwner()) || TextUtils.isEmpty(vehicleData.getPlate_num())
                                || TextUtils.isEmpty(vehicleData.getRegister_date())) {
                            ToastUtils.showShortToast("请先确认并完善行驶证信息");
                        } else {
                            upLoadImg();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Runs only after a successful or cached upload. Types 0 and 2 each have a submit branch; any
     * other type returns without sending a request.
     */
    private void finishRecohnite() {
        switch (type) {
            case 0:
                if (datas_driver == null) {
                    ToastUtils.showShortToast("请先上传驾驶证");
                    return;
                }
                CommitDriverInfo(datas_driver);
                break;
            case 2:
                if (vehicleData == null) {
                    ToastUtils.showShortToast("请先上传行驶证");
                    return;
                }
                // addCar "1" adds a truck to the existing trucker account; otherwise the vehicle
                // licence is sent as owner certification.
                if ("1".equals(addCar)) {
                    AddCar();
                } else {
                    CommitCarInfo(vehicleData);
                }
                break;

        }
    }

    /***
     * 添加车辆
     */
    private void AddCar() {
        // Copies the name from the extras into a final local so the callback can store it after
        // the request returns.
        final String name = this.name;
        // Tagged with the activity so the requests can be grouped per screen; the issue time is
        // normalised by handleDate, turning for example "20180305" into "2018-03-05".
        OkGo.<EntityData>post(URL.urlAddTruck)
                .tag(this)
                .params("truckerId", UserInfoManage.truckerId)
                .params("licensePlate", vehicleData.getPlate_num())
                .params("drivingLicense", url)
                .params("issueTime", handleDate(vehicleData.getRegister_date()))
                .execute(new EntityDataDialogCallback(this, "添加中...") {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            String state = response.body().data.state;
                            String msg = response.body().data.msg;
                            // State "0" means success. The same values are set in UserInfoManage
                            // and written to the "userInfo" preferences with a synchronous commit,
                            // so they are on disk before the screen closes and other screens are
                            // notified through EventBus.
                            if ("0".equals(state)) {
                                UserInfoManage.truck_state = "1";
                                UserInfoManage.is_authentication = "1";
                                UserInfoManage.name = name;
                                SharedPreferences	preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                                SharedPreferences.Editor	editor	=	preferences.edit();
                                editor.putString("truck_state", "1");
                                editor.putString("is_authentication", "1");
                                editor.putString("name", name);
                                editor.commit();
                                ToastUtils.showShortToast("车辆添加成功");
                                EventBus.getDefault().post(new MessageEventMy());
                                setResult(RESULT_OK);
                                RecogniteActivity.this.finish();
                            } else {
                                // For a rejection whose message contains the already-certified
                                // phrase, an instruction to re-upload and contact support is
                                // appended; a null message throws here and ends in the generic
                                // failure toast.
                                if (msg.contains("证件已被认证")) {
                                    ToastUtils.showShortToast(msg + "请重新上传驾驶证,若有疑问请联系客服");
                                } else {
                                    ToastUtils.showShortToast( msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("认证失败");
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }
                });
    }


    private void CommitDriverInfo(EntityOcrDriverLicenseData datas_driver) {
        // The name stored after success comes from the confirmed box text rather than from the
        // extras.
        final String name = datas_driver.getName();
        OkGo.<EntityRecognite>post(URL.urlAuthenticationDriver)
                .tag(this)
                .params("account", UserInfoManage.account)
                .params("userName", datas_driver.getName())
                .params("driverLicenseCode", datas_driver.getNum())
                .params("driverLicenseImage", url)
                .params("driverLicenseClass", datas_driver.getVehicle_type())
                .params("validTime", datas_driver.getEnd_date())
                .params("versionCode", Config.versionCode)
                .execute(new JsonDialogCallback<EntityRecognite>(this, "认证中...", EntityRecognite.class) {
                    @Override
                    public void onSuccess(Response<EntityRecognite> response) {
                        super.onSuccess(response);
                        try {
                            String state = response.body().data.state;
                            String msg = response.body().data.msg;
                            // Switching on a null state throws a NullPointerException, which the
                            // catch below turns into the failure toast.
                            switch (state) {
                                case "0":
                                    //认证成功
                                    UserInfoManage.driver_state = "1";
                                    UserInfoManage.is_authentication = "1";
                                    UserInfoManage.name = name;
                                    EntityRecognite.DataBean.ObjBean obj = response.body().data.obj;
                                    // A missing token is kept as an empty string in memory, while
                                    // the preferences receive the raw value from the response.
                                    UserInfoManage.driverToken = TextUtils.isEmpty(obj.driverToken) ? "" : obj.driverToken;
                                    UserInfoManage.driverId = obj.driverId;
                                    SharedPreferences	preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                                    SharedPreferences.Editor	editor	=	preferences.edit();
                                    editor.putString("driver_state", "1");
                                    editor.putString("is_authentication", "1");
                                    editor.putString("name", name);
                                    editor.putString("driverId", obj.driverId);
                                    editor.putString("driverToken", obj.driverToken);
                                    editor.commit();
                                    EventBus.getDefault().post(new MessageEventMain());
                                    EventBus.getDefault().post(new MessageEventMy());
                                    // Someone who is not yet a certified truck owner is shown a
                                    // dialog suggesting the other certification, and that dialog
                                    // closes the screen when dismissed. Otherwise the server
                                    // message is shown and the screen closes at once.
                                    if (!"1".equals(UserInfoManage.truck_state)) {
                                        showAskDialog();
                                    } else {
                                        ToastUtils.showShortToast( msg);
                                        setResult(RESULT_OK);
                                        RecogniteActivity.this.finish();
                                    }
                                    break;
                                default:
                                    // msg.contains runs before any null check, so a null message
                                    // also ends in the catch block.
                                    if (msg.contains("该证件已被认证")) {
                                        ToastUtils.showShortToast(msg + "请重新上传驾驶证,若有疑问请联系客服");
                                    } else {
                                        ToastUtils.showShortToast(""+msg);
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("认证失败");
                        }
                    }

                    @Override
                    public void onError(Response<EntityRecognite> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }
                });
    }


    private void CommitCarInfo(EntityOcrVehicleData data) {
        // The owner name from the confirmed vehicle licence becomes the account's display name on
        // success.
        final String name = data.getOwner();
        OkGo.<EntityRecognite>post(URL.urlAuthenticationTruck)
                .tag(this)
                .params("account", UserInfoManage.account)
                .params("userName", name)
                .params("licensePlate", data.getPlate_num())
                .params("driverLicense", url)
                .params("issueTime", handleDate(data.getRegister_date()))
                .params("versionCode", Config.versionCode)
                .execute(new JsonDialogCallback<EntityRecognite>(this, "认证中...", EntityRecognite.class) {
                    @Override
                    public void onSuccess(Response<EntityRecognite> response) {
                        super.onSuccess(response);
                        try {
                            String state = response.body().data.state;
                            String msg = response.body().data.msg;

                            if ("0".equals(state) ){
                                //认证成功
                                UserInfoManage.truck_state = "1";
                                UserInfoManage.is_authentication = "1";
                                UserInfoManage.name = name;
                                EntityRecognite.DataBean.ObjBean obj = response.body().data.obj;
                                UserInfoManage.truckerToken = obj.truckerToken;
                                UserInfoManage.truckerId = obj.truckerId;
                                SharedPreferences	preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                                SharedPreferences.Editor	editor	=	preferences.edit();
                                editor.putString("truck_state", "1");
                                editor.putString("is_authentication", "1");
                                editor.putString("name", name);
                                editor.putString("truckerToken", obj.truckerToken);
                                editor.putString("truckerId", obj.truckerId);
                                editor.commit();

                                // Marks the cached user info as having a car so other screens
                                // reading it see the new count without reloading.
                                UserInfoManage.getInstance().getInfo().carCount = "1";
                                EventBus.getDefault().post(new MessageEventMy());
                                // When adding a car, the screen just reports success and closes.
                                // For owner certification, the main screen is also notified, and
                                // the follow-up dialog appears only if driver certification is
                                // still missing.
                                if ("1".equals(addCar)) {
                                    ToastUtils.showShortToast("车辆认证成功");
                                    setResult(RESULT_OK);
                                    RecogniteActivity.this.finish();
                                } else {
                                    EventBus.getDefault().post(new MessageEventMain());
                                    if (!"1".equals(UserInfoManage.driver_state)) {
                                        showAskDialog();
                                    } else {
                                        ToastUtils.showShortToast("车主认证成功");
                                        setResult(RESULT_OK);
                                        RecogniteActivity.this.finish();
                                    }
                                }
                            } else {
                                // The failure handling matches AddCar: the re-upload hint is
                                // appended when the message contains the already-certified phrase.
                                if (msg.contains("证件已被认证")) {
                                    ToastUtils.showShortToast(msg + "请重新上传驾驶证,若有疑问请联系客服");
                                } else {
                                    ToastUtils.showShortToast(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("认证失败");
                        }
                    }

                    @Override
                    public void onError(Response<EntityRecognite> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }
                });
    }


    private void showAskDialog() {
        // The dismiss listener sets RESULT_OK and finishes, so however the dialog is closed, the
        // activity ends with success.
        final PublicAsksDialog dialog = new PublicAsksDialog(this, 3, "",
                "知道了", "", false);
        dialog.setOnMdimissListener(new PublicAsksDialog.OnMdimissListener() {
            @Override
            public void OnMdimiss() {
                setResult(RESULT_OK);
                RecogniteActivity.this.finish();
            }
        });
        // Only types 0 and 2 reach this method, through the two commit methods, and each gets the
        // text pointing to the other certification.
        if (type == 0) {
            dialog.showDilog("您已完成司机认证，在我的页面可以继续认证成为车主。", "知道了");
        } else if (type == 2) {
            dialog.showDilog("您已完成车主认证，在我的页面可以继续认证成为司机。", "知道了");
        }
    }

    /***
     * 显示识别出的驾驶证信息
     */
    private void updateDriverInfo() {
        // Called on the UI thread through the Handler after datas_driver was filled by the OCR
        // callback; the fields are enabled so the user can correct the result before confirming.
        ll_driverID_card.setVisibility(View.VISIBLE);
        tv_recognite_name.setText(datas_driver.getName());
        tv_recognite_name.setEnabled(true);
        tv_recognite_type.setText(datas_driver.getVehicle_type());
        tv_recognite_type.setEnabled(true);
        tv_recognite_cardID.setText(datas_driver.getNum());
        tv_recognite_cardID.setEnabled(true);
        // The expiry box shows a date derived by formatDate from the recognised start date and
        // validity value, not necessarily the raw end date.
        String endTime = formatDate(datas_driver.getStart_date(),
                datas_driver.getEnd_date());
        tv_recognite_endTime.setText(endTime);
        tv_recognite_endTime.setEnabled(true);
        hideTip();
        tv_recognite_besure.setVisibility(View.VISIBLE);
    }

    /***
     * 重置司机认证信息
     */
    private void resetDriverInfo() {
        // Runs when a new image is picked, so values from the previous card cannot be confirmed
        // for the new one; the empty boxes would also fail the confirm check.
        tv_recognite_name.setText("");
        tv_recognite_name.setEnabled(false);
        tv_recognite_type.setText("");
        tv_recognite_type.setEnabled(false);
        tv_recognite_cardID.setText("");
        tv_recognite_cardID.setEnabled(false);
        tv_recognite_endTime.setText("");
        tv_recognite_endTime.setEnabled(false);
        ll_recognite_tip.setEnabled(true);
    }

    /***
     * 显示识别出的身份证信息
     */
    private void updateIDcardInfo() {
        ll_menID_card.setVisibility(View.VISIBLE);
        tv_recognite_MenName.setText(datas_face.getName());
        tv_recognite_MenName.setEnabled(true);
        tv_recognite_MenCardID.setText(datas_face.getNum());
        tv_recognite_MenCardID.setEnabled(true);
        // Disabling the tip area after success stops a tap on it from re-running recognition over
        // the shown result.
        ll_recognite_tip.setEnabled(false);
        hideTip();
        tv_recognite_besure.setVisibility(View.VISIBLE);
    }

    /***
     * 重置身份证认证对象信息
     */
    private void resetIDcardInfo() {
        tv_recognite_MenName.setText("");
        tv_recognite_MenName.setEnabled(false);
        tv_recognite_MenCardID.setText("");
        tv_recognite_MenCardID.setEnabled(false);
        ll_recognite_tip.setEnabled(true);
    }

    /***
     * 显示识别出的行驶证信息
     */
    private void updateCarIDcardInfo() {
        ll_carID_card.setVisibility(View.VISIBLE);
        tv_recognite_owerName.setText(vehicleData.getOwner());
        tv_recognite_owerName.setEnabled(true);
        tv_recognite_CarNumb.setText(vehicleData.getPlate_num());
        tv_recognite_CarNumb.setEnabled(true);
        tv_recognite_carType.setText(vehicleData.getVehicle_type());
        tv_recognite_carType.setEnabled(true);
        tv_recognite_brandNum.setText(vehicleData.getModel());
        tv_recognite_brandNum.setEnabled(true);
        // The register date is shown with dashes so that the confirmed value, normalised again by
        // handleDate on submit, keeps the same format.
        tv_recognite_registeDate.setText(handleDate(vehicleData.getRegister_date()));
        tv_recognite_registeDate.setEnabled(true);
        ll_recognite_tip.setEnabled(false);
        hideTip();
        tv_recognite_besure.setVisibility(View.VISIBLE);
    }

    /***
     * 重置车辆信息
     */
    private void resetCarIDcardInfo() {
        // As with the other reset methods, this clears and locks every vehicle field and
        // re-enables the tip area for the recognition retry.
        tv_recognite_owerName.setText("");
        tv_recognite_owerName.setEnabled(false);
        tv_recognite_CarNumb.setText("");
        tv_recognite_CarNumb.setEnabled(false);
        tv_recognite_carType.setText("");
        tv_recognite_carType.setEnabled(false);
        tv_recognite_brandNum.setText("");
        tv_recognite_brandNum.setEnabled(false);
        tv_recognite_registeDate.setText("");
        tv_recognite_registeDate.setEnabled(false);
        ll_recognite_tip.setEnabled(true);
    }

    /**
     * Only an 8-character value is reformatted. A dash goes in at index 4 and then at index 7,
     * because the first insert shifts the text: "20180305" becomes "2018-0305" and then
     * "2018-03-05". Null, empty or any other length is returned unchanged.
     */
    private String handleDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        if (date.length() == 8) {
            StringBuffer buffer = new StringBuffer(date);
            buffer.insert(4, "-");
            buffer.insert(7, "-");
            return buffer.toString();
        }
        return date;
    }

    /***
     * 格式化时间
     */
    private String formatDate(String start, String before) {
        // Derives the licence expiry from the start date and a value that is either a full date or
        // a number of years. Any parsing failure falls back to the start date, or to an empty
        // string when there is none.
        try {
            if (TextUtils.isEmpty(before)) {
                if (TextUtils.isEmpty(start)) {
                    return "";
                }
                return start;
            }
            // A full 8-character end date wins and is only given dashes, for example "20240310"
            // becomes "2024-03-10".
            if (before.length() == 8) {
                StringBuffer buffer = new StringBuffer(before);
                buffer.insert(4, "-");
                buffer.insert(7, "-");
                return buffer.toString();
            }
            // A 1- or 2-character value is taken as years added to the start year. For start
            // "20150310" and "6", the buffer becomes "2015-03-10", the tail is "-03-10", and the
            // result is 2015 + 6 = 2021, giving "2021-03-10". A non-numeric value or a start
            // shorter than four characters throws and reaches the catch.
            if (before.length() == 1 || before.length() == 2) {
                if (TextUtils.isEmpty(start)) {
                    return "";
                }
                StringBuffer buffer = new StringBuffer(start);
                buffer.insert(4, "-");
                buffer.insert(7, "-");
                String str = buffer.substring(4);
                return (Integer.parseInt(buffer.substring(0, 4)) +
                        Integer.parseInt(before)) + str;
            }
            // Any other length of end value falls back to the undashed start date.
            if (TextUtils.isEmpty(start)) {
                return "";
            }
            return start;
        } catch (Exception e) {
            if (TextUtils.isEmpty(start)) {
                return "";
            }
            return start;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers with result code 1004 rather than RESULT_OK, and only request 10014
        // is handled; an empty selection leaves the current image and fields untouched.
        if (resultCode == 1004) {
            if (data != null && requestCode == 10014) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    path = images.get(0).path;
                    // The image view is refreshed exactly as in initData, then the fields for the
                    // current type are cleared before a fresh recognition is started on the new
                    // path.
                    imagePipeline.evictFromMemoryCache(Uri.parse("file://" + path));
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + path))
                            .setResizeOptions(new ResizeOptions(w, DensityUtil.dip2px(this, 240)))
                            .build();
                    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();

                    PipelineDraweeController controller = (PipelineDraweeController) builder
                            .setOldController(civ_idcard.getController())
                            .setImageRequest(request)
                            .build();
                    civ_idcard.setController(controller);
                    switch (type) {
                        case 0:
                            resetDriverInfo();
                            break;
                        case 1:
                            resetIDcardInfo();
                            break;
                        case 2:
                            resetCarIDcardInfo();
                            break;
                    }
                    compressImg(path);
                }
            }
        }
    }


    /**
     * 压缩图片
     */
    private void compressImg(String path) {
        // An empty path skips compression and shows the processing-failure tip through message 1.
        if (TextUtils.isEmpty(path)) {
            h.sendEmptyMessage(1);
            return;
        }
        // The spinner goes up before the asynchronous compression, so the user sees progress for
        // both compression and recognition.
        showProgress();
        ArrayList<File> files = new ArrayList<>();
        File file = new File(path);
        // Luban writes the compressed copy into the upload directory; files at or below 1024 KB
        // are passed through uncompressed.
        Luban.with(RecogniteActivity.this)
                .load(file)                     //传人要压缩的图片
                .ignoreBy(1024)                       //设置忽略压缩大小
                .setTargetDir(UtilUploadImage.getPath())                     //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() { }

                    @Override
                    public void onSuccess(File file) {
                        // A null result counts as a processing failure. Otherwise the compressed
                        // file goes to the OCR call for the current type; types outside 0 to 2
                        // start no recognition.
                        if (null == file) {
                            h.sendEmptyMessage(1);
                        } else {
                            switch (type) {
                                case 0:
                                    reCognitionDriver(file);
                                    break;
                                case 1:
                                    reCognitionOcrIDcard(file);
                                    break;
                                case 2:
                                    reCognitionCarIDcard(file);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any compression error shows the processing-failure message, whose text
                        // asks the user to pick the image again.
                        h.sendEmptyMessage(1);
                    }
                }).launch();    //启动压缩

    }

    /**
     * Created during construction on the main thread, so its messages are handled there. The OCR
     * callbacks run on network threads and use it to reach the views: what 0 shows the recognised
     * fields for the current type, 1 reports an image-processing failure, and 2 reports a
     * recognition failure with a tap-to-retry hint.
     */
    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    switch (type) {
                        case 0:
                            updateDriverInfo();
                            break;
                        case 1:
                            updateIDcardInfo();
                            break;
                        case 2:
                            updateCarIDcardInfo();
                            break;
                    }
                    break;
                case 1:
                    showFail("证件照处理异常，请点击图片重新选择");
                    break;
                case 2:
                    showFail("证件识别失败，点击重试");

                    break;
            }
        }
    };

    /**
     * 驾驶证识别
     */
    private void reCognitionDriver(File file) {
        // Encodes the compressed file in base64 on the calling thread, then starts a new thread
        // that posts it as a form to the driver's licence OCR endpoint.
        if (file == null) {
            return;
        }
        imgBase = UtilGetBase64.getBase64(file);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpUtil.getInstance().httpPostForm(
                        "dm-52.data.aliyun.com",
                        "/rest/160601/ocr/ocr_driver_license.json",
                        null, null, HedlerGetBody.getIdentity("face",
                                imgBase), null, new
                                okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call
                                                                  call,
                                                          IOException e) {
                                        h.sendEmptyMessage(2);
                                    }

                                    @Override
                                    public void onResponse(Call call,
                                                           okhttp3.Response response) throws IOException {
                                        try {
                                            Gson gson = new Gson();
                                            // The response holds a list of outputs; the first
                                            // one's data value is itself a JSON string that is
                                            // parsed a second time into the licence object. An
                                            // empty list or malformed JSON throws and becomes
                                            // message 2.
                                            EntityOutput.value outputValue =
                                                    gson.fromJson(response.body().string(),
                                                            EntityOutputs.class).getOutputs().get(0).getOutputValue();
                                            // The result is stored in the shared field before the
                                            // success message is sent, so updateDriverInfo reads
                                            // it only after the assignment.
                                            datas_driver = gson.fromJson(outputValue.getDataValue(), EntityOcrDriverLicenseData.class);

                                            // Recognition counts as successful only when the
                                            // service reports success and key information was
                                            // found; otherwise the failure tip is shown.
                                            if (datas_driver.isSuccess() && datas_driver.isHasKeyInfo()) {
                                                h.sendEmptyMessage(0);
                                            } else {
                                                h.sendEmptyMessage(2);
                                            }
                                        } catch (Exception e) {
                                            h.sendEmptyMessage(2);
                                        }
                                    }
                                });
            }
        };
        new Thread(runnable).start();
    }


    /**
     * 识别身份证
     */
    private void reCognitionOcrIDcard(File file) {
        // Works the same way as the licence recognition, but against the ID card endpoint, and
        // fills datas_face for updateIDcardInfo.
        if (file == null) {
            return;
        }
        imgBase = UtilGetBase64.getBase64(file);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpUtil.getInstance().httpPostForm(
                        "dm-51.data.aliyun.com",
                        "/rest/160601/ocr/ocr_idcard.json",
                        null, null, HedlerGetBody.getIdentity("face",
                                imgBase), null, new
                                okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call
                                                                  call,
                                                          IOException e) {
                                        h.sendEmptyMessage(2);
                                    }

                                    @Override
                                    public void onResponse(Call call,
                                                           okhttp3.Response response) throws IOException {
                                        try {
                                            Gson gson = new Gson();
                                            EntityOutput.value outputValue =
                                                    gson.fromJson(response.body().string(),
                                                            EntityOutputs.class).getOutputs().get(0).getOutputValue();
                                            // The nested data value is parsed into the ID card
                                            // object; both the success flag and the
                                            // key-information flag must be true to show the
                                            // fields.
                                            datas_face = gson.fromJson(outputValue.getDataValue(),
                                                    EntityOcrIdFaceData.class);

                                            if (datas_face.isSuccess() && datas_face.isHasKeyInfo()) {
                                                h.sendEmptyMessage(0);
                                            } else {
                                                h.sendEmptyMessage(2);
                                            }
                                        } catch (Exception e) {
                                            h.sendEmptyMessage(2);
                                        }
                                    }
                                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 识别行驶证
     */
    private void reCognitionCarIDcard(File file) {
        // Works the same way as the other two recognitions, except that the request body comes
        // from getDriving, and the result fills vehicleData for updateCarIDcardInfo.
        if (file == null) {
            return;
        }
        imgBase = UtilGetBase64.getBase64(file);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpUtil.getInstance().httpPostForm(
                        "dm-53.data.aliyun.com",
                        "/rest/160601/ocr/ocr_vehicle.json",
                        null, null, HedlerGetBody.getDriving(imgBase), null, new
                                okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call
                                                                  call,
                                                          IOException e) {
                                        h.sendEmptyMessage(2);
                                    }

                                    @Override
                                    public void onResponse(Call call,
                                                           okhttp3.Response response) throws IOException {
                                        try {
                                            Gson gson = new Gson();
                                            EntityOutput.value outputValue =
                                                    gson.fromJson(response.body().string(),
                                                            EntityOutputs.class).getOutputs().get(0).getOutputValue();
                                            // Parsing failures, an empty outputs list and negative
                                            // flags all lead to message 2, so every unsuccessful
                                            // outcome shows the tap-to-retry tip.
                                            vehicleData = gson.fromJson(outputValue.getDataValue(),
                                                    EntityOcrVehicleData.class);

                                            if (vehicleData.isSuccess() && vehicleData.isHasKeyInfo()) {
                                                h.sendEmptyMessage(0);
                                            } else {
                                                h.sendEmptyMessage(2);
                                            }
                                        } catch (Exception e) {
                                            h.sendEmptyMessage(2);
                                        }
                                    }
                                });
            }
        };
        new Thread(runnable).start();
    }

    /***
     * 上传证件照片
     */
    private void upLoadImg() {
        // If the same picture was already uploaded and produced a url, for example when a submit
        // was rejected and the user confirms again after editing, the upload is skipped and the
        // stored url is submitted.
        if (path.equals(oldPath) && !TextUtils.isEmpty(url)) {
            finishRecohnite();
        } else {
            // oldPath is recorded before the upload finishes. If the upload fails, url becomes
            // empty, so the next confirm still uploads again.
            oldPath = path;
            ll_recognite_upload.setVisibility(View.VISIBLE);
            ImageItem imageItem = new ImageItem();
            imageItem.path = path;
            ArrayList<ImageItem> data = new ArrayList<>();
            data.add(imageItem);
            UtilUploadImage.uploadImage(data, this, new UtilUploadImage.OnGetImageListener() {
                @Override
                public void getImage(String message, String path) {
                    // The returned message is kept as the url even when empty; an empty value
                    // means failure, and the overlay is hidden in both cases.
                    url = message;
                    ll_recognite_upload.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(message)) {
                        ToastUtils.showShortToast("证件上传失败,点击确认信息重新上传");
                    } else {
                        finishRecohnite();
                    }
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the on-screen back button and is always
        // consumed; other keys return false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 4 || type == 5) {
                finish();
            } else {
                publicAsksDialog.showDilog("是否放弃证件识别上传？");
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes the picker's temporary folder under external storage when the screen is
            // destroyed; any exception, such as a storage permission error, is swallowed so
            // destruction is never interrupted.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + ImagePicker.FIRSTFILEPATH+"//TempFile/");
            if (file.exists()) {
                delete(file);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Deletes depth-first: a file is removed directly, and a directory has its children removed
     * before itself. A directory whose listing is null or empty is deleted immediately, and the
     * return values of delete are not checked.
     */
    private void delete(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if(file.isDirectory()){
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
        }
    }

}
