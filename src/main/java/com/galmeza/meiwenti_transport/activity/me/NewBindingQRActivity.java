/*
 * Reads a QR code from the camera scanner, or from an image picked in the gallery, and acts on its
 * text. commitQRcode handles all text: a link-style code marked "MeiWenTi=nocar" opens the receipt
 * screen with its id. Any other text is decrypted and parsed with Gson, and a type tag picks
 * between a user binding, an information-department binding and a gas payment screen; untagged
 * text goes to oldQR, which tries the same targets by which fields are present. The progress
 * dialog is shared state: dismissing it always finishes the activity, and sets RESULT_OK first
 * when isSuccess is true. The camera runs between onResume and onPause, and the sound pool is
 * released in onDestroy.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.Result;
import com.lzy.okgo.EncryptUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.EntityGasQR;
import com.lzy.okgo.entity.EntityQR;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.ZXing.ZXingScannerView;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.me.publiclibrary.imagepicker.bean.ImageItem;
import com.me.publiclibrary.imagepicker.ui.ImageGridActivity;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.BindInformationActivity;
import com.galmeza.meiwenti_transport.activity.NTOCC.DriverReceiptActivity;
import com.galmeza.meiwenti_transport.activity.me.OilGasTerrace.PayGasManualActivity;
import com.galmeza.meiwenti_transport.activity.me.OilGasTerrace.PayGasolineActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.QRCodeDecoder;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import java.util.ArrayList;

/**
 * 提交二维码界面
 */
