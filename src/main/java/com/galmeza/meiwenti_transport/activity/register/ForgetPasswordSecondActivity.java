/*
 * Lets the user set a new password after verification. It reads the phone number from the
 * launching intent's "phone" extra, finds its views by id and uses the activity itself as the
 * click listener. Two text watchers compare the new and confirmation fields as the user types and
 * turn a field red on a mismatch. Tapping finish runs netFinish, which checks the inputs in a
 * fixed order and then posts them; a response code of 1 returns to LoginActivity. The request is
 * tagged with the activity and cancelled by tag in onDestroy.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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

public class ForgetPasswordSecondActivity extends BaseActivity {

    private LinearLayout ll_back;//返回按钮
    private TextView txt_title;//标题
    private TextView txt_finish;//完成
    /**
     * Read once in initData; it is null if the launching intent has no "phone" extra, and it is
     * sent as-is with the finish request.
     */
    private String phone;
    private EditText edit_ver_num;//验证码
    private EditText edit_new_pwd;//新密码
    private EditText edit_pwd_second;//第二次输入的密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true,R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_second);
        // initView must run before addListener, which attaches listeners to the views that
        // initView looks up.
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        ll_back = (LinearLayout) findViewById(com.jr.findcoal.R.id.ll_back);
        txt_title = (TextView) findViewById(com.jr.findcoal.R.id.txt_title);
        txt_finish = (TextView) findViewById(R.id.txt_finish);
        edit_ver_num = (EditText) findViewById(R.id.edit_ver_num);
        edit_new_pwd = (EditText) findViewById(R.id.edit_new_pwd);
        edit_pwd_second = (EditText) findViewById(R.id.edit_pwd_second);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
    }

    @Override
    protected void addListener() {
        super.addListener();
        // The activity handles both clicks itself in onClick, switching on the view id.
        ll_back.setOnClickListener(this);
        txt_finish.setOnClickListener(this);
        edit_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares only when the confirmation already has text and the new password is at
                // least as long. Example: with confirmation abc123, typing abc12 does nothing,
                // while abc124 shows the toast and turns this field red.
                if (!edit_pwd_second.getText().toString().isEmpty()){
                    //当长度不小于确认密码时，进行验证
                    if (edit_new_pwd.getText().length() >= edit_pwd_second.getText().length()){
                        if (!edit_new_pwd.getText().toString().equals(edit_pwd_second.getText().toString())){
                            Toast.makeText(ForgetPasswordSecondActivity.this,"密码与确认密码不一致",Toast.LENGTH_SHORT).show();
                            edit_new_pwd.setTextColor(0xffff0000);
                        }else{
                            // Each watcher recolors only its own field, so the other field keeps
                            // whatever color its own watcher last set.
                            edit_new_pwd.setTextColor(Color.parseColor("#FF7B879F"));
                        }
                    }
                }


            }
        });
        edit_pwd_second.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher above with the roles swapped: the confirmation is compared once it
                // is at least as long as a non-empty new password.
                if (!edit_new_pwd.getText().toString().isEmpty()) {
                    if (edit_pwd_second.getText().length() >= edit_new_pwd.getText().length()) {
                        if (!edit_pwd_second.getText().toString().equals(edit_new_pwd.getText().toString())) {
                            Toast.makeText(ForgetPasswordSecondActivity.this, "密码与确认密码不一致", Toast.LENGTH_SHORT).show();
                            edit_pwd_second.setTextColor(0xffff0000);
                        } else {
                            edit_pwd_second.setTextColor(Color.parseColor("#FF7B879F"));
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
            case R.id.txt_finish:
                netFinish();
                break;
        }
    }

    /**
     * 发送确认的请求
     */
    private void netFinish() {
        // The checks run in order, and the first failure shows its toast and stops: code present,
        // then both passwords present, then length, then match. Example: a new password of 12345
        // with the same confirmation stops at the length check.
        if (edit_ver_num.getText().toString().isEmpty()){
            Toast.makeText(ForgetPasswordSecondActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
        }else if (edit_new_pwd.getText().toString().isEmpty()||edit_pwd_second.getText().toString().isEmpty()){
            Toast.makeText(ForgetPasswordSecondActivity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
        }else if (edit_new_pwd.getText().length() < 6 ){
            Toast.makeText(ForgetPasswordSecondActivity.this,"密码不能少于6位数",Toast.LENGTH_SHORT).show();
        }else if (!edit_new_pwd.getText().toString().equals(edit_pwd_second.getText().toString())){
            Toast.makeText(ForgetPasswordSecondActivity.this,"密码与确认密码不一致",Toast.LENGTH_SHORT).show();
        }else{
            // Tagging with the activity lets onDestroy cancel this request if the screen closes
            // first.
            OLDOkGo.post(URL.urlForgotPsw2)
                    .tag(this)
                    .params("phone",phone)
                    .params("ver_num",edit_ver_num.getText().toString())
                    .params("new1",edit_new_pwd.getText().toString())
                    .params("new2",edit_pwd_second.getText().toString())
                    .execute(new StringDialogCallback(this,"修改中...") {
                        @Override
                        public void onSuccess(EntityBasic entityBasic, Call call, Response response) {
                            // Code 1 is success here: the message is shown and LoginActivity is
                            // brought forward. Any other code shows the server message and leaves
                            // the form open for another try.
                            if (entityBasic.getCode() == 1){
                                Toast.makeText(ForgetPasswordSecondActivity.this,entityBasic.getMessage(),Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(ForgetPasswordSecondActivity.this,LoginActivity.class);
                                // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the
                                // task and finishes the screens above it, this one included,
                                // instead of stacking a new login screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }else{
                                Toast.makeText(ForgetPasswordSecondActivity.this,entityBasic.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any finish request still tagged with this activity.
        OLDOkGo.getInstance().cancelTag(this);
    }
}
