/*
 * Drives the first step of password recovery: the user enters a phone number, requests an SMS code
 * and submits both for checking. ButterKnife binds the views, and the four clickable views all
 * lead to onViewClicked, which checks the fields before it calls sendVerNum or next. sendVerNum
 * starts a countdown on the code button through the shared handler and TimeRunnable, then posts
 * the request. next posts the number and code and, when the server answers state "0", opens
 * ForgetPasswordTwoActivity for a result. A RESULT_OK from that screen finishes this one, and
 * onDestroy removes pending countdown ticks and cancels toasts.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.util.ToastUtils;

public class ForgetPasswordOneActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;//回退按钮
    @BindView(R.id.txt_back)
    TextView txtBack;//返回文字
    @BindView(com.jr.findcoal.R.id.ll_back)
    LinearLayout llBack;
    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;//标题
    @BindView(R.id.edit_phone)
    EditText editPhone;//输入手机号
    @BindView(R.id.img_clear)
    ImageView imgClear;//手机号清楚按钮
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;//输入手机号
    @BindView(R.id.edit_ver_num)
    EditText editVerNum;//输入验证码
    @BindView(R.id.tv_get_ver_num)
    TextView tvGetVerNum;//获取验证码
    @BindView(R.id.txt_next)
    TextView txtNext;//下一步

    @BindView(R.id.activity_register)
    LinearLayout activityRegister;//布局
    private Toast mToast;

    /**
     * Request code that links the result of ForgetPasswordTwoActivity back to onActivityResult,
     * where only this code together with RESULT_OK closes the screen.
     */
    private static final int GO_FORGETPASSWORD_TWO = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true,R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding must happen before initView and addListener, because both use the bound fields
        // and would find them still null if called earlier.
        ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("忘记密码");
    }

    @Override
    protected void addListener() {
        super.addListener();
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field holds text; INVISIBLE rather than GONE
                // keeps the icon's layout space when it is hidden.
                if ( editPhone.getText().length() > 0) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Left empty because clicks on this screen reach onViewClicked through the binding's listeners
     * instead.
     */
    @Override
    public void onClick(View v) {}

    @OnClick({com.jr.findcoal.R.id.ll_back, R.id.img_clear, R.id.tv_get_ver_num, R.id.txt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
            case R.id.img_clear://清除输入账号
                editPhone.setText("");
                break;
            case R.id.tv_get_ver_num://获取验证码
                // The number is trimmed, so a field holding only spaces counts as empty and no
                // code is requested.
                String phone = editPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)){
                    sendVerNum(phone);
                }else {
                    ToastUtils.showShortToast("手机号不能为空！");
                }
                break;
            case R.id.txt_next://进入下一步
                String phone1 = editPhone.getText().toString().trim();
                String verCode = editVerNum.getText().toString().trim();
                // The phone is checked before the code, so with both fields empty only the phone
                // message appears.
                if (!TextUtils.isEmpty(phone1)){
                    if (!TextUtils.isEmpty(verCode)){
                        next(phone1,verCode);
                    }else {
                        ToastUtils.showShortToast("验证码不能为空！");
                    }
                }else {
                    ToastUtils.showShortToast("手机号不能为空！");
                }
                break;
        }

    }

    /**
     * 发送验证码到下一步
     */
    private void next(final String phone1, String verCode) {

        // Posts type 5 (the same type value sendVerNum uses) with the number and code; the
        // server's msg is shown whatever the state, and only state "0" moves on to the next step.
        PostRequest<EntityData> request = OkGo.<EntityData>post(URL.urlForgotPsw1)
                .tag(this);

        request.params("sendCodeType",5)
                .params("sendMobile",phone1)
                .params("sendCode", verCode);

        request.execute(new EntityDataCallback() {
            @Override
            public void onSuccess(Response<EntityData> response) {
                super.onSuccess(response);
                try{
                    if (response.body() != null){
                        String state = response.body().data.state;
                        ToastUtils.showShortToast(response.body().data.msg);
                        if ("0".equals(state)){
                            // phone1 travels as the "account" extra, and startActivityForResult
                            // lets onActivityResult close this screen once the next step reports
                            // RESULT_OK.
                            Intent intent = new Intent(ForgetPasswordOneActivity.this,ForgetPasswordTwoActivity.class);
                            intent.putExtra("account",phone1);
                            startActivityForResult(intent,GO_FORGETPASSWORD_TWO);
                        }
                    }

                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                    ToastUtils.showShortToast("验证码验证失败");
                }
            }

            @Override
            public void onError(Response<EntityData> response) {
                super.onError(response);
                ToastUtils.showShortToast("验证码验证失败,请检查网络！");
            }
        });
    }


    /**
     * 发送验证码
     */
    private void sendVerNum(String phone1) {
        // The countdown starts before the request is sent, so the button stays locked for the full
        // period whether or not the SMS request succeeds.
        sendSuccess();

        PostRequest<EntityData> request = OkGo.<EntityData>post(URL.urlSendMsgVerify)
                .tag(this);

        request.params("mobile",phone1)
                .params("type",5);

        request.execute(new EntityDataCallback() {
            @Override
            public void onSuccess(Response<EntityData> response) {
                super.onSuccess(response);
                try{
                    if (response.body() != null){
                        String state = response.body().data.state;
                        // Only the server message is shown; the countdown keeps running whatever
                        // the outcome.
                        ToastUtils.showShortToast(response.body().data.msg);
                    }
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                    ToastUtils.showShortToast("验证码发送失败");
                }
            }

            @Override
            public void onError(Response<EntityData> response) {
                super.onError(response);
                ToastUtils.showShortToast("验证码发送失败,请检查网络！");
            }
        });
    }

    /**
     * Puts the code button back into a tappable "重新发送" state; the countdown calls it once the
     * counter drops below zero.
     */
    private void sendError() {
        tvGetVerNum.setText("重新发送");
        tvGetVerNum.setTextColor(0xff435adf);
        tvGetVerNum.setTextSize(12);
        tvGetVerNum.setClickable(true);
    }

    /**
     * 获取验证码的现实
     */
    private void sendSuccess() {
        // Resetting i to 60 restarts the count on each request. Trace: the first tick shows (59),
        // then one step per second down to (0), and the next tick, about 60 seconds after the tap,
        // takes i to -1 and calls sendError.
        i = 60;
        tvGetVerNum.setTextColor(0xff999999);
        tvGetVerNum.setTextSize(14);
        // A non-clickable view no longer passes taps to onViewClicked, so no second request can
        // start until sendError makes it clickable again.
        tvGetVerNum.setClickable(false);//  true可点击
        // The runnable is created once and reused, so later requests post the same instance.
        if (timeRunnable == null) {
            timeRunnable = new TimeRunnable();
        }
        handler.post(timeRunnable);
    }

    private TimeRunnable timeRunnable;
    private int i;

    /**
     * Each run decrements i before showing it and, while i is not negative, posts itself again one
     * second later on the handler.
     */
    class TimeRunnable implements Runnable {

        @Override
        public void run() {
            synchronized (this) {
                tvGetVerNum.setText("(" + --i + ")");
                if (i < 0) {
                    sendError();
                    // Clearing all callbacks ends the loop; it also drops any other message
                    // pending on this handler.
                    handler.removeCallbacksAndMessages(null);
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    }

    /**
     * Created as a field initializer while the activity is constructed, so the Handler is tied to
     * that thread's looper and the ticks update the views there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful finish of step two closes this screen; backing out of step two returns
        // here with the fields as they were.
        if (requestCode == GO_FORGETPASSWORD_TWO && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the runnable does not touch the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        //销毁时关闭所有的toast
        ToastUtils.cancelToast();
    }
}
