/*
 * Scans a QR code with the camera, decrypts its text and acts on it according to the integer
 * "type" extra: it opens the information-department binding screen, opens one of two fuel payment
 * screens, or binds or returns a vehicle owner's phone. onCreate reads the extras and then calls
 * initView, initData and addListener in that order, because initData creates the sound pool and
 * progress dialog that addListener and the scan handler use. The scan handler plays a tip sound
 * once it has loaded and hands the text to commitQRcode. Dismissing the progress dialog always
 * closes the screen, and it reports RESULT_OK only when the bind request was accepted.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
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
import com.lzy.okgo.entity.EntityUserQR;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.ZXing.ZXingScannerView;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.BindInformationActivity;
import com.galmeza.meiwenti_transport.activity.me.OilGasTerrace.PayGasManualActivity;
import com.galmeza.meiwenti_transport.activity.me.OilGasTerrace.PayGasolineActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.ToastUtils;

/**
 * 功    能：扫描二维码-绑定车主、绑定信息部、加油支付
 */
public class BindingQRActivity extends BaseActivity {

    /**
     * Camera preview that decodes codes and calls the result handler; onResume starts it, and
     * onPause and onDestroy stop it.
     */
    private ZXingScannerView zxing;
    /**
     * Hint text that is hidden once camera permission is granted and shows a message when
     * permission is denied.
     */
    private TextView txt_cameraAuthority;

    private SoundPool pool;//声音
    private int sourceid;//声音
    /**
     * Set by the load-complete listener; until then the sound is skipped, so a scan made before
     * the sound has loaded is silent.
     */
    private boolean isLoadComplete = false;//声音

    private ProgressDialog dialog;

    /**
     * Set only when the bind request returns state "0"; the dialog's dismiss listener reads it to
     * decide whether to return RESULT_OK.
     */
    private boolean isSuccess = false;

