package com.me.publiclibrary.okgo.callback;

import com.me.publiclibrary.okgo.convert.Converter;
import com.me.publiclibrary.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What an older-API request reports to; convertSuccess turns the answer into T.
 */
public abstract class BaseCallback<T> implements Converter<T> {

    public void onBefore(BaseRequest request) {
    }

    public void onSuccess(T t, Call call, Response response) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    /** Runs last, after onSuccess (e null) or onError (t null). */
    public void onAfter(T t, Exception e) {
    }
}
