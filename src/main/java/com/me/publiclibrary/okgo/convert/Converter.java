/*
 * Declares a single-method contract that turns an OkHttp Response into a value of type T.
 */
package com.me.publiclibrary.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertSuccess(Response value) throws Exception;
}
