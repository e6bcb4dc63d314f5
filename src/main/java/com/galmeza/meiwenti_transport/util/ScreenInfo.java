package com.galmeza.meiwenti_transport.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size of an activity's display.
 */
public class ScreenInfo {

    private final int width;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
    }

    /** Width in pixels. */
    public int getWidth() {
        return width;
    }
}
