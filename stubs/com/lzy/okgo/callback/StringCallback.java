// Stand-in for OkGo's com.lzy.okgo.callback.StringCallback (OkGo HTTP client, not served by a registry).
package com.lzy.okgo.callback;

/**
 * Hands the body on as text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String body = response.body().string();
        response.close();
        return body;
    }
}
