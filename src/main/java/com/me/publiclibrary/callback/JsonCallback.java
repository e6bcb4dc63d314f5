/*
 * Parses a whole body into the constructor's class with plain Gson; EntityDataCallback builds on
 * it.
 */
package com.me.publiclibrary.callback;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

/**
 * 用Gson解析成指定类型,解析失败返回null
 */
public class JsonCallback<T> extends BaseCallback<T> {
    /**
     * Protected so subclasses such as EntityDataCallback share it.
     */
    protected Class<T> className;

    public JsonCallback(Class<T> className) {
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
            Gson gson = new Gson();
            t = gson.fromJson(response.body().string(), className);
            // Closing happens after the body is read into a string.
            response.close();
        } catch (Exception e) {

        }

        return t;
    }

}
