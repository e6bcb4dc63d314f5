/*
 * Runs the vehicle-licence step of authentication. A scan through RecogniteActivity returns the
 * OCR vehicle data and a picture URL. The recognised plate fills tv_carID, which can then be
 * edited through a licence-plate keyboard. Submitting posts the owner name, plate, picture and
 * formatted registration date. On success it updates UserInfoManage's static fields and the
 * "userInfo" preferences together. It then returns RESULT_OK to the caller when the activity was
 * opened to add a car. Otherwise it posts a MessageEventMain and either finishes at once or
 * finishes after a notice dialog.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.me.publiclibrary.imagepicker.bean.ImageItem;
import com.me.publiclibrary.okgo.OLDOkGo;
import com.me.publiclibrary.okgo.callback.BaseCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.client.entity.EntityOcrVehicleData;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.LicenseKeyboardUtil;
import com.galmeza.meiwenti_transport.util.MessageEventMain;
import com.galmeza.meiwenti_transport.view.ProgressView;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UploadCarActivity extends BaseActivity {
    private View ll_base_back;
    private View ll_upload_carID, ll_upload_owerName, ll_carID_first;
    private TextView tv_base_title, tv_carID, tv_upload_carID, tv_base_righthandle, textView;
    private ProgressView pgv_upload_carID;
    private EditText edt_owerName;
    private String name;
    private LicenseKeyboardUtil licenseKeyboardUtil;

    private static final int CARID_RECOGNITE = 1;
    private EntityOcrVehicleData vehicleData;
    /**
     * Without any extras this stays null, and "1".equals(null) is false, so the screen then
     * behaves as the first-time flow.
     */
    private String addCar;//判断是否是已经登录，并且完善了信息，又添加车辆，0为第一次，1为添加车辆过来
    /**
     * Set from the "url" extra of the recognition result and sent as lic_pic. It can be null if
     * that extra was absent.
     */
    private String idcard_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadcar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("name");
            // The "0" default applies only when extras exist but lack "addCar".
            addCar = bundle.getString("addCar", "0");
        }
        initView();
        initData();
        addListener();
    }


    @Override
    protected void initView() {
        super.initView();
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_righthandle = (TextView) findViewById(R.id.tv_base_righthandle);
        ll_base_back = (View) findViewById(R.id.ll_base_back);
        tv_carID = (TextView) findViewById(R.id.tv_carID);
        ll_upload_carID = (View) findViewById(R.id.ll_upload_carID);
        ll_upload_owerName = (View) findViewById(R.id.ll_upload_owerName);
        tv_upload_carID = (TextView) findViewById(R.id.tv_upload_carID);
        textView = (TextView) findViewById(R.id.textView);
        pgv_upload_carID = (ProgressView) findViewById(R.id.pgv_upload_carID);
        edt_owerName = (EditText) findViewById(R.id.edt_owerName);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_base_title.setText("车辆信息认证");
        tv_base_righthandle.setText("提交");
        tv_base_righthandle.setVisibility(View.VISIBLE);
        pgv_upload_carID.setIndicatorId(3);
        pgv_upload_carID.setIndicatorColor(getResources().getColor(R.color.base_white));
        // Plate input goes through this keyboard, which is bound to tv_carID and shown when that
        // view is tapped.
        licenseKeyboardUtil = new LicenseKeyboardUtil(this, tv_carID);
        if ("1".equals(addCar)){
            textView.setText("请提交真实的车辆信息");
        }
    }

    @Override
    protected void addListener() {
        super.addListener();
        ll_base_back.setOnClickListener(this);
        ll_upload_carID.setOnClickListener(this);
        tv_carID.setOnClickListener(this);
        tv_base_righthandle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.ll_upload_carID:

                Intent intent = new Intent(UploadCarActivity.this, RecogniteActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, CARID_RECOGNITE);
                break;
            case R.id.tv_carID:
                licenseKeyboardUtil.showKeyboard();
                break;

            case R.id.tv_base_righthandle:

                // The keyboard is hidden first, so it does not stay open over a toast or the next
                // screen.
                licenseKeyboardUtil.hideKeyboard();

                // vehicleData is set only by a recognition result carrying EntityOcrVehicleData,
                // so submission is blocked until a scan succeeds.
                if (vehicleData == null) {
                    Toast.makeText(this, "请先上传驾驶证", Toast.LENGTH_SHORT).show();
                    return;
                }
                CommitCarInfo(idcard_pic, vehicleData);
                break;
        }
    }

    /**
     * Inserts dashes after the fourth and (new) seventh characters. "20180315" becomes "2018-0315"
     * and then "2018-03-15". Null or empty input is returned unchanged. A short value such as
     * "2018" becomes "2018-", and the second insert then throws, so the catch returns "".
     */
    private String handleDate(String lic_date) {
        try {
            String str = lic_date;
            if(TextUtils.isEmpty(str)){
                return str;
            }
            StringBuffer sb = new StringBuffer(str);
            sb.insert(4, "-");
            sb.insert(7, "-");
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }


    }

    private void CommitCarInfo(String lic_pic, final EntityOcrVehicleData vehicleData) {
        // When adding a car, the name comes from the previous screen; otherwise it comes from the
        // owner read off the licence by OCR.
        final String romName = "1".equals(addCar) ? name : vehicleData.getOwner();//判断是否是添加车辆，如果是添加车辆，那么姓名直接从上一个界面带过来。
        OLDOkGo.post(URL.urlAuthenticationTruck)
                .tag(this)
                .params("name", romName)
                .params("lic_number", tv_carID.getText().toString())
                .params("lic_pic", lic_pic)
                .params("lic_date", handleDate(vehicleData.getRegister_date()))
                .execute(new BaseCallback<String>() {

                    // The value passed to onSuccess as s is null, so onSuccess reads and parses
                    // the response body itself.
                    @Override
                    public String convertSuccess(Response response) throws Exception {
                        return null;
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        try {
                            JsonParser parser = new JsonParser();
                            JsonObject object = (JsonObject) parser.parse(response.body().string());
                            // "1" means success, "1000" means the session expired, and anything
                            // else shows the server's message. A missing field or unparsable JSON
                            // shows a generic failure toast from the catch.
                            String code = object.get("code").getAsString();
                            switch (code) {
                                case "1":
                                    // The static session fields and the "userInfo" preferences get
                                    // the same three values, so the in-memory and stored state
                                    // agree. commit writes synchronously.
                                    UserInfoManage.truck_state = "1";
                                    UserInfoManage.is_authentication = "1";
                                    UserInfoManage.name = romName;
                                    SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("truck_state", "1");
                                    editor.putString("is_authentication", "1");
                                    editor.putString("name", romName);
                                    editor.commit();
                                    // In the add-car flow the caller receives RESULT_OK and
                                    // handles what comes next.
                                    if ("1".equals(addCar)) {//判断是否是添加车辆
                                        Toast.makeText(UploadCarActivity.this, "车辆认证成功", Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        // MessageEventMain is posted through EventBus in the
                                        // first-time flow before this screen closes by either
                                        // path.
                                        EventBus.getDefault().post(new MessageEventMain());
                                        // When driver_state is "1", the activity finishes at once.
                                        // Any other value shows the notice dialog, which finishes
                                        // the activity when it is dismissed.
                                        if ("1".equals(UserInfoManage.driver_state)) {
                                            Toast.makeText(UploadCarActivity.this, "车主认证成功", Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else {
                                            showAskDialog();
                                        }
                                    }
                                    break;
                                case "1000":
                                    Toast.makeText(UploadCarActivity.this, "登录状态已过期，请重新登录", Toast.LENGTH_SHORT).show();
                                    // LoginActivity is started without finishing this activity, so
                                    // it stays on the back stack.
                                    startActivity(new Intent(UploadCarActivity.this, LoginActivity.class));
                                    break;
                                default:
                                    // If "message" is missing, get returns null and getAsString
                                    // throws, which ends in the generic failure toast of the
                                    // catch.
                                    String message = object.get("message").getAsString();
                                    Toast.makeText(UploadCarActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(UploadCarActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(UploadCarActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showAskDialog() {
        // Closing the dialog, through the dismiss listener, is what finishes the activity in this
        // branch.
        PublicAsksDialog publicAsksDialog = new PublicAsksDialog(UploadCarActivity.this, 3, "", "知道了", "", false);
        publicAsksDialog.setOnMdimissListener(new PublicAsksDialog.OnMdimissListener() {
            @Override
            public void OnMdimiss() {
                UploadCarActivity.this.finish();
            }
        });
        publicAsksDialog.showDilog("您已完成车主认证，在我的页面可以继续认证成为司机。", "知道了");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("jere1111", "requestCode==" + requestCode + "resultCode==" + resultCode + "=data==" + data);
        // Forwards the first item of the returned image list to recognition with type 2, routing
        // it through the same CARID_RECOGNITE result. An empty list would throw at get(0).
        if (resultCode == 1004 && data!=null && requestCode==10014){
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            Intent intent = new Intent(UploadCarActivity.this, RecogniteActivity.class);
            intent.putExtra("path",images.get(0).path);
            intent.putExtra("type", 2);
            startActivityForResult(intent, CARID_RECOGNITE);
        }else if (resultCode == RESULT_OK && data != null && requestCode == CARID_RECOGNITE) {
            Serializable aes = data.getSerializableExtra("data");
            idcard_pic = data.getStringExtra("url");
            // idcard_pic is replaced even when the payload is not EntityOcrVehicleData. In that
            // case vehicleData and the plate keep their earlier values.
            if (aes != null && aes instanceof EntityOcrVehicleData) {
                vehicleData = (EntityOcrVehicleData) aes;
                tv_carID.setText(vehicleData.getPlate_num());
                tv_upload_carID.setText("行驶证已上传");
                ll_upload_carID.setEnabled(true);
            }
        }
    }
}
