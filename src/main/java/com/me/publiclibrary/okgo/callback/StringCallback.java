/*
 * Reads the body as text with StringConvert, closes the response, and returns the text.
 */
package com.me.publiclibrary.okgo.callback;

import com.me.publiclibrary.okgo.convert.StringConvert;

import okhttp3.Response;

/**
 * Hands the body on as text.
 */
public abstract class StringCallback extends BaseCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        String s = StringConvert.create().convertSuccess(response);
        response.close();
        return s;
    }
}
