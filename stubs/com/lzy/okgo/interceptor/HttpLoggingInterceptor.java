// Stand-in for OkGo's com.lzy.okgo.interceptor.HttpLoggingInterceptor (OkGo HTTP client, not served by a registry).
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Logs each request and its answer (line, body) to java.util.logging under the given tag, at the
 * colour level. Nothing is logged until a print level is set.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        BODY
    }

    private final Logger logger;
    private Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (printLevel == null) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            logger.log(colorLevel, buffer.readUtf8());
        }
        long start = System.nanoTime();
        okhttp3.Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1000000;
        logger.log(colorLevel, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        logger.log(colorLevel, response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
