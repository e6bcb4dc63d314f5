package com.me.publiclibrary.okgo;

import com.lzy.okgo.OkGo;
import com.me.publiclibrary.okgo.request.BaseRequest;
import com.me.publiclibrary.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * The older client API some screens still use (OkGo 2 style callbacks). It sends through the same
 * OkHttp client as OkGo but keeps its own running requests, so its cancelTag cancels only them.
 */
public class OLDOkGo {

    private static final OLDOkGo INSTANCE = new OLDOkGo();

    private final List<BaseRequest<?>> running = new ArrayList<>();

    public static OLDOkGo getInstance() {
        return INSTANCE;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return OkGo.getInstance().getOkHttpClient();
    }

    /** Cancels every running request whose tag equals this one; they report nothing more. */
    public void cancelTag(Object tag) {
        List<BaseRequest<?>> hit = new ArrayList<>();
        synchronized (running) {
            for (BaseRequest<?> r : running) {
                if (tag != null && tag.equals(r.getTag())) {
                    hit.add(r);
                }
            }
            running.removeAll(hit);
        }
        for (BaseRequest<?> r : hit) {
            r.cancel();
        }
    }

    public void add(BaseRequest<?> request) {
        synchronized (running) {
            running.add(request);
        }
    }

    public void remove(BaseRequest<?> request) {
        synchronized (running) {
            running.remove(request);
        }
    }
}
