/*
 * Parses a whole body into the given class with plain Gson while DialogCallback, given context,
 * message and optionally a tag, handles the loading dialog.
 */
package com.me.publiclibrary.callback;

import android.content.Context;

import com.google.gson.Gson;

import okhttp3.Response;

/**
 * 解析json,带loading
 */
public class JsonDialogCallback<T> extends DialogCallback<T> {
    /**
     * Public, and fixed by whichever constructor ran.
     */
    public Class<T> className;

    public JsonDialogCallback(Context context, String message,
                              Class<T> className) {
        super(context, message);
        this.className=  className;
    }

    public JsonDialogCallback(Context context, String message,
                              String tag,Class<T> className) {
        super(context, message, tag);
        this.className=  className;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        T t = null;
        try {
            Gson gson = new Gson();
            // Any exception is swallowed, leaving null as the result handed to OkGo.
            t = gson.fromJson(response.body().string(), className);
            response.close();
        } catch (Exception e) {

        }

        return t;
    }
}
