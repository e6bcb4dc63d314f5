/*
 * Second step of a password reset: it reads the account from the launching Intent, takes a new
 * password typed twice, and posts both with the account to the reset URL. Two TextWatchers compare
 * the fields as the user types. They colour the edited field red and show a toast when the fields
 * differ. onViewClicked handles the clear icons, the next button and the back row. netFinish
 * validates the input before any request is sent. On state "0" the activity returns RESULT_OK to
 * its caller and finishes. One Toast is reused for all messages, and onDestroy cancels it along
 * with any request tagged with this activity.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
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
import com.me.publiclibrary.callback.EntityDataCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.util.ToastUtils;

public class ForgetPasswordTwoActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.img_clear_password)
    ImageView imgClearPassword;
    @BindView(R.id.ll_edit_password)
    LinearLayout llEditPassword;
    @BindView(R.id.edit_confirm_password)
    EditText editConfirmPassword;
    @BindView(R.id.confirm_password_clear)
    ImageView confirmPasswordClear;
    @BindView(R.id.ll_confirm_password)
    LinearLayout llConfirmPassword;
    @BindView(R.id.txt_next)
    TextView txtNext;
    /**
     * Taken from the "account" extra in onCreate and sent unchanged as the "account" parameter. It
     * is null if the extra was absent.
     */
    private String account;
    private String newPassword;
    private String newPassword2;
    /**
     * Created on the first showToast and reused afterwards, so a new message replaces the one on
     * screen instead of queuing behind it.
     */
    private Toast mToast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so its setting is already in place when BaseActivity's
        // onCreate runs.
        useImmerseStatusBar(true,R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_two);
        // Must follow setContentView, because binding looks up the ids in the inflated layout.
        // Every @BindView field is null until this runs.
        ButterKnife.bind(this);

        account = getIntent().getStringExtra("account");
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();

        txtTitle.setText("找回密码");
    }

    @Override
    protected void addListener() {
        super.addListener();
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int
                    count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the icon's space, so the input row does not shift as text
                // appears and disappears.
                if (editPassword.getText().length() > 0) {
                    imgClearPassword.setVisibility(View.VISIBLE);
                }else {
                    imgClearPassword.setVisibility(View.INVISIBLE);
                }
                // Compare only when the confirm field has text and this field is at least as long,
                // so a password still being typed is not flagged. Example: with confirm "abc123",
                // typing "abc" (3 < 6) skips the check; "abc124" (6 >= 6) differs and turns red.
                if (!editConfirmPassword.getText().toString().isEmpty()&&editPassword.getText().length() >= editConfirmPassword.getText().length()){
                    if (!editPassword.getText().toString().equals(editConfirmPassword.getText().toString())) {
                        showToast("密码与确认密码不一致");
                        editPassword.setTextColor(Color.RED);
                    } else {
                        // Restores the normal text colour once the two values match.
                        editPassword.setTextColor(Color.parseColor("#FF7B879F"));
                    }
                }
            }
        });

        editConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editConfirmPassword.getText().length() > 0) {
                    confirmPasswordClear.setVisibility(View.VISIBLE);
                }else {
                    confirmPasswordClear.setVisibility(View.INVISIBLE);
                }
                // Mirrors the password watcher with the roles swapped: it checks only once this
                // field has reached the password's length.
                if (!editPassword.getText().toString().isEmpty()&&editConfirmPassword.getText().length() >= editPassword.getText().length()){
                    if (!editConfirmPassword.getText().toString().equals(editPassword.getText().toString())) {
                        showToast("密码与确认密码不一致");
                        editConfirmPassword.setTextColor(Color.RED);
                    } else {
                        editConfirmPassword.setTextColor(Color.parseColor("#FF7B879F"));
                    }
                }
            }
        });

    }

    /**
     * Clicks arrive through onViewClicked via the ButterKnife bindings, so this override does
     * nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.img_clear_password, R.id.confirm_password_clear, R.id.txt_next,R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear_password:
                editPassword.setText("");
                // The colour is reset here because clearing the field leaves it empty. The watcher
                // then skips its comparison (0 >= a non-empty confirm length fails), so a red
                // colour would otherwise remain.
                editPassword.setTextColor(Color.parseColor("#FF7B879F"));
                break;
            case R.id.confirm_password_clear:
                editConfirmPassword.setText("");
                editConfirmPassword.setTextColor(Color.parseColor("#FF7B879F"));
                break;
            case R.id.txt_next:
                netFinish();
                break;
            case R.id.ll_back:
                // Finishing without setResult leaves the result as RESULT_CANCELED for the caller.
                finish();
                break;
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and stops. Both fields must be
     * non-empty, the password needs at least 6 characters, then both must match. Example: "abc12"
     * passes the first check but fails the length check (5 < 6).
     */
    private void netFinish() {
        newPassword = editPassword.getText().toString();
        newPassword2 = editConfirmPassword.getText().toString();
        if (newPassword.isEmpty()||newPassword2.isEmpty()){
            showToast("密码不能为空");
            return;
        }
        if (newPassword.length() < 6) {
            showToast("密码不能少于6位数");
            return;
        }
        if (!newPassword.equals(newPassword2)){
            showToast("密码与确认密码不一致");
            return;
        }
        OkGo.<EntityData>post(URL.urlForgotPsw2)
                .tag(this)
                .params("password",newPassword)
                .params("rePassword",newPassword2)
                .params("account",account)
                .execute(new EntityDataCallback(){
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try{
                            if (response.body()!=null){
                                String state = response.body().data.state;
                                ToastUtils.showShortToast(response.body().data.msg);
                                // Only state "0" closes the screen. For any other state the
                                // server's msg has already been shown and the user stays to retry.
                                if ("0".equals(state)){
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                            ToastUtils.showShortToast("密码修改失败");
                        }
                    }
                });
    }

    /**
     * Reuses mToast when it exists: setText and setDuration update it in place before show.
     */
    public void showToast(String str) {
        if (null == mToast) {
            mToast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(str);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelToast();
        // Cancels requests still tagged with this activity, so their callbacks do not run after it
        // is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
