// Stand-in for OkGo's com.lzy.okgo.utils.HttpUtils (OkGo HTTP client, not served by a registry).
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {

    /** Runs the task on the main thread, later when called from elsewhere. */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
