// Stand-in for OkGo's com.lzy.okgo.request.base.Request (OkGo HTTP client, not served by a registry).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

/**
 * A request being built and then executed. R is the concrete request type, so the setters chain.
 * It takes the client's common parameters, cache mode, cache time and retry count when made.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode;
    protected long cacheTime;
    protected int retryCount;
    private volatile boolean canceled;
    private volatile Call call;

    public Request(String url) {
        this.url = url;
        OkGo go = OkGo.getInstance();
        params.put(go.getCommonParams());
        cacheMode = go.getCacheMode();
        cacheTime = go.getCacheTime();
        retryCount = go.getRetryCount();
    }

    /** The HTTP request to send, built from {@link #newBuilder()}. */
    protected abstract okhttp3.Request generateRequest();

    /** A builder with the url and the client's common headers. */
    protected okhttp3.Request.Builder newBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> h : OkGo.getInstance().getCommonHeaders().entrySet()) {
            if (h.getValue() != null) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        return builder;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public Object getTag() {
        return tag;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return self();
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            this.params.put(e.getKey(), e.getValue(), isReplace);
        }
        return self();
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    /** Opts the request into the cache under this key. */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /**
     * Sends the request. onStart runs now, on the calling thread; the answer is converted on a
     * network thread and delivered on the main thread.
     */
    @SuppressWarnings("unchecked")
    public void execute(AbsCallback<? extends T> callback) {
        final AbsCallback<T> cb = (AbsCallback<T>) callback;
        cb.onStart(this);
        OkGo.getInstance().register(this);
        if (cacheKey != null && cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            OkGo.CachedBody body = OkGo.getInstance().getCache(cacheKey);
            if (body != null) {
                // A cache hit is answered with a made-up 200 response that carries only the stored
                // body and its content type, and convertResponse runs again on those bytes.
                okhttp3.Response raw = new okhttp3.Response.Builder()
                        .request(generateRequest())
                        .protocol(Protocol.HTTP_1_1)
                        .code(200)
                        .message("OK")
                        .body(ResponseBody.create(body.type, body.body))
                        .build();
                try {
                    deliver(cb, Response.success(cb.convertResponse(raw), raw), true);
                } catch (Throwable t) {
                    deliver(cb, Response.<T>error(t, raw), false);
                }
                return;
            }
        }
        send(cb, retryCount);
    }

    private void send(final AbsCallback<T> cb, final int retriesLeft) {
        Call c = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        call = c;
        if (canceled) {
            c.cancel();
            return;
        }
        c.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (canceled) {
                    return;
                }
                if (retriesLeft > 0) {
                    send(cb, retriesLeft - 1);
                } else {
                    deliver(cb, Response.<T>error(e, null), false);
                }
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                if (canceled) {
                    raw.close();
                    return;
                }
                if (!raw.isSuccessful()) {
                    raw.close();
                    deliver(cb, Response.<T>error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw), false);
                    return;
                }
                try {
                    if (cacheKey != null && cacheMode != null) {
                        ResponseBody body = raw.body();
                        byte[] bytes = body.bytes();
                        // The body is kept only in this process's memory and is lost when the app
                        // stops, unlike OkGo, which keeps its cache in a database.
                        OkGo.getInstance().putCache(cacheKey, bytes, body.contentType(), cacheTime);
                        raw = raw.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
                    }
                    deliver(cb, Response.success(cb.convertResponse(raw), raw), false);
                } catch (Throwable t) {
                    deliver(cb, Response.<T>error(t, raw), false);
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> cb, final Response<T> response, final boolean fromCache) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OkGo.getInstance().unregister(Request.this);
                if (canceled) {
                    return;
                }
                if (response.getException() != null) {
                    cb.onError(response);
                } else if (fromCache) {
                    cb.onCacheSuccess(response);
                } else {
                    cb.onSuccess(response);
                }
                cb.onFinish();
            }
        });
    }

    /** Stops the request; called by OkGo.cancelTag. */
    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
