/*
 * Collects a six-digit payment password twice on a custom numeric keyboard and, once both entries
 * match, posts it to the payment-password endpoint. The "type" intent extra chooses between
 * setting a new password and changing an existing one. The change case also sends the sendCode and
 * account extras. Both the back view and the system back button step from the confirm stage back
 * to the first entry rather than leaving. A successful reply sets result 12 and closes the screen.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.keyboard.KeyboardManager;
import com.galmeza.meiwenti_transport.view.keyboard.NumberKeyBoard;
import com.galmeza.meiwenti_transport.view.pay.PayPsdInputView;

public class PaymentCodeSettingActivity extends BaseActivity {
    /**
     * Compared against the "type" intent extra and sent unchanged as the request's type field.
     */
    public static final String CHANGE = "2";
    public static final String NEW = "1";
    private TextView mTxtTitle;
    private TextView mTxtBack;
    private LinearLayout mLlBack;
    private PayPsdInputView mPayInput;
    private TextView mTvTip;
    private KeyboardManager mKeyboardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code_setting);
        initView();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        mLlBack = (LinearLayout) findViewById(com.jr.findcoal.R.id.ll_back);
        mTxtBack = (TextView) findViewById(R.id.txt_back);
        mTxtTitle = (TextView) findViewById(com.jr.findcoal.R.id.txt_title);
        mTxtTitle.setText("设置支付密码");
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mPayInput = (PayPsdInputView) findViewById(R.id.payInput);
        mKeyboardManager = new KeyboardManager(this);
        // Attaches the pay keyboard layout to the input view, so digits come from this keyboard.
        mKeyboardManager.bindToEditor(mPayInput, new NumberKeyBoard(this, R.xml.keyboard_pay));
    }

    @Override
    protected void addListener() {
        super.addListener();
        mLlBack.setOnClickListener(this);
        // Entry works in two steps. inputFinished stores the first entry as the comparison value
        // and clears the field. The next entry is then reported against it through onDifference or
        // onEqual, and only onEqual reaches the network.
        mPayInput.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void inputFinished(String inputPsd) {
                mPayInput.setComparePassword(inputPsd);
                mPayInput.cleanPsd();
                mTvTip.setText("请再次确认支付密码");
                Log.d("mPayInput", "inputFinished: ");
            }

            @Override
            public void onDifference(String oldPsd, String newPsd) {
                mTvTip.setText("密码不一致");
                Log.d("mPayInput", "onDifference: ");
            }

            @Override
            public void onEqual(String psd) {
                Log.d("mPayInput", "onEqual: ");
                SettingPayPAW(psd);
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == com.jr.findcoal.R.id.ll_back) {
            // While a comparison value is held, back discards it and restarts from the first
            // entry; otherwise back closes the screen.
            if (mPayInput.getComparePassword()) {
                mTvTip.setText("请输入6位数支付密码");
                mPayInput.cleanPsd();
                mPayInput.clearComparePassword();
            } else {
                finish();
            }
        }
    }

    private void SettingPayPAW(String psd) {
        HttpParams params = new HttpParams();
        // Both cases send driverId, type and pwdPay. The change case adds the verification code
        // and account passed in by the caller.
        if (getIntent().getStringExtra("type").equals(PaymentCodeSettingActivity.NEW)) {
            params.put("driverId", UserInfoManage.driverId);
            params.put("type", PaymentCodeSettingActivity.NEW);
            params.put("pwdPay", psd);
        } else if (getIntent().getStringExtra("type").equals(PaymentCodeSettingActivity.CHANGE)) {
            params.put("driverId", UserInfoManage.driverId);
            params.put("type", PaymentCodeSettingActivity.CHANGE);
            params.put("pwdPay", psd);
            params.put("sendCode", getIntent().getStringExtra("sendCode"));
            params.put("account", getIntent().getStringExtra("account"));
        }

        // Tagged with this activity so that onDestroy can cancel the request if the screen closes
        // first.
        OkGo.<EntityData>post(URL.urlPayPassWord).params(params).tag(this)
                .execute(new JsonDialogCallback<EntityData>(this, "设置中...", "urlPayPassWord", EntityData.class) {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        // Reading state and msg is wrapped, so an exception while reading the
                        // reply only prints its stack trace instead of escaping the callback.
                        try {
                            // State "0" counts as success. Any other state shows the server's
                            // message and keeps the screen open.
                            if (response.body().data.state.equals("0")) {
                                Toast.makeText(PaymentCodeSettingActivity.this, response.body().data.msg, Toast
                                        .LENGTH_SHORT).show();
                                setResult(12);
                                finish();
                            } else {
                                ToastUtils.showShortToast(response.body().data.msg);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("请求异常");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-view handling in onClick, so both ways out behave the same.
        if (mPayInput.getComparePassword()) {
            mTvTip.setText("请输入6位数支付密码");
            mPayInput.cleanPsd();
            mPayInput.clearComparePassword();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
