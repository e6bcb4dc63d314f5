/*
 * Verifies the phone number for a new account. It takes the phone and both password entries from
 * the launching intent, requests an SMS code and runs a resend countdown, then posts the code with
 * the credentials to register. The countdown lives in time and the handler, which re-posts message
 * 256 every second until time reaches zero and resend is enabled again. A successful registration
 * stores the returned user data in UserInfoManage, closes the login and register screens, and
 * opens the main tabs with the user-type picker on top. Both requests are tagged with this
 * activity, so dismissing the progress dialog cancels them.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.EntityLoginInfo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PhoneVerifyActivity extends BaseActivity {


    private TextView tv_base_title;

    private View ll_base_back;
    private TextView txt_downTime;

    /**
     * Seconds in one countdown; both a fresh send and sendError reset time to this value.
     */
    private static final int RETRY_INTERVAL = 60;
    private TextView txt_phone;
    private EditText edit_phone_verify;
    private View txt_finish;
    private TextView txt_no;
    private View rl_resend_verify;
    //手机号注册
    private String phone, pw1, pw2;
    /**
     * Seconds left before resend is allowed, changed by countDownTime, sendMsgVerify, sendError
     * and the resend handling.
     */
    private int time = RETRY_INTERVAL;
    private TextView tv_protocol;

    /**
     * Created with the activity on the main thread, so each delayed message runs countDownTime on
     * the UI thread, where it may update views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // 256 is the only message code this class posts; each delivery advances the
                // countdown by one step.
                case 256:
                    countDownTime();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone", "");
            pw1 = bundle.getString("pw1", "");
            pw2 = bundle.getString("pw2", "");
        }
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        ll_base_back = findViewById(R.id.ll_base_back);

        edit_phone_verify = (EditText) findViewById(R.id.edit_phone_verify);
        txt_finish = findViewById(R.id.txt_finish);
        txt_no = (TextView) findViewById(R.id.txt_no);
        txt_downTime = (TextView) findViewById(R.id.txt_downTime);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        rl_resend_verify = findViewById(R.id.rl_resend_verify);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_base_title.setText("手机验证码");
        // Masks the middle of the number, keeping characters 0 to 2 and 7 to 10 with **** between
        // them. The phone extra must therefore have at least 11 characters, or substring throws.
        txt_phone.setText("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7, 11));
        // Resend stays disabled until sendError enables it when the countdown runs out.
        rl_resend_verify.setEnabled(false);
        txt_downTime.setText(time + "s");
        txt_no.setText("后重新获取");
        txt_downTime.setVisibility(View.VISIBLE);
        rl_resend_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = 60;
                txt_no.setText("后重新获取");
                txt_downTime.setVisibility(View.VISIBLE);
                rl_resend_verify.setEnabled(false);
                countDownTime();
                sendMsgVerify(phone);
            }
        });
        // sendMsgVerify resets time and removes queued ticks before starting its own, so the tick
        // posted here is replaced and only one chain runs.
        countDownTime();
        sendMsgVerify(phone);
    }

    @Override
    protected void addListener() {
        super.addListener();
        // addListener runs after initData, so this activity's onClick becomes the resend view's
        // listener, and resend clicks reach the rl_resend_verify case.
        txt_finish.setOnClickListener(this);
        ll_base_back.setOnClickListener(this);
        rl_resend_verify.setOnClickListener(this);
    }

    /**
     * 倒计时
     */
    private void countDownTime() {
        // Decrements first. Starting from 60, the first tick shows 59s; after 59 more one-second
        // ticks time hits 0 and sendError runs, so resend reopens about 59 seconds after a send.
        time--;
        if (time == 0) {
            sendError();
        } else {
            txt_downTime.setText(time + "s");
            // Each tick schedules exactly one next tick; sendError and onDestroy end the chain by
            // removing message 256.
            handler.sendEmptyMessageDelayed(256, 1000);
        }
    }

    private void sendError() {

        handler.removeMessages(256);
        time = RETRY_INTERVAL;
        txt_no.setText("重新获取验证码");
        txt_downTime.setVisibility(View.GONE);
        // Clears the typed code, so the next attempt starts from an empty field and a full
        // interval.
        edit_phone_verify.setText("");
        rl_resend_verify.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Without this, a pending tick would call countDownTime and update views after the
        // activity is gone.
        handler.removeMessages(256);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_finish:
                String s = edit_phone_verify.getText().toString().trim();
                // An empty or all-space code is rejected here, and no request is sent.
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(PhoneVerifyActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    register(phone, pw1, pw2, s);
                }
                break;
            case R.id.rl_resend_verify:
                sendMsgVerify(phone);
                break;
            case R.id.ll_base_back:
                finish();
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param mobile
     */
    private void sendMsgVerify(String mobile) {
        // Resetting time, removing queued ticks and then ticking once keeps a single countdown
        // chain, even when a send starts while another countdown is running.
        time = RETRY_INTERVAL;
        txt_downTime.setVisibility(View.VISIBLE);
        txt_no.setText("后重新获取");
        txt_no.setTextColor(Color.parseColor("#cccccc"));
        rl_resend_verify.setEnabled(false);
        handler.removeMessages(256);
        countDownTime();

        // Sends the mobile with type 1; register sends sendCodeType 1 as well.
        OkGo.<EntityData>post(URL.urlSendMsgVerify).tag(this)
                .params("mobile", mobile)
                .params("type", 1)
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(Response<EntityData> response) {

                        try {
                            if (response.body() != null) {
                                // Shows whatever message the server returned, whether the code was
                                // sent or refused; a parse failure shows a generic failure toast
                                // instead.
                                ToastUtils.showShortToast(response.body().data.msg);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("验证码发送失败");
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);

                        // A failed request shows a network-failure toast but leaves the countdown
                        // running, so resend stays locked until it ends.
                        ToastUtils.showShortToast("验证码发送失败，请检查网络！");
                    }
                });

    }

    /**
     * 注册
     *
     * @param phone
     * @param password
     * @param rePassword
     * @param sendCode
     */
    private void register(final String phone, final String password, String rePassword, String sendCode) {
        // Posts both password entries as received, together with the trimmed code and sendCodeType
        // 1.
        OkGo.<EntityLoginInfo>post(URL.urlRegister)
                .tag(this)
                .params("account", phone)
                .params("password", password)
                .params("rePassword", rePassword)
                .params("sendCode", sendCode)
                .params("sendCodeType", 1)
                .execute(new JsonCallback<EntityLoginInfo>(EntityLoginInfo.class) {
                    private ProgressDialog dialog;

                    @Override
                    public void onStart(Request<EntityLoginInfo, ? extends Request> request) {
                        super.onStart(request);
                        dialog = new ProgressDialog(PhoneVerifyActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setMessage("正在注册,请稍候···");
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissing the dialog, including by the back key, cancels every
                                // request tagged with this activity, which covers both this
                                // registration and any pending code request.
                                OkGo.getInstance().cancelTag(PhoneVerifyActivity.this);
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(Response<EntityLoginInfo> response) {
                        EntityLoginInfo body = response.body();
                        if (body != null) {
                            String msg = body.data.msg;
                            // A state of "0" marks success. Any other state shows the server's
                            // message and keeps the user on this screen.
                            if ("0".equals(body.data.state)) {
                                try {
                                    // Stops the countdown before the screen finishes.
                                    handler.removeMessages(256);
                                    EntityLoginInfo.DataBean.ObjBean obj = body.data.obj;
                                    // Each returned field is copied into UserInfoManage statics.
                                    // Empty values become "", except driver_state and truck_state,
                                    // which default to "0".
                                    UserInfoManage.account = TextUtils.isEmpty(obj.account) ? "" : obj.account;
                                    UserInfoManage.uid = TextUtils.isEmpty(obj.id) ? "" : obj.id;
                                    UserInfoManage.uidToken = TextUtils.isEmpty(obj.uidToken) ? "" : obj.uidToken;
                                    UserInfoManage.ringid = TextUtils.isEmpty(obj.ringid) ? "" : obj.ringid;
                                    UserInfoManage.driver_state = TextUtils.isEmpty(obj.driver) ? "0" : obj.driver;
                                    UserInfoManage.truck_state = TextUtils.isEmpty(obj.trucker) ? "0" : obj.trucker;
                                    UserInfoManage.name = TextUtils.isEmpty(obj.userName) ? "" : obj.userName;
                                    UserInfoManage.is_authentication = TextUtils.isEmpty(obj.isAuthentication) ? "" : obj.isAuthentication;
                                    UserInfoManage.ringid = TextUtils.isEmpty(obj.ringid) ? "" : obj.ringid;
                                    UserInfoManage.accountCode = TextUtils.isEmpty(obj.accountCode) ? "" : obj.accountCode;
                                    // Runs only after all fields are set, and receives the
                                    // password that was just registered.
                                    UserInfoManage.getInstance().cacheMeInfo(password);

                                    //友盟统计:连接成功就把id传递给友盟
                                    if (!TextUtils.isEmpty(UserInfoManage.ringid))
                                        MobclickAgent.onProfileSignIn(UserInfoManage.ringid);

                                    // 设置用户账号
                                    MiPushClient.setUserAccount(PhoneVerifyActivity.this, phone, null);

                                    ToastUtils.showShortToast("注册成功");
                                    // Asks AppManager to close the login and register screens
                                    // before the new screens open.
                                    AppManager.getInstance().killActivity(LoginActivity.class);
                                    AppManager.getInstance().killActivity(RegisterActivity.class);

                                    // MainTabActivity starts first with first=true, and
                                    // PickUserTypeActivity is then started on top of it, so
                                    // finishing the picker leaves the main tabs showing.
                                    Intent in = new Intent(PhoneVerifyActivity.this, MainTabActivity.class);
                                    in.putExtra("first", true);
                                    startActivity(in);

                                    Intent intent = new Intent(PhoneVerifyActivity.this, PickUserTypeActivity.class);
                                    startActivity(intent);
                                    // Returns RESULT_OK to the activity that started this one for
                                    // a result.
                                    setResult(Activity.RESULT_OK);

                                    finish();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils.showShortToast(msg);
                            }
                        } else {
                            ToastUtils.showShortToast("注册失败");
                        }
                    }

                    @Override
                    public void onError(Response<EntityLoginInfo> response) {
                        super.onError(response);

                        // Network or parse errors show a generic failure toast.
                        ToastUtils.showShortToast("注册失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or error, so the dialog closes either way;
                        // its dismiss listener then cancels the tagged requests.
                        dialog.dismiss();
                    }
                });
    }


}
