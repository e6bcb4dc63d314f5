package com.me.publiclibrary.okgo.callback;

import com.google.gson.Gson;

import okhttp3.Response;

/**
 * Parses the body with Gson into the given class; a body that does not parse gives null.
 */
public abstract class OLDJGsonCallback<T> extends BaseCallback<T> {

    private Class<T> className;

    public OLDJGsonCallback(Class<T> className) {
        this.className = className;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        T t = null;
        try {
            t = new Gson().fromJson(response.body().string(), className);
            response.close();
        } catch (Exception e) {
        }
        return t;
    }
}
