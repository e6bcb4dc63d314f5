/*
 * Changes the logged-in user's password. Two text watchers flag a mismatch between the new and
 * confirm fields while the user types. The finish button checks all three fields locally, then
 * posts them with the account, ids and tokens held in UserInfoManage. A "1003" response code logs
 * the user out completely and restarts at LoginActivity. Otherwise the data object's state decides
 * whether the screen closes, its msg is shown as a toast, and onDestroy cancels requests tagged
 * with this activity.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class ChangePasswordActivity extends BaseActivity {

    private TextView tv_base_title;
    private LinearLayout ll_base_back;
    private EditText edit_old_paw;
    private EditText edit_new_pwd;
    private EditText edit_pwd_second;
    private TextView txt_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        initView();
        initData();
        addListener();
    }

    protected void initView() {
        super.initView();

        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText("修改密码");
        ll_base_back = (LinearLayout) findViewById(R.id.ll_base_back);

        edit_old_paw = (EditText) findViewById(R.id.edit_old_paw);
        edit_new_pwd = (EditText) findViewById(R.id.edit_new_pwd);
        edit_pwd_second = (EditText) findViewById(R.id.edit_pwd_second);
        txt_finish = (TextView) findViewById(R.id.txt_finish);
        // The finish button's listener is set here rather than in addListener; onClick handles it
        // together with the back button.
        txt_finish.setOnClickListener(this);
    }

    protected void initData() {
        super.initData();
    }

    protected void addListener() {
        super.addListener();

        ll_base_back.setOnClickListener(this);

        edit_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!edit_pwd_second.getText().toString().isEmpty() && edit_new_pwd.getText()
                        .length() >= edit_pwd_second.getText().length()) {
                    if (!edit_new_pwd.getText().toString().equals(edit_pwd_second.getText()
                            .toString())) {
                        Toast.makeText(ChangePasswordActivity.this, "密码与确认密码不一致", Toast
                                .LENGTH_SHORT).show();
                        edit_new_pwd.setTextColor(Color.RED);
                    } else {
                        edit_new_pwd.setTextColor(Color.parseColor("#FF7B879F"));
                    }
                }
            }
        });
        edit_pwd_second.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!edit_new_pwd.getText().toString().isEmpty() && edit_pwd_second.getText()
                        .length() >= edit_new_pwd.getText().length()) {
                    if (!edit_pwd_second.getText().toString().equals(edit_new_pwd.getText()
                            .toString())) {
                        Toast.makeText(ChangePasswordActivity.this, "密码与确认密码不一致", Toast
                                .LENGTH_SHORT).show();
                        edit_pwd_second.setTextColor(Color.RED);
                    } else {
                        edit_pwd_second.setTextColor(Color.parseColor("#FF7B879F"));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.txt_finish:
                netFinishChange();
                break;
        }
    }

    //修改密码
    private void netFinishChange() {
        // Checks run in order: any empty field, then a new password under 6 characters, then a
        // mismatch. The first failing check shows its toast and no request is sent.
        if (edit_old_paw.getText().toString().isEmpty() || edit_new_pwd.getText().toString()
                .isEmpty() || edit_pwd_second.getText().toString().isEmpty()) {
            Toast.makeText(ChangePasswordActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (edit_new_pwd.getText().length() < 6) {
            Toast.makeText(ChangePasswordActivity.this, "密码不能少于6位数", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!edit_new_pwd.getText().toString().equals(edit_pwd_second.getText().toString())) {
            Toast.makeText(ChangePasswordActivity.this, "密码与确认密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends old, new and repeated passwords with every session id and token from
        // UserInfoManage. The callback is given EntityData.class for parsing and a text to show
        // while the request runs.
        OkGo.<EntityData>post(URL.urlResetPws)
                .tag(this)
                .params("oldPassWord", edit_old_paw.getText().toString())
                .params("password", edit_new_pwd.getText().toString())
                .params("rePassword", edit_pwd_second.getText().toString())
                .params("account", UserInfoManage.account)
                .params("versionCode", Config.versionCode)
                .params("uid", UserInfoManage.uid)
                .params("uidToken", UserInfoManage.uidToken)
                .params("driverId", UserInfoManage.driverId)
                .params("driverToken", UserInfoManage.driverToken)
                .params("truckerId", UserInfoManage.truckerId)
                .params("truckerToken", UserInfoManage.truckerToken)
                .execute(new JsonDialogCallback<EntityData>(this, "修改中...", EntityData.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            // A null body ends the callback silently.
                            if (response.body() == null) return;
                            // Code "1003" ends the session: all activities are killed, the app is
                            // reset, the login screen is started, each MiPush user account is
                            // unset, notifications are cleared and the stored user is logged out.
                            if ("1003".equals(response.body().code)) {
                                ToastUtils.showShortToast(response.body().message);
                                AppManager.getInstance().killAllActivity();
                                AppManager.resetApp();
                                startActivity(new Intent(mActivity, LoginActivity.class));
                                for (int i = 0; i < MiPushClient.getAllUserAccount(mActivity).size(); i++) {
                                    MiPushClient.unsetUserAccount(mActivity, MiPushClient.getAllUserAccount
                                            (mActivity).get(i), null);
                                }
                                MiPushClient.clearNotification(mActivity.getApplicationContext());
                                UserInfoManage.getInstance().Userexit();
                                return;
                            }
                            // A body with null data shows a failure toast and leaves the screen
                            // open. msg is read before state.
                            if (response.body().data == null) {
                                ToastUtils.showShortToast("修改失败");
                                return;
                            }
                            String msg = response.body().data.msg;
                            // A data state of "0" closes the screen. msg is toasted on every path
                            // that reaches this point, whether the screen closes or not.
                            if ("0".equals(response.body().data.state)) {
                                edit_new_pwd.getText().toString();
                                finish();
                            }
                            ToastUtils.showShortToast(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void loginRing(String ps) {
        if (TextUtils.isEmpty(UserInfoManage.ringid)) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so a reply that arrives after the screen is
        // gone does not reach the callback.
        OkGo.getInstance().cancelTag(this);
    }
}
