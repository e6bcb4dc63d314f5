/*
 * Base OkGo callback: success goes straight to AbsCallback, and conversion yields null until a
 * subclass such as JsonCallback overrides it.
 */
package com.me.publiclibrary.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

public class BaseCallback<T> extends AbsCallback<T> {

    @Override
    public void onSuccess(Response<T> response) {
        super.onSuccess(response);

    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return null;
    }
}
