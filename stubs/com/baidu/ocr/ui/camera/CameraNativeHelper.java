// Stand-in for the Baidu OCR SDK's CameraNativeHelper (no registry serves the SDK). The native
// quality-control model is not part of this stand-in, so init reports error 10 (native library not
// loaded) through the callback; release has nothing to free.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public static final int ERROR_LOAD_SO = 10;

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        callback.onError(ERROR_LOAD_SO, new UnsatisfiedLinkError("no native quality-control model in this stand-in"));
    }

    public static void release() {
    }
}
