/*
 * Sends a request of the older API on OLDOkGo's OkHttp client and registers it in OLDOkGo's
 * running list so cancelTag can find it. Results reach the main thread through deliver, which
 * removes the request from the list and skips the callbacks once it is canceled. Cancelling sets a
 * volatile flag that each stage checks, and also cancels the Call if one exists.
 */
package com.me.publiclibrary.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.me.publiclibrary.okgo.OLDOkGo;
import com.me.publiclibrary.okgo.callback.BaseCallback;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A request of the older API. onBefore runs on the calling thread, convertSuccess on a network
 * thread, onSuccess or onError and then onAfter on the main thread.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    /** Form parameters in order; a null value is not sent. */
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected Object tag;
    /**
     * Volatile because cancel may run on the main thread while network threads read the flag.
     */
    private volatile boolean canceled;
    private volatile Call call;

    public BaseRequest(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request generateRequest();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        // A null value is dropped; the int overload converts through String.valueOf, so 5 is sent
        // as "5".
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public <T> void execute(final BaseCallback<T> callback) {
        callback.onBefore(this);
        OLDOkGo.getInstance().add(this);
        Call c = OLDOkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        // The Call is stored before the flag is checked, so a cancel that races with this either
        // sees the Call or is caught by the flag.
        call = c;
        if (canceled) {
            c.cancel();
            return;
        }
        c.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!canceled) {
                    deliver(callback, null, call, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (canceled) {
                    response.close();
                    return;
                }
                // A non-2xx reply goes to onError as an IOException, for example "HTTP 404"; the
                // response is closed before it is handed on.
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(callback, null, call, response, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    // convertSuccess runs here on the network thread; if it throws, the error goes
                    // to onError with the response.
                    deliver(callback, callback.convertSuccess(response), call, response, null);
                } catch (Exception e) {
                    deliver(callback, null, call, response, e);
                }
            }
        });
    }

    private <T> void deliver(final BaseCallback<T> callback, final T t, final Call call,
                             final Response response, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The request leaves the running list before the canceled check, so canceled
                // requests are removed as well.
                OLDOkGo.getInstance().remove(BaseRequest.this);
                if (canceled) {
                    return;
                }
                if (e == null) {
                    callback.onSuccess(t, call, response);
                } else {
                    callback.onError(call, response, e);
                }
                // onAfter follows onSuccess or onError, with t null on error and e null on
                // success.
                callback.onAfter(t, e);
            }
        });
    }

    /** Stops the request; called by OLDOkGo.cancelTag. */
    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
