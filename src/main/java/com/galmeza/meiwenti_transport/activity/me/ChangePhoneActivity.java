/*
 * Lets the signed-in user switch the account phone number in two steps: request an SMS code for
 * the new number, then submit that code together with the login password. onClick checks the input
 * fields and sends the request to sendMsgVerify or netChangePhone. Both post through OkGo tagged
 * with this activity, so onDestroy can cancel them. A successful code request starts the TimeCount
 * countdown, which blocks resending until it ends. A successful change rebinds the push account,
 * stores the new number and closes the screen, while response code "1003" instead ends the whole
 * session and opens login.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.me.publiclibrary.callback.EntityDataDialogCallback;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 *    更改手机号
 */
public class ChangePhoneActivity extends BaseActivity {

    private EditText edit_phone,edit_phone_verify,edit_password;
    private LinearLayout ll_resend_verify;
    private TextView txt_title,txt_no;
    /**
     * Created in initView, started by sendMsgVerify and cancelled in onDestroy, so initView must
     * run before any click can reach sendMsgVerify.
     */
    private TimeCount time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        // 60000 ms in 1000 ms steps means onTick fires about once a second, so the label counts
        // down from about 60 in whole seconds.
        time = new TimeCount(60000, 1000); //总时间为60秒,每秒更新一次
        // The title and back button ids come from com.jr.findcoal.R rather than this app's R, so
        // the layout must include views with those ids.
        txt_title = (TextView) findViewById(com.jr.findcoal.R.id.txt_title);
        txt_title.setText("更换手机号");
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_phone_verify = (EditText) findViewById(R.id.edit_phone_verify);
        ll_resend_verify = (LinearLayout) findViewById(R.id.ll_resend_verify);
        edit_password = (EditText) findViewById(R.id.edit_password);
        txt_no = (TextView) findViewById(R.id.txt_no);
        txt_no.setText("获取验证码");
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void addListener() {
        super.addListener();
        findViewById(com.jr.findcoal.R.id.ll_back).setOnClickListener(this);
        ll_resend_verify.setOnClickListener(this);
        findViewById(R.id.txt_finish).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.jr.findcoal.R.id.ll_back){
            finish();
        }else if (id == R.id.ll_resend_verify){
            // Only numbers shorter than 11 characters are rejected here: a 10-character entry gets
            // the toast, while longer or non-digit input goes on to the server.
            if (edit_phone.getText().toString().isEmpty()){
                Toast.makeText(this, "手机号码未填写!", Toast.LENGTH_SHORT).show();
            }else if (edit_phone.getText().toString().length()<11){
                Toast.makeText(this, "手机号码不正确!", Toast.LENGTH_SHORT).show();
            }else {
                sendMsgVerify(edit_phone.getText().toString());
            }
        }else if (id == R.id.txt_finish){
            // The checks run in order and the first failing one shows its toast and stops, so
            // netChangePhone runs only when all four fields pass.
            if (edit_phone.getText().toString().isEmpty()){
                Toast.makeText(this, "手机号码未填写!", Toast.LENGTH_SHORT).show();
            }else if (edit_phone.getText().toString().length()<11){
                Toast.makeText(this, "手机号码不正确!", Toast.LENGTH_SHORT).show();
            }else if (edit_phone_verify.getText().toString().isEmpty()){
                Toast.makeText(this, "验证码未填写!", Toast.LENGTH_SHORT).show();
            }else if (edit_password.getText().toString().isEmpty()){
                Toast.makeText(this, "登录密码未填写!", Toast.LENGTH_SHORT).show();
            }else {
                // The arguments follow netChangePhone's order of password, phone, code, not the
                // order of the fields on screen.
                netChangePhone(edit_password.getText().toString() ,
                        edit_phone.getText().toString() ,
                        edit_phone_verify.getText().toString() );
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching views after destroy, and
        // cancelTag drops the callbacks of any request still tagged with this activity.
        time.cancel();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 发送短信验证码
     */
    private void sendMsgVerify(String phone){
        // Type 7 is the same value sent as sendCodeType in netChangePhone, so the code is
        // requested and checked under one type.
        OkGo.<EntityData>post(URL.urlSendMsgVerify)
                .tag(this)
                .params("mobile", phone)
                .params("type", 7)
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        try {
                            String state = response.body().data.state;
                            ToastUtils.showShortToast(response.body().data.msg);
                            // Only state "0" starts the countdown; any other state shows the
                            // server message and leaves the resend area clickable.
                            if ("0".equals(state)) {
                                //显示验证码倒计时
                                txt_no.setTextColor(Color.parseColor("#cccccc"));
                                ll_resend_verify.setClickable(false);
                                time.start();
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("验证码发送失败");
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }
                });
    }

    /**
     * 更换手机号
     */
    private void netChangePhone(String password,String phone,String verifyCode ){
        // Besides the password and the new number with its code, the request carries every id and
        // token pair held in UserInfoManage, plus the app version.
        OkGo.<EntityData>post(URL.urlChangePhone)
                .tag(this)
                .params("password", password)
                .params("sendMobile", phone)
                .params("sendCode", verifyCode)
                .params("sendCodeType", 7)
                .params("versionCode", Config.versionCode)
                .params("uid", UserInfoManage.uid)
                .params("uidToken", UserInfoManage.uidToken)
                .params("driverId", UserInfoManage.driverId)
                .params("driverToken", UserInfoManage.driverToken)
                .params("truckerId", UserInfoManage.truckerId)
                .params("truckerToken", UserInfoManage.truckerToken)
                .execute(new EntityDataDialogCallback(this,"修改中...") {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            // If there is no body, nothing is shown and the screen stays open.
                            if (response.body() == null )return;

                            // Code "1003" is checked before data is read. It closes every
                            // activity, resets the app, opens LoginActivity, unbinds each MiPush
                            // account, clears notifications and user info, then returns so the
                            // normal handling is skipped.
                            if ("1003".equals(response.body().code)){
                                ToastUtils.showShortToast(response.body().message);
                                //跳转登录界面  退出程序关闭所有Activity
                                AppManager.getInstance().killAllActivity();
                                AppManager.resetApp();
                                startActivity(new Intent(mActivity,LoginActivity.class));
                                //小米推送：解除所有账号绑定并清除通知
                                for (int i = 0; i < MiPushClient.getAllUserAccount(mActivity).size(); i++)
                                    MiPushClient.unsetUserAccount(mActivity, MiPushClient.getAllUserAccount(mActivity).get(i), null);
                                MiPushClient.clearNotification(mActivity.getApplicationContext());
                                //清除缓存
                                UserInfoManage.getInstance().Userexit();
                                return;
                            }

                            String state = response.body().data.state;
                            ToastUtils.showShortToast(response.body().data.msg);
                            if ("0".equals(state)) {
                                // The push account is bound to the new number and the one saved
                                // under "accountCode" is unbound. The number is then written to
                                // the "account" preference and to UserInfoManage.account, so later
                                // reads in this session and after restart see it.
                                MiPushClient.setUserAccount(ChangePhoneActivity.this , phone ,null);
                                MiPushClient.unsetUserAccount(ChangePhoneActivity.this
                                        , AppSPUtils.getValueFromPrefrences("accountCode","") , null);
                                AppSPUtils.setValueToPrefrences("account",phone);
                                UserInfoManage.account = phone  ;
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("手机号更换失败");
                        }
                    }

                });
    }

    /**
     * An inner class, so the countdown can reach txt_no and ll_resend_verify of the activity that
     * owns it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            //参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label colour and text and makes the resend area clickable again,
            // undoing what sendMsgVerify set when the code was sent.
            txt_no.setTextColor(Color.parseColor("#435adf"));
            txt_no.setText("获取验证码");
            ll_resend_verify.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txt_no.setClickable(false);
            // The remaining milliseconds are divided as integers, so 45300 ms shows "45s后重新获取".
            txt_no.setText(millisUntilFinished / 1000 + "s后重新获取");//设置倒计时时间
        }
    }
}
