/*
 * Lets a driver submit a driver-licence certification. Tapping the upload row opens
 * RecogniteActivity, and its result fills datas_driver and idcard_pic in onActivityResult. The
 * submit button passes those two values to CommitDriverInfo, but only after recognition data has
 * arrived. On a server code of "1" the certified state is written both to the static
 * UserInfoManage fields and to the "userInfo" preferences, an EventBus event is posted, and the
 * screen closes, either at once or after a dialog.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.me.publiclibrary.imagepicker.bean.ImageItem;
import com.me.publiclibrary.okgo.OLDOkGo;
import com.me.publiclibrary.okgo.callback.BaseCallback;
import com.me.publiclibrary.okgo.request.PostRequest;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.client.entity.EntityOcrDriverLicenseData;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.MessageEventMain;
import com.galmeza.meiwenti_transport.view.ProgressView;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CertificateActivity extends BaseActivity {
    private TextView tv_base_title;
    private TextView tv_base_righthandle;
    private View ll_base_back;

    private EditText edit_name;
    private View ll_upload_DRcard;

    /**
     * Request code used by both launches of RecogniteActivity, so every recognition result goes
     * through the same branch of onActivityResult.
     */
    private static final int DRIVER_RECOGNITE = 1;
    private TextView tv_upload_DRcard;
    private ProgressView pgv_upload_DRcard;

    /**
     * Stays null until onActivityResult receives an EntityOcrDriverLicenseData; the submit click
     * refuses to post while it is null.
     */
    private EntityOcrDriverLicenseData datas_driver;

    /**
     * Filled from the 1004/10014 result; only the first item's path is passed on to recognition.
     */
    private ArrayList<ImageItem> images;
    /**
     * Picture URL from the recognition result's "url" extra, sent as lic_pic. It is set on every
     * RESULT_OK recognition result, even when the "data" extra is not licence data.
     */
    private String idcard_pic;

    private boolean isNeedInputName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);

        // initView must run first, because initData and addListener use the views it looks up and
        // would throw NullPointerException on null fields.
        initView();
        initData();
        addListener();
    }

    protected void initView() {
        super.initView();

        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_righthandle = (TextView) findViewById(R.id.tv_base_righthandle);
        ll_base_back = findViewById(R.id.ll_base_back);

        edit_name = (EditText) findViewById(R.id.edit_name);
        ll_upload_DRcard = findViewById(R.id.ll_upload_DRcard);
        tv_upload_DRcard = (TextView) findViewById(R.id.tv_upload_DRcard);
        pgv_upload_DRcard = (ProgressView) findViewById(R.id.pgv_upload_DRcard);
    }

    protected void initData() {
        super.initData();
        tv_base_title.setText("司机信息认证");
        tv_base_righthandle.setText("提交");
        tv_base_righthandle.setVisibility(View.VISIBLE);

        pgv_upload_DRcard.setIndicatorId(3);
        pgv_upload_DRcard.setIndicatorColor(getResources().getColor(R.color.base_white));
    }

    protected void addListener() {
        super.addListener();
        ll_base_back.setOnClickListener(this);
        ll_upload_DRcard.setOnClickListener(this);
        tv_base_righthandle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.ll_upload_DRcard:
                // Starts recognition without a "path" extra; the 1004 branch of onActivityResult
                // starts it again with the picked image's path.
                Intent intent = new Intent(CertificateActivity.this, RecogniteActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, DRIVER_RECOGNITE);
                break;
            case R.id.tv_base_righthandle:
                // Submitting is blocked until a recognition result has been stored.
                if (datas_driver == null) {
                    Toast.makeText(this, "请先上传驾驶证", Toast.LENGTH_SHORT).show();
                    return;
                }
                CommitDriverInfo(idcard_pic, datas_driver);
                break;
        }
    }

    /**
     * Name, number and vehicle type all come from the recognized data, not from edit_name, so
     * edits typed into the name field are not sent. The name is copied into a final local so the
     * callback can store it after success.
     */
    private void CommitDriverInfo(String picPath, EntityOcrDriverLicenseData data) {
        final String name = data.getName();
        PostRequest post = (PostRequest) OLDOkGo.<String>post(URL.urlAuthenticationDriver)
                .tag(this)
                .params("name", data.getName())
                .params("lic_number", data.getNum())
                .params("lic_pic", picPath)
                .params("lic_level", data.getVehicle_type());
        post.execute(new BaseCallback<String>() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JsonParser parser = new JsonParser();
                JsonObject object;
                try {
                    // The body is read from the raw response because convertSuccess returns null,
                    // which leaves s null. Bad JSON or a missing "code" lands in the catch, which
                    // shows a generic failure message.
                    object = (JsonObject) parser.parse(response.body().string());
                    String code = object.get("code").getAsString();
                    switch (code) {
                        case "1":
                            // Marks the user as driver-certified in memory, then persists the same
                            // three values. commit writes synchronously, so the preferences are
                            // saved before the event is posted.
                            UserInfoManage.driver_state = "1";
                            UserInfoManage.is_authentication = "1";
                            UserInfoManage.name = name;

                            SharedPreferences.Editor editor = getSharedPreferences("userInfo",
                                    Context.MODE_PRIVATE).edit();
                            editor.putString("driver_state", "1");
                            editor.putString("is_authentication", "1");
                            editor.putString("name", name);
                            editor.commit();
                            // Notifies EventBus subscribers of MessageEventMain only after both
                            // the in-memory and the stored state are updated.
                            EventBus.getDefault().post(new MessageEventMain());
                            // Any truck_state other than "1", including null, shows the dialog,
                            // and finishing then waits for the dialog's dismiss callback. Only a
                            // truck_state of "1" toasts and finishes at once.
                            if (!"1".equals(UserInfoManage.truck_state)) {
                                showAskDialog();
                            } else {
                                Toast.makeText(CertificateActivity.this, "司机认证成功", Toast
                                        .LENGTH_SHORT).show();
                                finish();
                            }
                            break;
                        default:
                            // A response without "message" throws here and the catch shows a
                            // generic failure message.
                            String message = object.get("message").getAsString();
                            // For this exact message the upload row is re-enabled and relabelled
                            // so another licence can be recognized; any other message is only
                            // shown as a toast.
                            if (message.equals("证件号已存在")) {
                                tv_upload_DRcard.setText("请重新上传驾驶证");
                                ll_upload_DRcard.setEnabled(true);
                                Toast.makeText(CertificateActivity.this, message + ",若有疑问请联系客服", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(CertificateActivity.this, "" + message, Toast
                                        .LENGTH_SHORT).show();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CertificateActivity.this, "提交失败，请稍后重试", Toast
                            .LENGTH_SHORT).show();
                }
            }

            @Override
            public String convertSuccess(Response response) throws Exception {
                return null;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Any network or HTTP error shows one fixed toast. The screen stays open and
                // datas_driver is kept, so submit can be tapped again.
                super.onError(call, response, e);
                Toast.makeText(CertificateActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showAskDialog() {

        // The dismiss listener finishes this activity, so closing the dialog also leaves the
        // screen.
        final PublicAsksDialog dialog = new PublicAsksDialog(this, 3, "", "知道了", "", false);
        dialog.setOnMdimissListener(new PublicAsksDialog.OnMdimissListener() {
            @Override
            public void OnMdimiss() {
                CertificateActivity.this.finish();
            }
        });
        dialog.showDilog("您已完成司机认证，在我的页面可以继续认证成为车主。", "知道了");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 with request code 10014 carries a picked image list, and its first path
        // is fed back into recognition under DRIVER_RECOGNITE. A 1004 result with any other
        // request code is ignored.
        if (resultCode == 1004) {
            if (data != null && requestCode == 10014) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                Intent intent = new Intent(CertificateActivity.this, RecogniteActivity.class);
                intent.putExtra("path", images.get(0).path);
                intent.putExtra("type", 0);
                startActivityForResult(intent, DRIVER_RECOGNITE);
            }
        } else if (resultCode == -1 && data != null && requestCode == DRIVER_RECOGNITE) {
            Serializable datas = data.getSerializableExtra("data");
            idcard_pic = data.getStringExtra("url");

            // Only licence data is accepted; any other Serializable leaves datas_driver and the UI
            // unchanged. The cursor is moved to the end of the filled-in name.
            if (datas != null && datas instanceof EntityOcrDriverLicenseData) {
                datas_driver = (EntityOcrDriverLicenseData) datas;
                edit_name.setText(datas_driver.getName());
                edit_name.setSelection(edit_name.getText().length());
                tv_upload_DRcard.setText("驾驶证已上传");
                ll_upload_DRcard.setEnabled(true);
            }

        }
    }
}
