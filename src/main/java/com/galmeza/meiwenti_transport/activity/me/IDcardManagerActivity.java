/*
 * Lets a user photograph both sides of an ID card, fill in or correct the name and card number,
 * upload the photos and submit them, or view a stored record read-only. On start, getIdCard
 * fetches the stored record. Depending on the returned audit state, it either locks the form
 * through showIDcard or clears it for input, and pull-to-refresh runs the same fetch again.
 * Capturing a side opens the SDK camera, and onActivityResult keeps the local path in imgPath1 or
 * imgPath2; the front photo is also compressed by lubanImg and sent by recIDCard to a remote OCR
 * service to prefill the fields. savaIdcard uploads both files, collects their URLs in image1 and
 * image2, and calls netRealName only after both arrive, while one lazily built progressDialog is
 * reused by compression, OCR and submit.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.EntityIdCardData;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.JsonCallback;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.me.publiclibrary.imagepicker.bean.ImageItem;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.client.CallBack.ReclDCardCallBack;
import com.galmeza.meiwenti_transport.client.constant.HttpUtil;
import com.galmeza.meiwenti_transport.client.entity.EntityOcrIdBackData;
import com.galmeza.meiwenti_transport.client.entity.EntityOcrIdFaceData;
import com.galmeza.meiwenti_transport.client.entity.EntityOutput;
import com.galmeza.meiwenti_transport.client.entity.EntityOutputs;
import com.galmeza.meiwenti_transport.client.util.HedlerGetBody;
import com.galmeza.meiwenti_transport.client.util.UtilGetBase64;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.FileUtil;
import com.galmeza.meiwenti_transport.util.ScreenInfo;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.util.UtilUploadImage;
import com.galmeza.meiwenti_transport.view.FixRequestDisallowTouchEventPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class IDcardManagerActivity extends BaseActivity {

    private LinearLayout llPositive;
    private LinearLayout llNegative;
    private TextView tvHint;
    private EditText etIDcard;
    private EditText etName;
    private TextView tvRepeatPositive;
    private TextView tvRepeatNegative;
    private SimpleDraweeView sdvPositive;
    private SimpleDraweeView sdvNegative;
    private String name;
    private String idcard;
    /**
     * Local path of the captured front photo; stays empty until a front capture returns, and both
     * the back-key check and savaIdcard treat empty as not captured.
     */
    private String imgPath1 = "";
    /**
     * Local path of the captured back photo, with the same empty-means-missing rule as imgPath1.
     */
    private String imgPath2 = "";
    private ProgressDialog progressDialog;
    /**
     * Counts successful uploads in the current submit; savaIdcard resets it to 0 and netRealName
     * fires when it reaches 2.
     */
    private int num;
    private int state = 3;//1正常显示    3输入
    private ScreenInfo screenInfo;
    /**
     * Server URLs of the uploaded front and back photos, filled by the upload callback keyed by
     * sfzzm and sfzfm and then sent by netRealName.
     */
    private String image1;
    private String image2;
    private PublicAsksDialog publicAsksDialog;
    /**
     * Record id returned by getIdCard; sent with the save request and left empty when no record
     * was loaded.
     */
    private String id = "";
    /**
     * Shared preview width for both card sides: the screen width minus 30dp, set in initView.
     */
    private int w;

    private StoreHouseHeader header;
    @BindView(R.id.tv_base_title)
    TextView txtTitle;
    @BindView(R.id.tv_base_righthandle)
    TextView txtFound;
    @BindView(R.id.iii_srl_refresh)
    FixRequestDisallowTouchEventPtrFrameLayout iiiSrlRefresh;
    @BindView(R.id.iii_sv)
    ScrollView iiiSv;

    private static final String TAG = "IDcardManagerActivity";
    /**
     * Both capture buttons use this code, so onActivityResult tells front from back by the
     * returned content type, not by the request code.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Each side always writes to the same file name, so a retake overwrites the previous photo at
     * an unchanged path.
     */
    private static final String IMG_NAME_BACK = "sfzfm";
    private static final String IMG_NAME_FRONT = "sfzzm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_identification_idcard);
        // Binding must come before initView, which uses txtTitle and txtFound, and before
        // getIdCard, whose onFinish touches iiiSrlRefresh.
        ButterKnife.bind(this);
        initLoadFailView();
        initView();
        initData();
        // Prepares the native quality model that the camera intents rely on, because they request
        // manual model handling; onDestroy releases it.
        initOCR();
        initRefresh();
    }

    private void initRefresh() {
        header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        // The header draws this text as animated strokes; onUIReset and onUIRefreshPrepare put it
        // back after the Loading and finish labels.
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        iiiSrlRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only while the ScrollView is at its top, so pulling down in
                // the middle of the content scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, iiiSv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        iiiSrlRefresh.addPtrUIHandler(new PtrUIHandler() {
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
                // The reload starts from this UI callback; getIdCard's onFinish ends the refresh
                // 300 ms after its request finishes.
                getIdCard();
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
        iiiSrlRefresh.setDurationToCloseHeader(2000);
        iiiSrlRefresh.setHeaderView(header);
        iiiSrlRefresh.addPtrUIHandler(header);
        // Resistance 1.7 makes the header move less than the finger. With ratio 1.2, a 100px
        // header must be pulled past 120px, and because pull-to-refresh is false, the refresh
        // starts on release rather than during the drag.
        iiiSrlRefresh.setResistance(1.7f);
        iiiSrlRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        iiiSrlRefresh.setDurationToClose(50);
        iiiSrlRefresh.setPullToRefresh(false);
        // Keeps the header, with its Loading text, visible for the whole request instead of
        // collapsing it.
        iiiSrlRefresh.setKeepHeaderWhenRefresh(true);
    }

    private void initOCR() {
        // Token results are ignored here; nothing below waits on or checks them.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败
            }
        }, getApplicationContext());

        // Loads the native quality model with the SDK license. Failures are only logged: codes 10
        // to 12 get fixed messages and any other code is logged as the bare number.
        CameraNativeHelper.init(this, OCR.getInstance().getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Log.d(TAG, "onError: " + msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The large placeholder and the retake text of a side start the same capture; only the
        // output file and the content type differ between sides.
        switch (v.getId()) {
            case R.id.iii_tv_repeat_positive:
            case R.id.iii_ll_positive:
                intent = new Intent(this, CameraActivity.class);
                // The camera writes straight into this fixed file, and onActivityResult builds the
                // same path again from the same name.
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(getApplication(), IMG_NAME_FRONT).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
                // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
                // 请手动使用CameraNativeHelper初始化和释放模型
                intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.iii_tv_repeat_negative:
            case R.id.iii_ll_negative:
                intent = new Intent(this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(getApplication(), IMG_NAME_BACK).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
                // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
                // 请手动使用CameraNativeHelper初始化和释放模型
                intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("身份证");
        llPositive = findViewById(R.id.iii_ll_positive);
        llPositive.setOnClickListener(this);
        llNegative = findViewById(R.id.iii_ll_negative);
        llNegative.setOnClickListener(this);
        tvHint = findViewById(R.id.iii_tv_hint);
        tvRepeatPositive = findViewById(R.id.iii_tv_repeat_positive);
        tvRepeatPositive.setOnClickListener(this);
        tvRepeatNegative = findViewById(R.id.iii_tv_repeat_negative);
        tvRepeatNegative.setOnClickListener(this);
        etName = findViewById(R.id.iii_et_name);
        etIDcard = findViewById(R.id.iii_et_idcard);
        sdvPositive = findViewById(R.id.iii_sdv_positive);
        sdvNegative = findViewById(R.id.iii_sdv_negative);
        // Start with both placeholders shown and both retake links hidden until a photo is
        // captured.
        isUploadIDcardPositive(false);
        isUploadIDcardNegative(false);

        screenInfo = new ScreenInfo(this);
        // Example: a 1080px screen at density 3 turns 30dp into 90px, so w is 990 and h is 495,
        // giving each card side a 2:1 preview.
        w = screenInfo.getWidth() - DensityUtil.dip2px(this, 30);
        int h = w / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sdvPositive.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        sdvPositive.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) sdvNegative.getLayoutParams();
        layoutParams2.width = w;
        layoutParams2.height = h;
        sdvNegative.setLayoutParams(layoutParams2);

        // Loads any stored record at once; the result either locks the form or clears it for
        // input.
        getIdCard();
        txtFound.setVisibility(View.VISIBLE);
        txtFound.setText("提交");
    }

    @Override
    protected void initData() {
        super.initData();
        // One dialog serves both exits that have unsaved input: its cancel listener closes the
        // activity, while its confirm listener only closes the dialog so editing can go on.
        publicAsksDialog = new PublicAsksDialog(this, 3, "温馨提示");
        publicAsksDialog.setOnCancelBtnClickListener(new PublicAsksDialog.OnCancelBtnClickListener() {
            @Override
            public void OnCancelBtnClick() {
                finish();
            }
        });
        publicAsksDialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
            @Override
            public void OnComfortBtnClick() {
                publicAsksDialog.onDismiss(null);
            }
        });
    }

    /**
     * Switches the front side between the capture placeholder (false) and the retake link shown
     * over the preview (true).
     */
    private void isUploadIDcardPositive(boolean isUpload) {
        if (isUpload) {
            llPositive.setVisibility(View.GONE);
            tvRepeatPositive.setVisibility(View.VISIBLE);
        } else {
            llPositive.setVisibility(View.VISIBLE);
            tvRepeatPositive.setVisibility(View.GONE);
        }
    }

    /**
     * Same switch for the back side.
     */
    private void isUploadIDcardNegative(boolean isUpload) {
        if (isUpload) {
            llNegative.setVisibility(View.GONE);
            tvRepeatNegative.setVisibility(View.VISIBLE);
        } else {
            llNegative.setVisibility(View.VISIBLE);
            tvRepeatNegative.setVisibility(View.GONE);
        }
    }

    /**
     * Read-only mode for a stored record: sets state to 1, hides every capture control and the
     * submit action, and locks both fields, so both back handlers finish at once.
     */
    private void showIDcard() {
        state = 1;
        llPositive.setVisibility(View.GONE);
        llNegative.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
        tvRepeatPositive.setVisibility(View.GONE);
        tvRepeatNegative.setVisibility(View.GONE);
        etIDcard.setEnabled(false);
        etName.setEnabled(false);
        txtFound.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_base_back, R.id.tv_base_righthandle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_base_back:
                if (state == 1) {
                    finish();
                    return;
                }
                // Leaves without asking only when no text was typed and no photo was captured;
                // otherwise publicAsksDialog asks before anything is discarded.
                if (TextUtils.isEmpty(etName.getText()) && TextUtils.isEmpty(etIDcard.getText()) && TextUtils.isEmpty(imgPath1) && TextUtils.isEmpty(imgPath2)) {
                    finish();
                } else {
                    publicAsksDialog.showDilog("上传的照片还未保存，请确认是否继续编辑保存。", "放弃编辑", "继续保存");
                }
                break;
            case R.id.tv_base_righthandle:
                savaIdcard();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar back handling and returns true, so the system does not also finish
        // the activity; other keys return false and are reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (state == 1) {
                finish();
                return true;
            }
            if (TextUtils.isEmpty(etName.getText()) && TextUtils.isEmpty(etIDcard.getText()) && TextUtils.isEmpty(imgPath1) && TextUtils.isEmpty(imgPath2)) {
                finish();
            } else {
                publicAsksDialog.showDilog("上传的照片还未保存，请确认是否继续编辑保存。", "放弃编辑", "继续保存");
            }
            return true;
        }
        return false;
    }

    /**
     * 提交身份证图片信息
     */
    private void savaIdcard() {
        // The checks run in a fixed order (front photo, back photo, name, card number), and only
        // the first missing item is reported.
        if (imgPath1.isEmpty()) {
            ToastUtils.showShortToast("注:身份证正面未提交");
            return;
        }
        if (imgPath2.isEmpty()) {
            ToastUtils.showShortToast("注:身份证反面未提交");
            return;
        }
        if (etName.getText().toString().isEmpty()) {
            ToastUtils.showShortToast("注:姓名未填写");
            return;
        }
        if (etIDcard.getText().toString().isEmpty()) {
            ToastUtils.showShortToast("注:证件号未填写");
            return;
        }
        if (progressDialog == null) {
            initDialog();
        }
        progressDialog.setMessage("信息提交中，请稍后...");
        progressDialog.show();
        // Submit stays disabled until an upload fails or the save request finishes, so a second
        // tap cannot start a parallel submit.
        txtFound.setEnabled(false);
        // Reset on each submit so a count left from an earlier attempt cannot reach 2 early.
        num = 0;
        ArrayList<ImageItem> upImageList = new ArrayList<>();
        ImageItem imageItem1 = new ImageItem();
        // These names are the keys that getImage and onError compare against to route each URL or
        // error to the right side.
        imageItem1.name = "sfzzm";
        imageItem1.path = imgPath1;
        upImageList.add(imageItem1);
        ImageItem imageItem2 = new ImageItem();
        imageItem2.name = "sfzfm";
        imageItem2.path = imgPath2;
        upImageList.add(imageItem2);
        UtilUploadImage.uploadImage(upImageList, this, new UtilUploadImage.OnGetImageOrErroListener() {
            @Override
            public void getImage(String succeedImageUrl, String img_name, String img_key) {
                // Uploads may finish in either order; each URL goes to image1 or image2 by key.
                // For example, back then front gives num 1, then 2, and only then netRealName
                // runs.
                num++;
                if (img_key.equals("sfzzm")) {
                    image1 = succeedImageUrl;
                } else if (img_key.equals("sfzfm")) {
                    image2 = succeedImageUrl;
                }
                if (num == 2) {
                    netRealName();
                }
            }

            @Override
            public void onError(int failFileNumbers, String key) {
                // A failed upload re-enables submit, hides the dialog and names the side to
                // capture again.
                txtFound.setEnabled(true);
                progressDialog.dismiss();
                if (key.equals("sfzzm")) {
                    ToastUtils.showShortToast("注:请重新选择身份证正面");
                } else if (key.equals("sfzfm")) {
                    ToastUtils.showShortToast("注:请重新选择身份证反面面");
                }
            }
        });
    }

    /**
     * 实名认证
     */
    private void netRealName() {
        // Sends the name and number as they stand in the fields, which may differ from the OCR
        // result, along with both uploaded URLs and the record id, which is empty for a first
        // submission.
        OkGo.<EntityData>post(URL.urlSaveIdCard)
                .params("aid", UserInfoManage.aid)
                .params("idcard", etIDcard.getText().toString())
                .params("name", etName.getText().toString())
                .params("id", id)
                .params("image1", image1)
                .params("image2", image2)
                .execute(new JsonCallback<EntityData>(EntityData.class) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        txtFound.setEnabled(true);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        if (response == null) return;
                        String msg = response.body().data.msg;
                        // State 0 means the record was saved and closes the page; the server
                        // message is shown in both cases.
                        if ("0".equals(response.body().data.state)) {
                            finish();
                        }
                        ToastUtils.showShortToast(msg);
                    }
                });
    }

    /**
     * 初始化加载中dialog
     */
    private void initDialog() {
        // Built once and reused; the compression step and savaIdcard each rewrite the message
        // before showing it.
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("信息提交中，请稍后...");
    }

    /**
     * 获取身份证信息
     */
    private void getIdCard() {
        OkGo.<EntityIdCardData>post(URL.urlGetIdCard)
                .params("aid", UserInfoManage.aid)
                .execute(new JsonDialogCallback<EntityIdCardData>(this, "加载中...", EntityIdCardData.class) {

                    @Override
                    public void onSuccess(Response<EntityIdCardData> response) {
                        super.onSuccess(response);
                        if (response == null) return;
                        try {
                            String msg = response.body().data.msg;
                            // Only state 0 carries a record; a missing body, data or obj throws
                            // into the catch and shows a generic error.
                            if ("0".equals(response.body().data.state)) {
                                EntityIdCardData.DataBean.ObjBean obj = response.body().data.obj;
                                id = obj.id;
                                // Audit state 2 or 3 clears the photos, text and paths and reopens
                                // input with state 3; any other value fills in the stored images
                                // and text and switches to read-only.
                                if ("3".equals(obj.auditState) || "2".equals(obj.auditState)) {
                                    isUploadIDcardPositive(false);
                                    isUploadIDcardNegative(false);
                                    tvHint.setVisibility(View.VISIBLE);
                                    etIDcard.setEnabled(true);
                                    etName.setEnabled(true);
                                    txtFound.setVisibility(View.VISIBLE);
                                    sdvPositive.setImageURI("");
                                    sdvNegative.setImageURI("");
                                    etIDcard.setText("");
                                    etName.setText("");
                                    imgPath1 = "";
                                    imgPath2 = "";
                                    state = 3;
                                } else {
                                    sdvPositive.setImageURI(obj.image1);
                                    sdvNegative.setImageURI(obj.image2);
                                    etIDcard.setText(obj.idcard);
                                    etIDcard.setEnabled(false);
                                    etName.setText(obj.name);
                                    etName.setEnabled(false);
                                    showIDcard();
                                }
                            } else {
                                // The 暂无数据 reply is not shown, so a user with no record simply
                                // sees the empty form.
                                if (!"暂无数据".equals(msg))
                                    ToastUtils.showShortToast(msg);
                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast("系统异常");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Ends the refresh 300 ms after the request, which keeps the Loading
                        // header visible briefly even for a fast reply; this also runs after the
                        // first load from initView.
                        iiiSrlRefresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iiiSrlRefresh.refreshComplete();
                            }
                        }, 300);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures, missing data and other request codes are ignored.
        if (requestCode == REQUEST_CODE_CAMERA && RESULT_OK == resultCode && data != null) {
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            if (!TextUtils.isEmpty(contentType)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    // Builds again the path the camera wrote to, since the result carries only the
                    // content type.
                    String imgPath = FileUtil.getSaveFile(getApplicationContext(), IMG_NAME_FRONT).getAbsolutePath();
                    isUploadIDcardPositive(true);
                    // Every retake reuses this URI, so its cached image is evicted before the view
                    // loads the new photo.
                    Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + imgPath));
                    sdvPositive.setImageURI(Uri.parse("file://" + imgPath));
                    // Clears the old text so values from a previous card do not linger if OCR
                    // fails.
                    etName.setText("");
                    etIDcard.setText("");
                    // recIDCard calls back from a worker thread, so the views and the toast are
                    // updated through runOnUiThread.
                    lubanImg(imgPath, "face", new ReclDCardCallBack() {
                        @Override
                        public void onSuccess(final EntityOcrIdFaceData ocrIdFaceData) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etName.setText(ocrIdFaceData.getName());
                                    etIDcard.setText(ocrIdFaceData.getNum());
                                }
                            });
                        }

                        @Override
                        public void onError(final String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLongToast(msg);
                                }
                            });
                        }
                    });
                    // Set before OCR finishes, so submitting needs only the photo, not a
                    // successful recognition.
                    imgPath1 = imgPath;
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    // The back side is only shown and stored; it is not sent for recognition.
                    String imgPath = FileUtil.getSaveFile(getApplicationContext(), IMG_NAME_BACK).getAbsolutePath();
                    isUploadIDcardNegative(true);

                    Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + imgPath));
                    sdvNegative.setImageURI(Uri.parse("file://" + imgPath));
                    imgPath2 = imgPath;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 释放CameraNativeHelper初始化的本地质量控制模型
        CameraNativeHelper.release();
        super.onDestroy();
    }

    // 压缩图片后进行身份证识别
    private void lubanImg(String imgPath, final String key, final ReclDCardCallBack reclDCardCallBack) {
        File file = new File(imgPath);
        // Compresses the photo into FileUtil.getPath() before recognition; ignoreBy(1024) is
        // Luban's size threshold in KB, and files below it are left uncompressed.
        Luban.with(this)
                .load(file)
                .ignoreBy(1024)
                .setTargetDir(FileUtil.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The dialog appears when compression starts and stays up through
                        // recognition; the failure paths here and the callbacks in recIDCard
                        // dismiss it.
                        if (progressDialog == null)
                            initDialog();
                        progressDialog.setMessage("身份证自动识别中，请稍后...");
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A null result is treated the same as a compression error.
                        if (file != null) {
                            recIDCard(file, key, reclDCardCallBack);
                        } else {
                            if (reclDCardCallBack != null)
                                reclDCardCallBack.onError("请重新拍摄身份证");
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (reclDCardCallBack != null)
                            reclDCardCallBack.onError("请重新拍摄身份证");
                        progressDialog.dismiss();
                    }
                }).launch();
    }

    private void recIDCard(File file, final String idCardSide, final ReclDCardCallBack reclDCardCallBack) {
        if (file == null) {
            return;
        }
        // The whole compressed image goes as Base64 text into the form body that
        // HedlerGetBody.getIdentity builds together with the side name.
        final String imgBase = UtilGetBase64.getBase64(file);
        final String host = "dm-51.data.aliyun.com";
        final String path = "/rest/160601/ocr/ocr_idcard.json";

        // The request runs on a new thread and its callbacks arrive on a background thread, so
        // callers must switch to the UI thread before touching views.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpUtil.getInstance().httpPostForm(host, path, null, null, HedlerGetBody.getIdentity(idCardSide, imgBase), null, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (reclDCardCallBack != null)
                            reclDCardCallBack.onError("身份证识别失败,请手动填写名字及身份证号");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        try {
                            Gson gson = new Gson();
                            // The reply nests a JSON string: outputs[0].outputValue.dataValue is
                            // parsed a second time into the type for that side. An empty outputs
                            // list or a missing field throws and ends in the catch.
                            EntityOutputs entityOutputs = gson.fromJson(response.body().string(), EntityOutputs.class);
                            EntityOutput.value outputValue = entityOutputs.getOutputs().get(0).getOutputValue();
                            if (idCardSide.equals("face")) {
                                EntityOcrIdFaceData ocrIdFaceData = gson.fromJson(outputValue.getDataValue(), EntityOcrIdFaceData.class);
                                // Front data counts only when both the success flag and the
                                // key-info flag are set; otherwise the user is asked to type the
                                // name and number.
                                if (ocrIdFaceData.isSuccess() && ocrIdFaceData.isHasKeyInfo()) {
                                    if (reclDCardCallBack != null)
                                        reclDCardCallBack.onSuccess(ocrIdFaceData);
                                } else {
                                    if (reclDCardCallBack != null)
                                        reclDCardCallBack.onError("身份证识别失败,请手动填写名字及身份证号");
                                }
                            } else if (idCardSide.equals("back")) {
                                EntityOcrIdBackData ocrIdBackData = gson.fromJson(outputValue.getDataValue(), EntityOcrIdBackData.class);
                                ocrIdBackData.isSuccess();
                            }
                        } catch (Exception e) {
                            if (reclDCardCallBack != null)
                                reclDCardCallBack.onError("身份证识别失败,请手动填写信息");
                        }
                        // Reached after every parse outcome, including the catch, so the dialog
                        // closes whatever the reply contained.
                        progressDialog.dismiss();
                    }
                });
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }
}
