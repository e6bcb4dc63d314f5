package com.galmeza.meiwenti_transport.util;

import android.content.Context;

import com.galmeza.meiwenti_transport.application.MyApplication;

import java.io.File;

/**
 * Where photos are kept: camera shots in the app's files, compressed copies in its cache.
 */
public class FileUtil {

    /** The file named name in the app's private files, where the camera writes a shot. */
    public static File getSaveFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /** The directory for compressed images. */
    public static String getPath() {
        return MyApplication.getContext().getCacheDir().getAbsolutePath();
    }
}
