package com.me.publiclibrary.SelectProvinceCityRegion;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the region screens: an optional status bar colour, set before onCreate, and the
 * initData/onClick pair each screen fills in.
 */
public abstract class PublicBaseActivity extends AppCompatActivity implements View.OnClickListener {

    private boolean immerseStatusBar;
    private int statusBarColor;

    /** Colours the status bar with the given colour resource; call before super.onCreate. */
    protected void useImmerseStatusBar(boolean use, int colorRes) {
        immerseStatusBar = use;
        statusBarColor = colorRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (immerseStatusBar) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /** Loads the screen's data. */
    public abstract void initData();
}