public class NewBindingQRActivity extends BaseActivity {
    /**
     * Hint text shown when camera permission is refused or a rationale is due, and hidden once
     * permission is granted.
     */
    private TextView txt_cameraAuthority;
    private ZXingScannerView zxing;
    private SoundPool pool;
    /**
     * Sound id returned by pool.load, passed back to pool.play on each scan.
     */
    private int sourceid;
    //预加载标志位
    private boolean isLoadComplete = false;
    //绑定是否成功
    private boolean isSuccess = false;
    private TextView tv_base_title;
    private TextView abd_tv_photo;
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int IMAGE_SELLER_BALANCE = 10009;
    /**
     * Shown while a code is processed; its dismiss listener finishes the activity, so every
     * dismiss also closes the screen.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_driver);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_cameraAuthority = (TextView) findViewById(R.id.txt_cameraAuthority);
        zxing = (ZXingScannerView) findViewById(R.id.zxing);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        abd_tv_photo = (TextView) findViewById(R.id.abd_tv_photo);
    }

    @Override
    protected void initData() {
        super.initData();

        openCameraAuthority();

        // At most 10 simultaneous streams on the system audio stream; the tip sound is loaded at
        // priority 0 and plays once loading has completed.
        pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        sourceid = pool.load(this, R.raw.qr_tip, 0);
        tv_base_title.setText("扫描二维码");

        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false); // 默认为true(点击弹窗外ProgressDialog消失)
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在处理二维码信息...");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //返回刷新界面
                if (isSuccess)
                    setResult(Activity.RESULT_OK);
                // Because finish runs on every dismiss, the dismiss in bindingCarOwner's onFinish
                // ends the screen after the request whether it succeeded or failed; only isSuccess
                // decides whether RESULT_OK is sent.
                finish();
            }
        });
    }

    @Override
    protected void addListener() {
        super.addListener();
        //相册
        abd_tv_photo.setOnClickListener(this);
        findViewById(R.id.ll_base_back).setOnClickListener(this);

        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // Until this fires, scans are handled without the tip sound, since playing an
                // unloaded sound is skipped.
                isLoadComplete = true;
            }
        });

        zxing.setResultHandler(new ZXingScannerView.ResultHandler() {
            @Override
            public void handleResult(Result result) {
                // String.valueOf turns a null result into the text "null", which is not empty and
                // would be passed on.
                String text = String.valueOf(result);

                if (isLoadComplete) {
                    // Plays the tip once at full left and right volume, lowest priority, no loop,
                    // normal rate.
                    pool.play(sourceid, 1, 1, 0, 0, 1);
                }

                if (!TextUtils.isEmpty(text)) {
                    commitQRcode(text);
                } else {
                    Toast.makeText(NewBindingQRActivity.this, "扫描结果为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the dialog first; each route then ends by starting another screen and finishing,
     * returning a result, dismissing the dialog, or throwing into the catch at the end, which
     * shows a failure toast and finishes.
     */
    private void commitQRcode(String text) {
        Log.d("jere", "commitQRcode: " + text);
        dialog.show();
        Gson gson = new GsonBuilder().serializeNulls().create();

        try {
            if (text.contains("MeiWenTi=nocar")) {
                // Example: text ending in "?MeiWenTi=nocar&id=42" gives the parts
                // "?MeiWenTi=nocar" and "id=42"; only the second contains "id", so "42" is passed
                // on. Text without "?" makes substring(-1) throw, and a part without "=" makes [1]
                // throw; both land in the catch.
                String[] split = text.substring(text.lastIndexOf("?")).split("&");
                for (String s : split) {
                    if (s.contains("id")) {
                        String id = s.split("=")[1];

                        Intent intent = new Intent(this, DriverReceiptActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        finish();
                    }
                }
                // Dismissing here also runs the listener's finish, so the activity ends even when
                // no part held an id.
                dialog.dismiss();
                return;
            }

            //解密
            text = EncryptUtil.decrypt(text);
            Log.d("jere", "commitQRcode: " + text);

            //解析字符串
            if (text.contains("MeiWenTi")) {
                // The text is parsed once only to read its type tag, then parsed again into the
                // bean that matches that tag.
                EntityQR userBean = gson.fromJson(text, EntityQR.class);
                if (!TextUtils.isEmpty(userBean.MeiWenTi)) {

                    //运输宝
                    if ("ysb".equals(userBean.MeiWenTi)) {
                        EntityQR.UserBean userBean1 = gson.fromJson(text, EntityQR.UserBean.class);
                        // A user code needs either a driver id or a trucker id; the scanned phone
                        // number is what gets used.
                        if (userBean1.driverId != null || userBean1.truckerId != null) {
                            //1车主  5司机  4车队长  3管理员
                            UserInfoManage manage = UserInfoManage.getInstance();
                            int userType = manage.getUserType();

                            // User types 4 and 1 send a binding request through bindingCarOwner,
                            // which leaves the dialog up until the request ends; types 5 and 3
                            // hand the scanned phone back to the caller.
                            switch (userType) {
                                case 4://车队长绑定车主
                                    bindingCarOwner(userBean1.userTel);
                                    break;
                                case 1://车主绑定车主
                                    bindingCarOwner(userBean1.userTel);
                                    break;
                                case 5://司机绑定车队长
                                case 3://管理员绑定车队长
                                    Intent intent = new Intent();
                                    intent.putExtra("phone", userBean1.userTel);
                                    // The caller reads the number from the "phone" extra; the
                                    // dialog is not dismissed here, so the dismiss listener's
                                    // RESULT_OK does not overwrite this result.
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                    break;
                            }
                        } else {
                            ToastUtils.showShortToast("扫码失败,请尝试重新扫码");
                            // The dismiss also finishes the activity through the listener.
                            dialog.dismiss();
                        }
                    }
                    //企业宝
                    else if ("qyb".equals(userBean.MeiWenTi)) {
                        // Handled exactly like the "xxb" tag below: a non-empty departmentId opens
                        // the information-department binding screen.
                        EntityQR.InfoBean infoBean = gson.fromJson(text, EntityQR.InfoBean.class);
                        if (!TextUtils.isEmpty(infoBean.departmentId)) {
                            Intent intent = new Intent(this, BindInformationActivity.class);
                            intent.putExtra("departmentId", infoBean.departmentId);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showShortToast("扫码失败,请尝试重新扫码");
                        }
                    }
                    //加油站
                    else if ("jyz".equals(userBean.MeiWenTi)) {
                        EntityQR.GasBean gasBean = gson.fromJson(text, EntityQR.GasBean.class);
                        //平台
                        if (gasBean.qrType != null && gasBean.qrType.equals("2")) {
                            Intent intent = new Intent(this, PayGasolineActivity.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("EntityGasQR", new EntityGasQR(gasBean));
                            startActivity(intent);
                            finish();
                        }

                        //线下
                        else if (gasBean.gasId != null) {
                            Intent intent = new Intent(this, PayGasManualActivity.class);
                            intent.putExtra("gasId", gasBean.gasId);
                            intent.putExtra("productId", gasBean.oilProductId);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showShortToast("扫码失败,请尝试重新扫码");
                        }
                    }
                    //信息宝
                    else if ("xxb".equals(userBean.MeiWenTi)) {
                        EntityQR.InfoBean infoBean = gson.fromJson(text, EntityQR.InfoBean.class);
                        if (!TextUtils.isEmpty(infoBean.departmentId)) {
                            Intent intent = new Intent(this, BindInformationActivity.class);
                            intent.putExtra("departmentId", infoBean.departmentId);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showShortToast("扫码失败,请尝试重新扫码");
                        }
                    } else {
                        // An unknown tag is thrown so that it reaches the shared catch, with the
                        // same toast and finish as any other failure.
                        throw new Exception("扫码失败");
                    }
                } else {
                    //老版本的二维码
                    oldQR(gson, text);
                }
            } else {
                //老版本的二维码
                oldQR(gson, text);
            }


        } catch (Exception e) {
            Toast.makeText(this, "扫码失败,请尝试重新扫码", Toast.LENGTH_SHORT).show();
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Handles codes without a type tag by parsing the same text as three bean types and checking
     * fields in a fixed order: departmentId, then qrType "2", then gasId, then a driver or trucker
     * id. The first match wins, so a code with both departmentId and gasId opens the
     * information-department screen. No match, or text that Gson cannot parse, throws to
     * commitQRcode's catch.
     */
    private void oldQR(Gson gson, String text) throws Exception {
        EntityQR.InfoBean infoBean = gson.fromJson(text, EntityQR.InfoBean.class);
        EntityQR.GasBean gasBean = gson.fromJson(text, EntityQR.GasBean.class);
        EntityQR.UserBean userBean1 = gson.fromJson(text, EntityQR.UserBean.class);

        if (!TextUtils.isEmpty(infoBean.departmentId)) {
            Intent intent = new Intent(this, BindInformationActivity.class);
            intent.putExtra("departmentId", infoBean.departmentId);
            startActivity(intent);
            finish();
        }
        //平台
        else if (gasBean.qrType != null && gasBean.qrType.equals("2")) {
            Intent intent = new Intent(this, PayGasolineActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("EntityGasQR", new EntityGasQR(gasBean));
            startActivity(intent);
            finish();
        }

        //gasId
        else if (gasBean.gasId != null) {
            Intent intent = new Intent(this, PayGasManualActivity.class);
            intent.putExtra("gasId", gasBean.gasId);
            intent.putExtra("productId", gasBean.oilProductId);
            startActivity(intent);
            finish();
        }
        else if (userBean1.driverId != null || userBean1.truckerId != null) {
            //1车主  5司机  4车队长  3管理员
            UserInfoManage manage = UserInfoManage.getInstance();
            int userType = manage.getUserType();

            switch (userType) {
                case 4://车队长绑定车主
                    bindingCarOwner(userBean1.userTel);
                    break;
                case 1://车主绑定车主
                    bindingCarOwner(userBean1.userTel);
                    break;
                case 5://司机绑定车队长
                case 3://管理员绑定车队长
                    Intent intent = new Intent();
                    intent.putExtra("phone", userBean1.userTel);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        } else {
            throw new Exception("扫码失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abd_tv_photo://照片
                Intent intentPhoto = new Intent(this, ImageGridActivity.class);
                intentPhoto.putExtra("multimode", false);
                intentPhoto.putExtra("showcamera", false);
                // The picker opens in single-select mode without a camera tile, and its result
                // comes back under IMAGE_SELLER_BALANCE.
                startActivityForResult(intentPhoto, IMAGE_SELLER_BALANCE);
                break;
            case R.id.ll_base_back://返回
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts on each resume and is stopped in onPause.
        zxing.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        zxing.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止扫描
        zxing.stopCamera();
        // Released last; the pool must not be used after this point.
        pool.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1007 is the request code used in openCameraAuthority; an empty grantResults array, as
        // when the request is interrupted, counts as a denial.
        if (requestCode == 1007) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                txt_cameraAuthority.setVisibility(View.GONE);
            } else {
                txt_cameraAuthority.setVisibility(View.VISIBLE);
                txt_cameraAuthority.setText("(相机权限被禁止,无法扫描二维码)");
                Toast.makeText(this, "相机权限被禁止,无法扫描二维码", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called from initData, before onResume starts the camera; it only checks and requests the
     * permission, and the user's answer arrives in onRequestPermissionsResult.
     */
    private void openCameraAuthority() {
        Log.d("jere", "相机权限：" + ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA));
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                // When Android says a rationale is needed, the hint is shown. A request is made
                // above API 16. A RuntimeException from these calls is swallowed.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    txt_cameraAuthority.setVisibility(View.VISIBLE);
                    txt_cameraAuthority.setText("(相机权限被禁止,无法扫描二维码)");
                }
                if (Build.VERSION.SDK_INT > 16)
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1007);

            } else {
                txt_cameraAuthority.setVisibility(View.GONE);
            }

        } catch (RuntimeException ignored) {
        }
    }

    private void bindingCarOwner(String phone) {

        // Posts the signed-in driver id with the scanned phone number; tag(this) ties the request
        // to this activity so it can be cancelled by tag.
        OkGo.<EntityData>post(URL.urlBindTruck)
                .tag(this)
                .params("id", UserInfoManage.driverId)
                .params("ByIdAndTel", phone)
                .execute(new EntityDataCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the dialog and, through its listener, the activity after both
                        // success and error; this relies on onSuccess running first so that
                        // isSuccess is already set when the listener checks it.
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            //0  请求已发出
                            EntityData body = response.body();
                            EntityData.DataBean bodyData = body.data;
                            String state = bodyData.state;
                            // State "0" means the request was sent: bindingState is set to "1" and
                            // isSuccess to true so the caller gets RESULT_OK. Any other state
                            // shows the server's message; a missing body, data or state throws and
                            // is only logged.
                            switch (state) {
                                case "0":
                                    Toast.makeText(NewBindingQRActivity.this, "绑定请求已发出，请耐心等待车主同意", Toast.LENGTH_SHORT).show();
                                    UserInfoManage.bindingState = "1";
                                    isSuccess = true;
                                    break;
                                default:
                                    ToastUtils.showShortToast(bodyData.msg);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        // No retry; onFinish still runs and closes the screen.
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册二维码
        if (requestCode == IMAGE_SELLER_BALANCE) {
            //相册选择
            if (data != null) {

                // The picker returns its selection under "extra_result_items"; only the first
                // image is used. A null intent or an empty list leaves the scanner open.
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageItems != null && imageItems.size() > 0) {
                    final String path = imageItems.get(0).path;
                    // Decoding an image file is slow, so it runs in doInBackground; onPostExecute
                    // runs on the UI thread, where commitQRcode can show the dialog and start
                    // screens. A null result, when no code is found, does nothing.
                    new AsyncTask<String, Integer, String>() {
                        /***
                         * 方法1：令后台执行的线程将要运行的代码，这些代码通常是一些耗时的操作
                         */
                        @Override
                        protected String doInBackground(String... params) {
                            return QRCodeDecoder.syncDecodeQRCode(path);
                        }

                        /***
                         * 方法2：后台任务结束，将doInBackground()的返回值作为参数传回此方法
                         */
                        @Override
                        protected void onPostExecute(String result) {
                            super.onPostExecute(result);
                            if (result != null) {
                                commitQRcode(result);
                            }
                        }

                    }.execute(path);
                }

            }
        }
    }
}
