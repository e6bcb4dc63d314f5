/*
 * Starts password recovery. It checks the typed phone number's length, posts it to request a
 * verification code, and on code 1 opens ForgetPasswordSecondActivity with the number in the
 * "phone" extra. A text watcher shows the clear icon only while the field has text. Requests
 * tagged with this activity are cancelled when it is destroyed.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.me.publiclibrary.okgo.OLDOkGo;
import com.me.publiclibrary.okgo.callback.StringDialogCallback;
import com.me.publiclibrary.okgo.entity.EntityBasic;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 忘记密码
 */
public class ForgetPasswordFirstActivity extends BaseActivity {
    private LinearLayout ll_back;
    private TextView txt_title;
    private TextView txt_send;
    private EditText edit_phone;
    private ImageView img_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
        initData();
        addListener();
    }

    protected void initView() {
        super.initView();
        ll_back = (LinearLayout) findViewById(com.jr.findcoal.R.id.ll_back);
        txt_title = (TextView) findViewById(com.jr.findcoal.R.id.txt_title);
        txt_title.setText("忘记密码");
        // The field named txt_send holds the view with id txt_next, which is the id onClick
        // switches on.
        txt_send = (TextView) findViewById(R.id.txt_next);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        img_clear = (ImageView) findViewById(R.id.img_clear);
    }

    protected void initData() {
        super.initData();
    }

    protected void addListener() {
        super.addListener();
        ll_back.setOnClickListener(this);
        txt_send.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout while it is
                // hidden.
                if (edit_phone.getText().length() > 0) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
            case R.id.img_clear:
                // Clearing the Editable fires the watcher, which hides the icon again.
                edit_phone.getText().clear();
                break;
            case R.id.txt_next:
                // Only the length is checked; any input of 11 or more characters is sent as typed.
                if (edit_phone.getText().toString().length() < 11) {
                    Toast.makeText(this, "手机号输入有误", Toast.LENGTH_SHORT).show();
                } else {
                    OLDOkGo.post(URL.urlForgotPsw1).tag(this).params("phone", edit_phone.getText().toString())
                            .execute(new StringDialogCallback(ForgetPasswordFirstActivity.this, "获取验证码中...") {
                                @Override
                                public void onSuccess(EntityBasic entityBasic, Call call, Response response) {
                                    // Any code other than 1 shows the same failure toast as a
                                    // network error. On success this screen is not finished and
                                    // stays beneath the second step.
                                    if (entityBasic.getCode() == 1) {
                                        Toast.makeText(ForgetPasswordFirstActivity.this, "验证码发送成功,请注意查收", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(ForgetPasswordFirstActivity.this, ForgetPasswordSecondActivity.class);
                                        intent.putExtra("phone", edit_phone.getText().toString());
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(ForgetPasswordFirstActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    Toast.makeText(ForgetPasswordFirstActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, including a pending code request, when the
        // screen is destroyed.
        OLDOkGo.getInstance().cancelTag(this);
    }
}
