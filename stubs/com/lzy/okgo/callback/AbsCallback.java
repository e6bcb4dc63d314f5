// Stand-in for OkGo's com.lzy.okgo.callback.AbsCallback (OkGo HTTP client, not served by a registry).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * What a request reports to. convertResponse runs on a network thread and turns the HTTP answer
 * into T; every other method runs on the main thread: onStart when the request is executed, then
 * onSuccess (or onCacheSuccess, or onError), then onFinish. A cancelled request reports nothing
 * after onStart.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public void onSuccess(Response<T> response) {
    }

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
