/*
 * Collects a phone number and an SMS code, then opens PaymentCodeSettingActivity to set the
 * payment code. Tapping the resend row with a long enough number disables the row, starts a
 * 60-second TimeCount and posts the number to the SMS endpoint; TimeCount relabels the row each
 * second and re-enables it when done. Tapping next checks the number and code, then starts the
 * settings screen for a result, and a result code of 12 closes this screen as well. onDestroy
 * cancels requests tagged with this activity and stops the timer.
 */
package com.galmeza.meiwenti_transport.activity;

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
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.OilGasTerrace.PaymentCodeSettingActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.util.ToastUtils;

public class GetPhoneCodeActivity extends BaseActivity {

    private LinearLayout mLlBack;
    private TextView mTxtTitle;
    private EditText mEditPhone;
    private LinearLayout mLlResendVerify;
    private TextView mTxtNo, mTxtNext;
    private EditText mEditPhoneVerify;
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true,R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_phone_code);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        // 60000 ms total with a 1000 ms interval, so onTick fires about once a second for a
        // minute. It is built here, before any click, so sendMsgVerify and onDestroy always find
        // it non-null.
        time = new TimeCount(60000, 1000);
        mLlBack = (LinearLayout) findViewById(com.jr.findcoal.R.id.ll_back);
        mTxtTitle = (TextView) findViewById(com.jr.findcoal.R.id.txt_title);
        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mEditPhoneVerify = (EditText) findViewById(R.id.edit_phone_verify);
        mLlResendVerify = (LinearLayout) findViewById(R.id.ll_resend_verify);
        mTxtNo = (TextView) findViewById(R.id.txt_no);
        mTxtNext = (TextView) findViewById(R.id.txt_next);
        mTxtTitle.setText("修改支付密码");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void addListener() {
        super.addListener();
        mLlBack.setOnClickListener(this);
        mTxtNext.setOnClickListener(this);
        mLlResendVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.jr.findcoal.R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_resend_verify) {
            String phone = mEditPhone.getText().toString();
            // Only the length is checked: any 11 or more characters pass, while a 10-character
            // entry shows the toast and sends no request.
            if (phone.length() < 11) {
                Toast.makeText(this, "手机号输入有误", Toast.LENGTH_SHORT).show();
                return;
            }
            sendMsgVerify(phone);
        } else if (id == R.id.txt_next) {
            // The same length check is repeated because next can be tapped without first
            // requesting a code.
            if (mEditPhone.getText().toString().length() < 11) {
                Toast.makeText(this, "手机号输入有误", Toast.LENGTH_SHORT).show();
            } else {
                if (mEditPhoneVerify.getText().toString().isEmpty()) {
                    Toast.makeText(this, "验证码未填写!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(GetPhoneCodeActivity.this, PaymentCodeSettingActivity.class);
                    // These three extras are what the next screen receives; request code 11 is
                    // matched in onActivityResult.
                    intent.putExtra("type", "2");
                    intent.putExtra("sendCode", mEditPhoneVerify.getText().toString());
                    intent.putExtra("account", mEditPhone.getText().toString());
                    startActivityForResult(intent, 11);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 11 and 12 closes this screen; any other result, such as the user backing
        // out, leaves it open for another try.
        if (requestCode==11&&resultCode==12) {
            finish();
        }
    }

    private void sendMsgVerify(String phone) {
        // The row stays unclickable for the whole countdown, even if the request fails, and is
        // re-enabled only in TimeCount.onFinish, so a second send needs the full 60 seconds to
        // pass.
        mLlResendVerify.setClickable(false);
        time.start();
        mTxtNo.setTextColor(Color.parseColor("#cccccc"));
        // The tag ties this request to the activity so cancelTag in onDestroy can drop it.
        OkGo.<EntityData>post(URL.urlSendMsgVerify).tag(this)
                .params("mobile", phone)
                .params("type", 10)
                .execute(new EntityDataCallback() {

                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        try {
                            String state = response.body().data.state;
                            // The server message is shown whatever the state is; only a JSON parse
                            // failure falls through to the fixed failure toast.
                            ToastUtils.showShortToast(response.body().data.msg);
                            "0".equals(state);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("验证码发送失败");
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        // On a network error the countdown keeps running and the row stays
                        // disabled until it finishes.
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }
                });
    }

    /**
     * Declared as an inner class so its callbacks can reach the activity's views directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,间隔时间（每秒）
        }

        @Override
        public void onFinish() {
            // Restores the label colour and text that sendMsgVerify greyed out.
            mTxtNo.setTextColor(Color.parseColor("#435adf"));
            mTxtNo.setText("获取验证码");
            mLlResendVerify.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTxtNo.setClickable(false);
            // Integer division floors the remaining time: 59999 ms and 59000 ms both show 59.
            mTxtNo.setText((millisUntilFinished / 1000) + "s后重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops callbacks from touching views after destroy, and cancelling the
        // timer keeps onFinish from running later.
        OkGo.getInstance().cancelTag(this);
        time.cancel();
    }
}
