/*
 * Collects a phone number and a password typed twice, and validates them. It then asks for an
 * on-screen image code in a dialog. When the typed code matches, it starts PhoneVerifyActivity
 * with the phone and both passwords. It finishes itself only when that activity returns RESULT_OK.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.dialog.EMSCentreDialog;
import com.galmeza.meiwenti_transport.util.CheckUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.VerificationCodeView;

/**
 * Class:   注册主界面
 */

public class RegisterActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the return from PhoneVerifyActivity.
     */
    private static final int GO_PHONEVERIFY = 100;
    private View ll_base_back;
    private TextView tv_base_title;
    private EditText edit_phone, edit_pwd, edit_pwd_second;
    private TextView txt_next;
    private static final int RETRY_INTERVAL = 60;

    private int time = RETRY_INTERVAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // initView must run first because initData and addListener use the views it looks up;
        // reversing the order would throw a NullPointerException.
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        ll_base_back = (View) findViewById(R.id.ll_base_back);

        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        edit_pwd_second = (EditText) findViewById(R.id.edit_pwd_second);
        txt_next = (TextView) findViewById(R.id.txt_next);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_base_title.setText("注册");
    }

    @Override
    protected void addListener() {
        super.addListener();
        // The activity is the listener for both views, and onClick picks the action by view id.
        ll_base_back.setOnClickListener(this);
        txt_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.txt_next:
                String pw1 = edit_pwd.getText().toString().trim();
                String pw2 = edit_pwd_second.getText().toString().trim();
                String phone = edit_phone.getText().toString().trim();
                // verifyPwd returns true when a check fails, after showing its toast, so a true
                // result stops the flow here.
                if (verifyPwd(phone, pw1, pw2)) return;
                verifyCodeDialog(phone, pw1, pw2);
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns true. False
     * means every check passed. Inputs are trimmed before they get here. Example: phone valid,
     * both passwords "abc12": they match, but 5 < 6, so the length toast is shown. " abc123 "
     * trims to six characters and passes.
     */
    private boolean verifyPwd(String phone, String pw1, String pw2) {
        //检验手机号
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (!CheckUtil.isMobileNO(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return true;
        }
        //检验密码
        if (TextUtils.isEmpty(pw1)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (TextUtils.isEmpty(pw2)) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (!pw1.equals(pw2)) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (pw1.length()  < 6 ) {
            Toast.makeText(this, "请设置至少6位数的密码", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /*
    弹出框填写验证码弹窗
     */
    private void verifyCodeDialog(final String phone, final String pw1, final String pw2) {
        // Shows a dialog tagged "mes". bindView wires up the captcha, the close button and the
        // register button.
        EMSCentreDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_mes_edit)
                .setTag("mes")
                .setViewListener(new EMSCentreDialog.ViewListener() {
                    // Holds the expected answer, lower-cased. It is shared by the refresh listener
                    // and the register listener.
                    private String code;

                    @Override
                    public void bindView(View view, final Dialog dialog) {
                        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        final EditText edit_verify_code = (EditText) view.findViewById(R.id.edit_verify_code);
                        TextView txt_register = (TextView) view.findViewById(R.id.txt_register);
                        final VerificationCodeView verify_code_view = (VerificationCodeView) view.findViewById(R.id.verify_code_view);
                        // The code is refreshed before getvCode is read, so the stored answer
                        // matches the image the user sees.
                        verify_code_view.refreshCode();
                        verify_code_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                verify_code_view.refreshCode();
                                // After each tap-to-refresh, the stored answer is replaced, so the
                                // previous image's code is no longer accepted.
                                code = verify_code_view.getvCode().toLowerCase();
                                Log.d("JERE", "verify_code_view: " + code);
                            }
                        });
                        code = verify_code_view.getvCode().toLowerCase();
                        Log.d("JERE", "verify_code_view: " + code);
                        txt_register.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // the expected code is lower-cased, so compare the input the same way
                                String str_verify_code = edit_verify_code.getText().toString().trim().toLowerCase();
                                if (TextUtils.isEmpty(str_verify_code)) {
                                    ToastUtils.showShortToast("验证码不能为空");
                                } else {
                                    if (!str_verify_code.equals(code)) {
                                        ToastUtils.showShortToast("验证码不正确");
                                    } else if (str_verify_code.equals(code)) {
                                        // The phone and both passwords travel to the next screen
                                        // as extras. The dialog is dismissed only after that
                                        // screen is started.
                                        Intent intent = new Intent(RegisterActivity.this, PhoneVerifyActivity.class);
                                        intent.putExtra("phone", phone);
                                        intent.putExtra("pw1", pw1);
                                        intent.putExtra("pw2", pw2);
                                        startActivityForResult(intent, GO_PHONEVERIFY);
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return closes registration. A cancelled verification leaves the user on
        // this form with the inputs intact.
        if (requestCode == GO_PHONEVERIFY && resultCode == RESULT_OK){
            finish();
        }
    }


    /**
     * Returns true only if the string has at least one digit and one letter and consists solely of
     * ASCII letters and digits. "abc123" gives true, "abcdef" gives false (no digit), and "abc_12"
     * gives false (the regex fails). A non-ASCII letter sets isLetter but then fails the regex. An
     * empty string gives false, and a null string throws.
     */
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        boolean isRight = isDigit && isLetter && str.matches(regex);
        return isRight;
    }
}
