/*
 * Shows a 3×3 pattern grid that either verifies a stored gesture password or lets the user set a
 * new one, choosing the mode in judgeView from whether an encrypted value is stored in
 * preferences. Callbacks from the pattern view drive both flows. Verification compares the drawn
 * string with the decrypted password and counts failures in preferences. Setup records a first
 * drawing in first, asks for a repeat, and keeps the matching string in password. A shared Handler
 * runs delayed runnables that clear the grid, onStarted cancels them so a new stroke is not wiped,
 * and confirming a new pattern sends it to the server and on success stores it encrypted.
 */
package com.galmeza.meiwenti_transport.activity.me.gesturecipher;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.lzy.okgo.EncryptUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.entity.EntityData;
import com.me.publiclibrary.callback.EntityDataDialogCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.CoalOrderActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.DialogErrorGestureCipherFragment;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.NewBase64;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import java.util.List;

public class PatternLockActivity extends BaseActivity implements View.OnClickListener {

    /**
     * first holds the setup drawing waiting for confirmation; password holds either the decrypted
     * stored pattern in verify mode or the confirmed new pattern in setup mode, and stays empty
     * when decryption fails.
     */
    private String first = "", second = "", password = "";
    private NewBase64 base64;
    private String passwordBase64 = "";
    /**
     * True when a stored pattern exists; onComplete uses it to choose between verify and setup
     * handling.
     */
    private boolean isPassword = false;
    private Handler handler;
    private PatternLockView mPatternLockView;
    private TextView txt_hint;
    private Button btn_again;
    private Button btn_affirm;
    private LinearLayout ll_btn;
    private LinearLayout ll_back;
    private TextView txt_title;
    private TextView txt_forget;
    /**
     * Failed verification count, loaded from and written back to preferences so it survives
     * restarts; five or more brings up the lock dialog.
     */
    private int errorTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_lock_new);
        // Created before initView and addListener so the listener's delayed clears always have a
        // handler to post to.
        handler = new Handler();
        base64 = new NewBase64();
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Reads the failure count and the stored pattern, then sets title, hint and visibility for
     * verify or setup mode; it uses the view fields, so initView calls it only after finding them.
     */
    private void judgeView() {

        errorTime = AppSPUtils.getValueFromPrefrences("errorGestureCipher");
        // Five or more earlier failures show the lock dialog at once, before any drawing.
        if (errorTime >= 5) {
            DialogErrorGestureCipherFragment.showDialog(getSupportFragmentManager());
        }
        passwordBase64 = AppSPUtils.getValueFromPrefrences("GestureCipher", "");
        // A decrypt failure is only logged and leaves password empty, so the screen falls back to
        // setup mode.
        try {
            password = EncryptUtil.decrypt(passwordBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (password.isEmpty()) {
            isPassword = false;
        } else {
            isPassword = true;
        }
        if (isPassword) {
            txt_title.setText("验证手势密码");
            txt_hint.setText("请绘制您的手势密码");
            txt_forget.setVisibility(View.VISIBLE);
            // In verify mode the retry/confirm row stays hidden; only setup shows it.
            ll_btn.setVisibility(View.INVISIBLE);
        } else {
            txt_title.setText("设置手势密码");
            txt_hint.setText("绘制手势密码图案，请至少连接4个点");
            txt_forget.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The grid is set up first, and judgeView runs last because it needs every view field
        // found here.
        initPatternLockView();
        txt_hint = (TextView) findViewById(R.id.txt_hint);
        btn_again = (Button) findViewById(R.id.btn_again);
        btn_affirm = (Button) findViewById(R.id.btn_affirm);
        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        ll_back = (LinearLayout) findViewById(com.jr.findcoal.R.id.ll_back);
        txt_title = (TextView) findViewById(com.jr.findcoal.R.id.txt_title);
        txt_forget = (TextView) findViewById(R.id.txt_forget);
        judgeView();
    }

    @Override
    protected void addListener() {
        super.addListener();
        btn_again.setOnClickListener(this);
        btn_affirm.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        txt_forget.setOnClickListener(this);
    }

    private void initPatternLockView() {
        mPatternLockView = (PatternLockView) findViewById(R.id.patter_lock_view);
        // Three dots per side gives a 3×3 grid; at this size patternToString yields one digit per
        // dot, which the four-character checks in onComplete rely on.
        mPatternLockView.setDotCount(3);
        mPatternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        mPatternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        mPatternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatternLockView.setDotAnimationDuration(150);
        mPatternLockView.setPathEndAnimationDuration(100);
        mPatternLockView.setInStealthMode(false);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
    }

    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
            // A new stroke cancels pending clears so a runnable from the previous attempt does not
            // erase the pattern being drawn.
            handler.removeCallbacks(runnableAgain);
            handler.removeCallbacks(runnableClear);
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress");
            txt_hint.setText("完成后松开手指");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            txt_hint.setTextColor(Color.parseColor("#000000"));
            Log.d(getClass().getName(), "Pattern complete");

            // Verify mode compares the drawn string with the decrypted stored one.
            if (isPassword) {
                if (PatternLockUtils.patternToString(mPatternLockView, pattern).equals(password)) {
                    AppSPUtils.setValueToPrefrences("errorGestureCipher", 0);
                    // A caller passing type "pay" gets the pattern back as the result with code
                    // 114; any other caller continues to CoalOrderActivity. Both paths finish this
                    // screen.
                    if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("pay")) {
                        Intent intent = new Intent();
                        intent.putExtra("paw", password);
                        setResult(114, intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    } else {
                        Intent intent = new Intent(PatternLockActivity.this, CoalOrderActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                } else {
                    // The count is persisted before it is shown; e.g. with 2 earlier failures
                    // errorTime becomes 3 and the hint offers 5 − 3 = 2 more attempts.
                    ++errorTime;
                    AppSPUtils.setValueToPrefrences("errorGestureCipher", errorTime);
                    txt_hint.setTextColor(Color.parseColor("#fe010b"));
                    int remainingTimes = 5 - errorTime;
                    txt_hint.setText("手势密码错误,您还可以绘制" + remainingTimes + "次");
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    // On the fifth failure the server request is sent and the dialog shown, and
                    // the grid is left as drawn; earlier failures clear it after one second.
                    if (errorTime >= 5) {
                        OkGo.<String>post(URL.urlLockGesture)
                                .params("driverId", UserInfoManage.driverId).execute(new StringCallback() {
                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                                super.onSuccess(response);
                            }
                        });
                        DialogErrorGestureCipherFragment.showDialog(getSupportFragmentManager());
                    } else {
                        handler.postDelayed(runnableClear, 1000);
                    }
                }
            } else {
                // Setup has four branches: with first empty, fewer than four dots is rejected, and
                // four or more is recorded and shows the row with confirm disabled; with first
                // set, a differing drawing is wiped after one second while first is kept, and a
                // matching one enables confirm.
                if (first.isEmpty() && PatternLockUtils.patternToString(mPatternLockView, pattern).length() < 4) {
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    txt_hint.setText("至少需连接4个点，请重试");
                } else if (first.isEmpty() && PatternLockUtils.patternToString(mPatternLockView, pattern).length() >= 4) {
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    txt_hint.setText("已记录图案");
                    first = PatternLockUtils.patternToString(mPatternLockView, pattern);
                    handler.postDelayed(runnableAgain, 1000);
                    showBtnAgain();
                } else if (!first.isEmpty() && !PatternLockUtils.patternToString(mPatternLockView, pattern).equals(first)) {
                    txt_hint.setText("请重试");
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    handler.postDelayed(runnableClear, 1000);
                } else if (!first.isEmpty() && PatternLockUtils.patternToString(mPatternLockView, pattern).equals(first)) {
                    txt_hint.setText("您的新解锁图案");
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    showBtnAffirm();
                    // password is set here only in setup mode, and btn_affirm sends this value.
                    password = PatternLockUtils.patternToString(mPatternLockView, pattern);
                }
            }
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };
    /**
     * Posted after the first setup drawing; clears the grid and asks for the confirming drawing.
     */
    Runnable runnableAgain = new Runnable() {
        @Override
        public void run() {
            mPatternLockView.clearPattern();
            txt_hint.setText("再次绘制图案进行确认");
        }
    };
    /**
     * Posted after a wrong drawing to wipe the grid one second later without changing the hint.
     */
    Runnable runnableClear = new Runnable() {
        @Override
        public void run() {
            mPatternLockView.clearPattern();
        }
    };

    /**
     * After the first setup drawing retry is active while confirm is greyed and not clickable
     * until a matching second drawing.
     */
    private void showBtnAgain() {
        ll_btn.setVisibility(View.VISIBLE);
        btn_again.setTextColor(Color.parseColor("#212121"));
        btn_affirm.setTextColor(Color.parseColor("#d8d8d8"));
        btn_affirm.setClickable(false);
    }

    /**
     * Enables confirm once the repeat drawing matches first.
     */
    private void showBtnAffirm() {
        ll_btn.setVisibility(View.VISIBLE);
        btn_again.setTextColor(Color.parseColor("#212121"));
        btn_affirm.setTextColor(Color.parseColor("#212121"));
        btn_affirm.setClickable(true);
    }

    private void hideBtn() {
        ll_btn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
            case R.id.btn_again:
                // Retry discards the first drawing, so the next onComplete starts setup again at
                // the four-dot check.
                mPatternLockView.clearPattern();
                first = "";
                txt_hint.setText("至少需连接4个点，请重试");
                hideBtn();
                break;
            case R.id.btn_affirm:
                // Sends the confirmed pattern with the driver id; the tag lets onDestroy cancel
                // the request.
                OkGo.<EntityData>post(URL.urlSetGestureCipher)
                        .tag("urlSetGestureCipher1")
                        .params("driverId", UserInfoManage.driverId)
                        .params("gesture", password)
                        .params("type", "1")
                        .execute(new EntityDataDialogCallback(this, "设置中...", "urlSetGestureCipher1") {
                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<EntityData> response) {
                                super.onSuccess(response);
                                try {
                                    // State "0" means accepted: the pattern is stored encrypted
                                    // and this screen's own intent is started again with
                                    // FLAG_ACTIVITY_CLEAR_TOP. If encryption throws, nothing is
                                    // stored but the relaunch still happens. Any other state shows
                                    // the server message and keeps the setup state.
                                    if (response.body().data.state.equals("0")) {
                                        try {
                                            AppSPUtils.setValueToPrefrences("GestureCipher", EncryptUtil.encrypt(password));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Intent intent = getIntent();
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    } else {
                                        Toast.makeText(PatternLockActivity.this, response.body().data.msg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<EntityData> response) {
                                super.onError(response);
                                ToastUtils.showShortToast("网络异常,请检查网络");
                            }
                        });
                break;
            case R.id.txt_forget:
                // Passes this class so the recovery screen records where it was opened from.
                PhonePatternActivity.startActivity(this, PatternLockActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending save request by the tag it was sent with.
        OkGo.getInstance().cancelTag("urlSetGestureCipher1");
    }

}
