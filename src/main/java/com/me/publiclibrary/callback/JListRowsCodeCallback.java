/*
 * Parses a whole body into the constructor's class with Gson and shows a network-failure toast on
 * error through the stored context.
 */
package com.me.publiclibrary.callback;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.model.Response;

/**
 * gson解析
 */
public abstract class JListRowsCodeCallback<T> extends BaseCallback<T> {

    /**
     * Public so subclasses and callers can read the target class and context.
     */
    public Class<T> className;
    public Context context;

    public JListRowsCodeCallback(Class<T> className, Context context) {
        this.className = className;
        this.context = context;
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Toast.makeText(context, "请求失败，请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Parse errors are thrown rather than turned into null as in JsonCallback.
        T t = gson.fromJson(response.body().string(), className);
        response.close();
        return t;
    }

    @Override
    public void onSuccess(Response<T> response) {
        super.onSuccess(response);
    }
}
