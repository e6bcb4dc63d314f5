package com.galmeza.meiwenti_transport.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.R;

/**
 * Base of every screen. It registers the screen with AppManager and colours the status bar when
 * the subclass asked for it before super.onCreate. Subclasses call initView, initData and
 * addListener themselves after setContentView, and handle their clicks in onClick.
 * <p>
 * Screens that load their content show a failure view: the layout's {@code ll_loadfail} (or
 * {@code tv_loadfail} alone) holding the TextView {@code tv_loadfail}, whose tap reaches the
 * screen's onClick (to load again). A layout without {@code tv_loadfail} gets one over its content.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Activity mActivity;

    private boolean immerseStatusBar;
    private int statusBarColor;
    private View loadFailView;
    private TextView loadFailText;
    private ProgressDialog loadingDialog;

    /**
     * Called before super.onCreate. When use is true the status bar takes the colour colorRes; a
     * transparent colour lets the content draw under the bar (such screens pad their top bar by
     * the status bar height).
     */
    protected void useImmerseStatusBar(boolean use, @ColorRes int colorRes) {
        immerseStatusBar = use;
        statusBarColor = colorRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppManager.getInstance().addActivity(this);
        if (immerseStatusBar) {
            int color = ContextCompat.getColor(this, statusBarColor);
            Window window = getWindow();
            if (Color.alpha(color) == 0) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setStatusBarColor(color);
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        hideLoadingView();
        super.onDestroy();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void addListener() {
    }

    /** Finds the failure view (after setContentView), hides it and sends its taps to onClick. */
    protected void initLoadFailView() {
        loadFailText = (TextView) findViewById(R.id.tv_loadfail);
        if (loadFailText == null) {
            // The layout has none: a full-size text over the content stands in.
            loadFailText = new TextView(this);
            loadFailText.setId(R.id.tv_loadfail);
            loadFailText.setGravity(Gravity.CENTER);
            loadFailText.setBackgroundColor(Color.WHITE);
            loadFailText.setTextColor(0xff999999);
            loadFailText.setText("加载失败，点击重试");
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadFailText,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadFailView = findViewById(R.id.ll_loadfail);
        if (loadFailView == null) {
            loadFailView = loadFailText;
        }
        loadFailText.setOnClickListener(this);
        loadFailView.setVisibility(View.GONE);
    }

    /** Shows the failure view with msg (null keeps the text it has). */
    protected void showLoadFailView(String msg) {
        if (loadFailView == null) {
            initLoadFailView();
        }
        if (msg != null) {
            loadFailText.setText(msg);
        }
        loadFailView.setVisibility(View.VISIBLE);
    }

    protected void hideLoadFailView() {
        if (loadFailView != null) {
            loadFailView.setVisibility(View.GONE);
        }
    }

    /** A modal spinner while the screen loads. */
    protected void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoadingView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Finishes with a fade (true) or with no transition (false). */
    public void finish(boolean fade) {
        finish();
        if (fade) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            overridePendingTransition(0, 0);
        }
    }
}
