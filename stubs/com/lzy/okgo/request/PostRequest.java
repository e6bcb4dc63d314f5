// Stand-in for OkGo's com.lzy.okgo.request.PostRequest (OkGo HTTP client, not served by a registry).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * A POST of the parameters as an url-encoded form.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    /** Accepted for the call chain; this stand-in sends every form in plain text. */
    public PostRequest<T> isEncrypt(boolean isEncrypt) {
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                form.add(e.getKey(), value);
            }
        }
        return newBuilder().post(form.build()).build();
    }
}
