/*
 * Shows app-wide toasts through one shared Toast: each show cancels the previous toast, then makes
 * a new one with the application context, optionally centred.
 */
package com.galmeza.meiwenti_transport.util;

import android.view.Gravity;
import android.widget.Toast;

import com.galmeza.meiwenti_transport.application.MyApplication;

/**
 * One toast at a time for the whole app: a new message replaces the one showing.
 */
public class ToastUtils {

    /**
     * The toast showing now, or null once cancelled; each show replaces it.
     */
    private static Toast toast;

    private static void show(String text, int duration, boolean center) {
        // Cancelling first drops a toast still on screen instead of queueing behind it.
        cancelToast();
        toast = Toast.makeText(MyApplication.getContext(), text, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    public static void showShortCenterToast(String text) {
        show(text, Toast.LENGTH_SHORT, true);
    }

    public static void showLongCenterToast(String text) {
        show(text, Toast.LENGTH_LONG, true);
    }

    public static void showNetError() {
        showShortToast("网络异常，请检查网络");
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            // Cleared so a second cancel does nothing.
            toast = null;
        }
    }
}
