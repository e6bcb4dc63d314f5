/*
 * Runs a draw-twice flow for setting a new gesture pattern and sends the confirmed pattern to the
 * server. The pattern view's listener keeps the first drawing in `first`, checks each later
 * drawing against it, and stores the match in `password`. A Handler clears the pattern view after
 * a short delay. The button row switches between a state with only the redraw button active and a
 * state with both buttons active. Confirming posts the pattern with the intent extras, and on
 * state "0" saves an encrypted copy locally before returning to `PhonePatternActivity.backClass`.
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

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.lzy.okgo.EncryptUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.EntityDataDialogCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.NewBase64;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import java.util.List;

public class ForgetPatternLockActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_hint, txt_title;
    private Button btn_again, btn_affirm;
    private LinearLayout ll_back, ll_btn;
    private NewBase64 base64;
    /**
     * Empty while the first pattern is still missing; every branch in onComplete tests this
     * emptiness to tell the first drawing from the confirming one.
     */
    private String first = "";
    private String second = "";
    /**
     * Set only when a second drawing equals `first`; it is what the confirm button sends and saves
     * locally.
     */
    private String password = "";
    /**
     * Both come from intent extras in initData and are sent unchanged as "sendCode" and "idcard";
     * they stay null if the caller did not supply them.
     */
    private String ver_num = "";
    private String lic_number = "";
    private PatternLockView mPatternLockView;
    /**
     * Used only to post and remove the two delayed clear runnables below, so pending clears can be
     * cancelled when a new drawing starts.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pattern_lock);
        handler = new Handler();
        base64 = new NewBase64();
        // Views must be found in initView before addListener attaches click handlers, or those
        // calls would hit null fields.
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initData() {
        super.initData();
        ver_num = getIntent().getStringExtra("ver_num");
        lic_number = getIntent().getStringExtra("lic_number");
    }

    private void judgeView() {
        txt_title.setText("设置手势密码");
        txt_hint.setText("绘制手势密码图案，请至少连接4个点");
    }

    @Override
    protected void initView() {
        super.initView();
        // Attaches the pattern listener before the text views are found; this works because
        // callbacks arrive only once the user touches the view.
        initPatternLockView();
        txt_hint = (TextView) findViewById(R.id.txt_hint);
        btn_again = (Button) findViewById(R.id.btn_again);
        btn_affirm = (Button) findViewById(R.id.btn_affirm);
        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        // The back row and title ids come from a different package's R class than the rest of this
        // layout.
        ll_back = (LinearLayout) findViewById(com.jr.findcoal.R.id.ll_back);
        txt_title = (TextView) findViewById(com.jr.findcoal.R.id.txt_title);
        judgeView();
    }

    @Override
    protected void addListener() {
        super.addListener();
        btn_again.setOnClickListener(this);
        btn_affirm.setOnClickListener(this);
        ll_back.setOnClickListener(this);
    }

    private void initPatternLockView() {
        mPatternLockView = (PatternLockView) findViewById(R.id.patter_lock_view);
        // Sets a 3×3 grid of dots, drawn in CORRECT mode until a drawing is rejected.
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
            // Cancels any delayed clear still pending from the previous drawing, so it cannot wipe
            // the pattern the user has just started.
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
            Log.d(getClass().getName(), "Pattern complete");
            // The minimum is checked only on the first drawing, by comparing the length of the
            // library's string form of the pattern with 4; after that, the second drawing only has
            // to equal `first`.
            if (first.isEmpty() && PatternLockUtils.patternToString(mPatternLockView, pattern).length() < 4) {
                mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                txt_hint.setText("至少需连接4个点，请重试");
            } else if (first.isEmpty() && PatternLockUtils.patternToString(mPatternLockView, pattern).length() >= 4) {
                mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                txt_hint.setText("已记录图案");
                first = PatternLockUtils.patternToString(mPatternLockView, pattern);
                // Records the first pattern, then after one second clears the view and asks for
                // the repeat; the redraw button is already shown so the user can start over.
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
                // The confirm button becomes clickable only in this branch, so `password` is
                // always set before a request can be sent.
                password = PatternLockUtils.patternToString(mPatternLockView, pattern);
            }
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    /**
     * Clears the first drawing and switches the hint to ask for the confirming drawing; it is
     * posted only after a valid first pattern.
     */
    Runnable runnableAgain = new Runnable() {
        @Override
        public void run() {
            mPatternLockView.clearPattern();
            txt_hint.setText("再次绘制图案进行确认");
        }
    };

    /**
     * Only clears the drawing and leaves the hint text as it is; used after a mismatched second
     * drawing.
     */
    Runnable runnableClear = new Runnable() {
        @Override
        public void run() {
            mPatternLockView.clearPattern();
        }
    };

    private void showBtnAgain() {
        ll_btn.setVisibility(View.VISIBLE);
        btn_again.setTextColor(Color.parseColor("#212121"));
        btn_affirm.setTextColor(Color.parseColor("#d8d8d8"));
        // Makes the confirm button unclickable as well as greyed out, so only the redraw button
        // works until the patterns match.
        btn_affirm.setClickable(false);
    }

    private void showBtnAffirm() {
        ll_btn.setVisibility(View.VISIBLE);
        btn_again.setTextColor(Color.parseColor("#212121"));
        btn_affirm.setTextColor(Color.parseColor("#212121"));
        btn_affirm.setClickable(true);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the row still takes up its space in the layout.
     */
    private void hideBtn() {
        ll_btn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.jr.findcoal.R.id.ll_back) {
            finish();
            return;
        }
        switch (v.getId()) {
            case R.id.btn_again:
                // Drops a pending runnableAgain so its "draw again" hint cannot overwrite the
                // reset hint. Clearing `first` returns the flow to the first-drawing step.
                handler.removeCallbacks(runnableAgain);
                mPatternLockView.clearPattern();
                first = "";
                txt_hint.setText("至少需连接4个点，请重试");
                hideBtn();
                break;
            case R.id.btn_affirm:
                // The tag matches the one cancelled in onDestroy, and the dialog callback is given
                // the same tag.
                OkGo.<EntityData>post(URL.urlSetGestureCipher)
                        .tag("urlSetGestureCipher3")
                        .params("driverId", UserInfoManage.driverId)
                        .params("gesture", password)
                        .params("type", "3")
                        .params("sendCode", ver_num)
                        .params("idcard", lic_number)
                        .params("account", UserInfoManage.account)
                        .execute(new EntityDataDialogCallback(this, "设置中...", "urlSetGestureCipher3") {
                            @Override
                            public void onSuccess(Response<EntityData> response) {
                                super.onSuccess(response);
                                try {
                                    // The whole success handling sits in a try block, so a missing
                                    // body or data field is only printed and the user sees no
                                    // message.
                                    if (response.body().data.state.equals("0")) {
                                        ToastUtils.showShortToast("修改成功");

                                        //保存手势密码到本地
                                        try {
                                            // If encryption fails, only the stack trace is printed
                                            // and the code still resets the error counter and
                                            // navigates back, so the server change stands without
                                            // a local copy.
                                            AppSPUtils.setValueToPrefrences("GestureCipher", EncryptUtil.encrypt(password));
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                        // Resets the stored error count for gesture attempts to
                                        // zero after a successful change.
                                        AppSPUtils.setValueToPrefrences("errorGestureCipher", 0);
                                        Intent intent = new Intent(ForgetPatternLockActivity.this, PhonePatternActivity.backClass);
                                        // With CLEAR_TOP, if the target activity is already in the
                                        // task, the activities above it, including this one, are
                                        // closed instead of a new copy being stacked.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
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
                                ToastUtils.showShortToast("网络异常,请检查网络!");
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request if it is still running when the activity is destroyed, so its
        // callback does not run against a destroyed screen.
        OkGo.getInstance().cancelTag("urlSetGestureCipher3");
    }
}
