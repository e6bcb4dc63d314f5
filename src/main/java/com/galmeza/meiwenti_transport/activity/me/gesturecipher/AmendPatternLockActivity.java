/*
 * Lets the driver replace a stored gesture password in two phases on a 3x3 pattern view. First the
 * old pattern must be drawn; it is read encrypted from preferences and decrypted in initData.
 * Wrong attempts are counted in preferences, and at five the lock endpoint is called and an error
 * dialog is shown. Once the old pattern is verified, isPassword flips and the new pattern must be
 * drawn twice with at least four dots. The confirm button then posts the old and new patterns and,
 * on success, stores the new one encrypted. Handler runnables clear the drawing a second after
 * feedback, and a new stroke cancels any pending clear.
 */
package com.galmeza.meiwenti_transport.activity.me.gesturecipher;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.lzy.okgo.EncryptUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.EntityDataDialogCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.SettingActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.DialogErrorGestureCipherFragment;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.NewBase64;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import java.util.List;

public class AmendPatternLockActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_back;
    private TextView txt_hint;
    private TextView txt_title;
    private PatternLockView mPatternLockView;
    private Handler handler;
    private TextView txt_forget;
    private Button btn_again;
    private Button btn_affirm;
    /**
     * Holds the new pattern from its first drawing; while it is empty, the next drawing counts as
     * the first one.
     */
    private String first = "";
    private String second = "";
    private String oldPassword = "";  //原始密码
    private String newPassword = "";  //新密码
    private String passwordBase64 = "";
    /**
     * False while the old pattern is being verified; true once it matched and the new pattern is
     * being drawn.
     */
    private boolean isPassword = false;
    private LinearLayout ll_btn;
    /**
     * Counts failed verifications. judgeView seeds it from preferences, so the count carries over
     * between visits to this screen.
     */
    private int errorTime = 0;
    private NewBase64 base64;


    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
            // Drops any pending delayed clear, so a timer from the previous drawing cannot wipe
            // the stroke now in progress.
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
            // Resets the red error colour a wrong attempt may have left, before this attempt's
            // feedback is shown.
            txt_hint.setTextColor(Color.parseColor("#000000"));
            Log.d(getClass().getName(), "Pattern complete");
            if (!isPassword) {  //输入原始密码
                // The comparison is on patternToString strings, which is the same form that is
                // later encrypted and stored, so the decrypted preference must hold that form.
                if (PatternLockUtils.patternToString(mPatternLockView, pattern).equals(oldPassword)) { //输入正确
                    // Resetting the stored counter also makes judgeView read zero right after.
                    AppSPUtils.setValueToPrefrences("errorGestureCipher", 0); //密码输入错误次数
                    isPassword = true;
                    mPatternLockView.clearPattern();
                    judgeView();
                } else {
                    errorTime++;
                    AppSPUtils.setValueToPrefrences("errorGestureCipher", errorTime);
                    txt_hint.setTextColor(Color.parseColor("#fe010b"));
                    // Remaining tries are 5 minus the new count: the second wrong attempt sets
                    // errorTime to 2 and shows 3.
                    txt_hint.setText("手势密码错误,您还可以绘制" + (5 - errorTime) + "次");
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    // At the fifth failure the pattern stays red instead of being cleared, the
                    // lock request is sent with the driver id, and the dialog is shown.
                    if (errorTime >= 5) {
                        OkGo.<String>post(URL.urlLockGesture)
                                .params("driverId", UserInfoManage.driverId)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        super.onSuccess(response);

                                    }
                                });
                        DialogErrorGestureCipherFragment.showDialog(getSupportFragmentManager());
                    } else {
                        handler.postDelayed(runnableClear, 1000);
                    }

                }
            } else {
                // These four branches cover every case of whether a first drawing exists, checked
                // against length or equality. With a 3x3 grid, patternToString gives one character
                // per dot, so the length counts connected dots.
                if (first.isEmpty() && PatternLockUtils.patternToString(mPatternLockView, pattern).length() < 4) {
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    txt_hint.setText("至少需连接4个点，请重试");
                } else if (first.isEmpty() && PatternLockUtils.patternToString(mPatternLockView, pattern).length() >= 4) {
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    txt_hint.setText("已记录图案");
                    // The first drawing is kept, and runnableAgain clears the view after one
                    // second and asks for the confirmation drawing. The again button becomes
                    // usable while confirm stays greyed out.
                    first = PatternLockUtils.patternToString(mPatternLockView, pattern);
                    handler.postDelayed(runnableAgain, 1000);
                    showBtnAgain();
                } else if (!first.isEmpty() && !PatternLockUtils.patternToString(mPatternLockView, pattern).equals(first)) {
                    txt_hint.setText("请重试");
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    // A mismatch keeps first, so the user can retry the confirmation without
                    // redrawing the first pattern.
                    handler.postDelayed(runnableClear, 1000);
                } else if (!first.isEmpty() && PatternLockUtils.patternToString(mPatternLockView, pattern).equals(first)) {
                    txt_hint.setText("您的新解锁图案");
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    showBtnAffirm();
                    // Only a confirmed match fills newPassword, which the confirm button later
                    // sends.
                    newPassword = PatternLockUtils.patternToString(mPatternLockView, pattern);

                }
            }
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_lock_new);
        handler = new Handler();
        base64 = new NewBase64();
        initData();
        initView();
        addListener();
    }


    @Override
    protected void initData() {
        super.initData();
        // If decryption throws, the exception is printed and oldPassword keeps its initial value.
        passwordBase64 = AppSPUtils.getValueFromPrefrences("GestureCipher", "");
        try {
            oldPassword = EncryptUtil.decrypt(passwordBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the title, hint and widgets for the current phase. Every call also reloads the failure
     * count from preferences and shows the error dialog at once if the count is already five or
     * more.
     */
    private void judgeView() {
        errorTime = AppSPUtils.getValueFromPrefrences("errorGestureCipher");
        if (errorTime >= 5) {
            DialogErrorGestureCipherFragment.showDialog(getSupportFragmentManager());
        }
        if (!isPassword) {
            txt_title.setText("验证手势密码");
            txt_hint.setText("请绘制您的手势密码");
            txt_forget.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.INVISIBLE);
        } else {
            txt_title.setText("设置新手势密码");
            txt_hint.setText("绘制新手势密码图案，请至少连接4个点");
            txt_forget.setVisibility(View.GONE);

        }
    }

    /**
     * Posted one second after a first new drawing is accepted, so the green pattern stays visible
     * briefly before the view resets for confirmation.
     */
    Runnable runnableAgain = new Runnable() {

        @Override
        public void run() {
            mPatternLockView.clearPattern();
            txt_hint.setText("再次绘制图案进行确认");
        }
    };

    /**
     * Posted one second after a rejected drawing, so the red pattern stays visible briefly.
     */
    Runnable runnableClear = new Runnable() {

        @Override
        public void run() {
            mPatternLockView.clearPattern();
        }
    };


    @Override
    protected void initView() {
        super.initView();
        initPatternLockView();
        txt_hint = (TextView) findViewById(R.id.txt_hint);
        btn_again = (Button) findViewById(R.id.btn_again);
        btn_affirm = (Button) findViewById(R.id.btn_affirm);
        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        ll_back = (LinearLayout) findViewById(com.jr.findcoal.R.id.ll_back);
        txt_title = (TextView) findViewById(com.jr.findcoal.R.id.txt_title);
        txt_forget = (TextView) findViewById(R.id.txt_forget);
        // Called last because it writes to the views looked up above.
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
        // Three dots per side; the four-dot minimum and the stored pattern strings depend on this
        // grid.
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

    private void showBtnAgain() {
        ll_btn.setVisibility(View.VISIBLE);
        btn_again.setTextColor(Color.parseColor("#212121"));
        btn_affirm.setTextColor(Color.parseColor("#d8d8d8"));
        // Confirm stays unclickable until a matching second drawing reaches showBtnAffirm.
        btn_affirm.setClickable(false);
    }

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
            // Discards the first new drawing, so the next drawing starts the two-draw sequence
            // again.
            case R.id.btn_again:
                mPatternLockView.clearPattern();
                first = "";
                txt_hint.setText("至少需连接4个点，请重试");
                hideBtn();
                break;
            case R.id.btn_affirm:
                // Sends the old pattern along with the new one and type "2"; the tag lets
                // onDestroy cancel this request.
                OkGo.<EntityData>post(URL.urlSetGestureCipher)
                        .tag("urlSetGestureCipher2")
                        .params("driverId", UserInfoManage.driverId)
                        .params("oldGesture", oldPassword)
                        .params("gesture", newPassword)
                        .params("type", "2")
                        .execute(new EntityDataDialogCallback(this, "设置中...", "urlSetGestureCipher2") {
                            @Override
                            public void onSuccess(Response<EntityData> response) {
                                super.onSuccess(response);
                                // On state "0" the new pattern is stored encrypted under the same
                                // key that initData reads. An encryption failure is only printed.
                                if (response.body().data.state.equals("0")) {
                                    try {
                                        AppSPUtils.setValueToPrefrences("GestureCipher", EncryptUtil.encrypt(newPassword));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ToastUtils.showShortToast("修改成功");
                                    finish();
                                } else {
                                    ToastUtils.showShortToast(response.body().data.msg);
                                }
                            }

                            @Override
                            public void onError(Response<EntityData> response) {
                                super.onError(response);
                                ToastUtils.showShortToast("网络异常,请检查网络!");
                            }
                        });
                break;
            case R.id.txt_forget:
                PhonePatternActivity.startActivity(this, SettingActivity.class);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the confirm request by its tag if it is still running when the screen closes.
        OkGo.getInstance().cancelTag("urlSetGestureCipher2");
    }


}
