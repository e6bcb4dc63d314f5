/*
 * Sends the params as a url-encoded POST form, in the order they were added; null values never get
 * here because params skips them.
 */
package com.me.publiclibrary.okgo.request;

import java.util.Map;

import okhttp3.FormBody;

/**
 * A POST of the parameters as an url-encoded form.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(url).post(form.build()).build();
    }
}
