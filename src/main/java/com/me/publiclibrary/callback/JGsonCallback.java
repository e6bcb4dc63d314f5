/*
 * Parses a whole response body into the constructor's class with plain Gson, as JsonCallback does.
 */
package com.me.publiclibrary.callback;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

/**
 * GSON解析,只修改构造函数中的对象,
 * 普通的解析,和JsonCallback一样
 * */
public abstract class JGsonCallback<T> extends BaseCallback<T> {
    private Class<T> className;

    public JGsonCallback(Class<T> className) {
        this.className = className;
    }

    @Override
    public void onSuccess(Response<T> response) {
        super.onSuccess(response);

    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        T t = null;
        try {
            // Any parse or read exception is swallowed and null is returned, so onSuccess may
            // receive null.
            t = new Gson().fromJson(response.body().string(), className);
            response.close();
        } catch (Exception e) {

        }

        return t;
    }
}
