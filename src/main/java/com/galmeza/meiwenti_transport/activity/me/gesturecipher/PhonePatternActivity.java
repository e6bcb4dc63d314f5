/*
 * Lets the user recover a forgotten gesture password: it requests a verification code for the
 * phone number stored in preferences, then takes that code plus an ID number. A successful request
 * starts a one-second countdown driven by Handler messages with what 256, and the resend area
 * stays disabled while it runs. The counter field time is shared by the request callback and
 * countDownTime. Finishing passes both entered values to ForgetPatternLockActivity.
 */
package com.galmeza.meiwenti_transport.activity.me.gesturecipher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.ToastUtils;

public class PhonePatternActivity extends BaseActivity {
    private TextView tv_base_title;
    private View ll_base_back;
    private EditText edit_phone_verify;
    private View txt_finish;

    private String phone;//手机号码
    private View rl_resend_verify;//重新发验证码的容器
    private TextView txt_no;//重新获取验证码状态
    private EditText edit_number;//身份证号
    /**
     * Seconds left in the resend countdown; reset to 60 both when a send succeeds and when the
     * countdown ends.
     */
    private int time = 60;//重新获取验证码的倒计时
    private TextView txt_downTime;//获取验证码的倒计时

    /**
     * Divides itself in the tick delay below, so each tick is 60 × 1000 / 60 = 1000 ms.
     */
    private static final int RETRY_INTERVAL = 60;//倒计时 60s通讯一次
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 256 drives the countdown, and each one handled runs one tick.
            if (msg.what == 256) {
                countDownTime();
            }
        }
    };
    private String pw;
    public static Class<?> backClass;

    /**
     * Static so any screen can open recovery; backClass is overwritten on each call before the
     * launch.
     */
    public static void startActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, PhonePatternActivity.class);
        backClass = clazz;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_pattern);
        // The account stored in preferences is the number the code is sent to, or empty when none
        // is stored.
        phone = AppSPUtils.getValueFromPrefrences("account", "");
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
        edit_number = (EditText) findViewById(R.id.edit_number);
        txt_no = (TextView) findViewById(R.id.txt_no);
        txt_downTime = (TextView) findViewById(R.id.txt_downTime);
        rl_resend_verify = findViewById(R.id.rl_resend_verify);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_base_title.setText("找回手势密码");
        // The screen starts with the resend area enabled and no countdown shown.
        rl_resend_verify.setEnabled(true);
        txt_downTime.setVisibility(View.GONE);
        txt_no.setText("获取验证码");
    }

    @Override
    protected void addListener() {
        super.addListener();
        txt_finish.setOnClickListener(this);
        ll_base_back.setOnClickListener(this);
        rl_resend_verify.setOnClickListener(this);
    }

    /**
     * Each call subtracts one second. Above zero it shows the remaining seconds and schedules the
     * next tick. At zero it stops, restores the request label, clears the entered code and
     * re-enables resend. E.g. after a successful send time is 60, the first call shows 59秒, and 59
     * ticks later time reaches 0 and resets.
     */
    private void countDownTime() {
        time--;
        if (time == 0) {
            handler.removeMessages(256);
            time = 60;
            txt_no.setTextColor(Color.parseColor("#435adf"));
            txt_no.setText("获取验证码");
            txt_downTime.setVisibility(View.GONE);
            edit_phone_verify.setText("");
            rl_resend_verify.setEnabled(true);
        } else {
            txt_downTime.setText(time + "秒");
            handler.sendEmptyMessageDelayed(256, RETRY_INTERVAL * 1000 / RETRY_INTERVAL);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_finish:
                //点击之后的验证
                if (TextUtils.isEmpty(edit_phone_verify.getText().toString().trim())) {
                    Toast.makeText(PhonePatternActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edit_number.getText().toString().trim())) {
                    Toast.makeText(PhonePatternActivity.this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(PhonePatternActivity.this, ForgetPatternLockActivity.class);
                    intent.putExtra("ver_num", edit_phone_verify.getText().toString());
                    intent.putExtra("lic_number", edit_number.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.rl_resend_verify:
                //重新发送验证码
                rl_resend_verify.setEnabled(false);
                sendMsgVerify(phone);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so ticks stop once the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 发送验证码
     *
     * @param replace 手机号码
     */
    private void sendMsgVerify(String replace) {
        // Only state "0" starts the countdown. Any other state re-enables resend and toasts the
        // server message, and a parse exception re-enables resend as well.
        OkGo.<EntityData>post(URL.urlSendMsgVerify)
                .tag(this)
                .params("mobile", replace)
                .params("type", "11")
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            String state = response.body().data.state;
                            String msg = response.body().data.msg;
                            switch (state) {
                                case "0"://获取验证码成功
                                    time = RETRY_INTERVAL;
                                    txt_downTime.setVisibility(View.VISIBLE);
                                    txt_no.setText("后重新获取");
                                    txt_no.setTextColor(Color.parseColor("#cccccc"));
                                    rl_resend_verify.setEnabled(false);
                                    countDownTime();
                                    break;
                                default:
                                    rl_resend_verify.setEnabled(true);
                                    Toast.makeText(PhonePatternActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (Exception e) {
                            rl_resend_verify.setEnabled(true);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<EntityData> response) {
                        super.onError(response);
                        // A network failure re-enables resend so the user can try again.
                        rl_resend_verify.setEnabled(true);
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }
                });

    }


}
