// Stand-in for OkGo's com.lzy.okgo.OkGo (OkGo HTTP client, not served by a registry), built on OkHttp 3.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * The client: global settings, the running requests (for cancelTag) and the in-memory cache.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private final HttpParams commonParams = new HttpParams();
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();
    private CacheMode cacheMode;
    /** How long a cached body stays fresh, in ms; -1 keeps it for good. */
    private long cacheTime = -1;
    private int retryCount;
    private final List<Request<?, ?>> running = new ArrayList<>();
    private final Map<String, CachedBody> cache = new HashMap<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    /** Sent as the form parameters "u" and "v" with every request. */
    public OkGo setUAndV(String u, String v) {
        commonParams.put("u", u);
        commonParams.put("v", v);
        return this;
    }

    /** Sent as the headers "SJB-AppCode" and "SJB-Secret" with every request. */
    public OkGo setSJBCodeAndSecret(String appCode, String secret) {
        commonHeaders.put("SJB-AppCode", appCode);
        commonHeaders.put("SJB-Secret", secret);
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /** The mode of requests that set a cache key but no mode of their own. */
    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public OkGo setCacheTime(long time) {
        cacheTime = time;
        return this;
    }

    /** How often a request is sent again after a network failure. */
    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    /** Cancels every running request whose tag equals this one; they report nothing more. */
    public void cancelTag(Object tag) {
        cancel(r -> tag != null && tag.equals(r.getTag()));
    }

    /** Cancels every running request (tests: nothing of one test answers in the next). */
    public void cancelAll() {
        cancel(r -> true);
    }

    private void cancel(java.util.function.Predicate<Request<?, ?>> which) {
        List<Request<?, ?>> hit = new ArrayList<>();
        synchronized (running) {
            for (Request<?, ?> r : running) {
                if (which.test(r)) {
                    hit.add(r);
                }
            }
            running.removeAll(hit);
        }
        for (Request<?, ?> r : hit) {
            r.cancel();
        }
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public Map<String, String> getCommonHeaders() {
        return commonHeaders;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void register(Request<?, ?> request) {
        synchronized (running) {
            running.add(request);
        }
    }

    public void unregister(Request<?, ?> request) {
        synchronized (running) {
            running.remove(request);
        }
    }

    public void putCache(String key, byte[] body, MediaType type, long time) {
        synchronized (cache) {
            cache.put(key, new CachedBody(body, type, time));
        }
    }

    /** The body stored under the key while it is fresh, else null. */
    public CachedBody getCache(String key) {
        synchronized (cache) {
            CachedBody c = cache.get(key);
            return c == null || c.expired() ? null : c;
        }
    }

    /** A stored HTTP body with its type and expiry. */
    public static final class CachedBody {
        public final byte[] body;
        public final MediaType type;
        private final long savedAt = System.currentTimeMillis();
        private final long time;

        CachedBody(byte[] body, MediaType type, long time) {
            this.body = body;
            this.type = type;
            this.time = time;
        }

        boolean expired() {
            return time >= 0 && System.currentTimeMillis() - savedAt > time;
        }
    }
}