    private String truck_id;
    private int work_time;
    private int type;//1表示绑定信息部，2表示加油支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_driver);
        // Extras may be absent, leaving type 0 and truck_id null; TextUtils.isEmpty treats null as
        // empty, so this takes the vehicle-owner branch as if no truck were set.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            truck_id = extras.getString("truck_id", "");
            work_time = extras.getInt("work_time", -1);
            type = extras.getInt("type", -1);
        }

        // initData must run before addListener, because addListener registers on the pool that
        // initData creates.
        initView();
        initData();
        addListener();
    }

    private TextView tv_base_title, abd_tv_photo;

    @Override
    protected void initView() {
        super.initView();

        txt_cameraAuthority = (TextView) findViewById(R.id.txt_cameraAuthority);
        zxing = (ZXingScannerView) findViewById(R.id.zxing);

        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        abd_tv_photo = (TextView) findViewById(R.id.abd_tv_photo);
        // The shared title bar's photo entry is hidden because this screen only scans.
        abd_tv_photo.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {
        super.initData();
        openCameraAuthority();//第一次打开相机时，判断相机权限

        //初始化声音
        pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        sourceid = pool.load(this, R.raw.qr_tip, 0);

        if (type == 2) {
            tv_base_title.setText("扫码支付");
        } else {
            tv_base_title.setText("扫码绑定");
        }

        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在提交绑定请求...");
        // Dismissing the dialog always finishes the activity, so both bindingCarOwner's onFinish
        // and onDestroy end the screen through this listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isSuccess) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

    }

    @Override
    protected void addListener() {
        super.addListener();

        findViewById(R.id.ll_base_back).setOnClickListener(this);

        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                isLoadComplete = true;
            }
        });

        zxing.setResultHandler(new ZXingScannerView.ResultHandler() {
            @Override
            public void handleResult(Result rawResult) {
                // 拿到扫描结果
                String result = String.valueOf(rawResult);
                if (isLoadComplete) {
                    pool.play(sourceid, 1, 1, 0, 0, 1); //播放声音
                }
                if (!TextUtils.isEmpty(result)) {
                    commitQRcode(result);
                } else {
                    Toast.makeText(BindingQRActivity.this, "扫描结果为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    private void commitQRcode(String result) {

        Log.d("scanner", "commitQRcode: " + result);

        dialog.show();

        Gson gson = new GsonBuilder().serializeNulls().create();

        try {
            // Scanned text is decrypted before it is parsed as JSON; a decryption or parse failure
            // goes to the catch below.
            String resultDecrypt = EncryptUtil.decrypt(result);

            Log.d("scanner", "commitQRcode: " + resultDecrypt);

            if (type == 1) {

                EntityUserQR entityUserQR = gson.fromJson(resultDecrypt, EntityUserQR.class);

                // Only codes that carry a department id open the binding screen; with or without
                // one, the scanner closes.
                if (!TextUtils.isEmpty(entityUserQR.getDepartmentId())) {

                    Intent intent = new Intent(this, BindInformationActivity.class);
                    intent.putExtra("departmentId", entityUserQR.getDepartmentId());
                    startActivity(intent);

                } else {
                    ToastUtils.showShortToast("非信息部账号！");
                }

                finish();

            } else if (type == 2) {

                EntityGasQR entityGasQR = gson.fromJson(resultDecrypt, EntityGasQR.class);

                // A qrType of "2" opens PayGasolineActivity with the whole parsed code and type 0;
                // any other or missing qrType opens the manual screen with only gasId and
                // oilProductId.
                if (entityGasQR.getQrType() != null && entityGasQR.getQrType().equals("2")) {

                    Intent intent = new Intent(this, PayGasolineActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("EntityGasQR", entityGasQR);
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(this, PayGasManualActivity.class);
                    intent.putExtra("gasId", entityGasQR.getGasId());
                    intent.putExtra("productId", entityGasQR.getOilProductId());
                    startActivity(intent);
                    finish();
                }

            } else {
                EntityUserQR entityUserQR = gson.fromJson(resultDecrypt, EntityUserQR.class);
                // The stored user type decides whether the scanned phone is sent in a bind request
                // or returned to the caller.
                int carType = UserInfoManage.getInstance().getUserType();

                switch (carType) {
                    case 1:

                        bindingCarOwner(entityUserQR.getUserTel());

                        break;

                    // Type 4 with no truck_id binds like type 1; with a truck_id it falls through
                    // and returns the phone like types 3 and 5.
                    case 4:

                        if (TextUtils.isEmpty(truck_id)) {
                            bindingCarOwner(entityUserQR.getUserTel());
                            break;
                        }
                        // 已有车辆时与 3、5 相同，返回扫描到的手机号
                    case 3:
                    case 5:

                        // Returns the phone in the "phone" extra with RESULT_OK; no request is
                        // sent, so the still-visible dialog is dismissed in onDestroy.
                        Intent intent = new Intent();
                        intent.putExtra("phone", entityUserQR.getUserTel());
                        setResult(RESULT_OK, intent);
                        finish();

                        break;

                }

            }

        } catch (Exception e) {
            // Any exception from decrypting, parsing or reading the parsed object closes the
            // screen and shows a toast asking the user to scan again.
            finish();
            Toast.makeText(this, "扫码失败,请尝试重新扫码", Toast.LENGTH_SHORT).show();
            finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_base_back:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera restarts on every resume and is stopped on every pause.
        zxing.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        zxing.stopCamera();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here fires the dismiss listener, so finish and a possible RESULT_OK happen
        // before the camera stops and the sounds are released.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        zxing.stopCamera();
        pool.release(); //释放声音资源

    }


    //申请相机权限 回调的方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1007 is the request code used in openCameraAuthority; other codes go to the base class.
        if (requestCode == 1007) {
            // An empty grant array, as from a cancelled request, counts as denied.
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
     * 相机权限
     */
    private void openCameraAuthority() {
        Log.d("scanner", "相机权限：" + ContextCompat.checkSelfPermission(this, "android.permission.CAMERA"));

        try {

            // Without permission, the request is made only above SDK 16, and the hint keeps its
            // layout state until the callback arrives.
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                //没权限
                if (Build.VERSION.SDK_INT > 16) {
                    //去申请打开相机的权限
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1007);
                }
            } else {
                // Permission is already granted, so the hint text is hidden without a request.
                txt_cameraAuthority.setVisibility(View.GONE);
            }

        } catch (RuntimeException e) {
            // 忽略权限检查中的异常
        }

    }

    //绑定车主
    private void bindingCarOwner(final String phone) {

        // Posts the driver id and the scanned phone to the bind-truck URL, tagged with this
        // activity.
        OkGo.<EntityData>post(URL.urlBindTruck).tag(this)
                .params("id", UserInfoManage.driverId)
                .params("ByIdAndTel", phone)
                .execute(new EntityDataCallback() {
                    @Override
                    public void onFinish() {
                        // onFinish runs after onSuccess or onError, so isSuccess is already set
                        // when this dismissal finishes the activity through the listener.
                        super.onFinish();
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            EntityData.DataBean dataBean = response.body().data;
                            // State "0" means the request was sent: the shared bindingState
                            // becomes "1" and isSuccess marks the result as OK. Any other state
                            // shows the server's msg.
                            switch (dataBean.state) {
                                case "0":
                                    Toast.makeText(BindingQRActivity.this, "绑定请求已发出，请耐心等待车主同意", Toast.LENGTH_SHORT).show();

                                    UserInfoManage.bindingState = "1";

                                    isSuccess = true;

                                    break;

                                default:
                                    ToastUtils.showShortToast(dataBean.msg);
                                    break;
                            }
                        } catch (Exception e) {
                            // A missing body or data field ends here without a message; onFinish
                            // still dismisses the dialog and closes the screen.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        // A network failure leaves isSuccess false, so the screen closes without
                        // RESULT_OK.
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }
                });

    }

}
