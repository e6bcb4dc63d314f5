/*
 * Converts an OkHttp response into its body text, handing out one shared instance from create().
 */
package com.me.publiclibrary.okgo.convert;

import okhttp3.Response;

public class StringConvert implements Converter<String>{

    public static StringConvert create() {
        return ConvertHolder.convert;
    }

    @Override
    public String convertSuccess(Response value) throws Exception {
        return value.body().string();
    }

    /**
     * The holder class is initialized on the first create() call, so the shared instance is built
     * lazily and thread-safely by JVM class initialization.
     */
    private static class ConvertHolder {
        private static StringConvert convert = new StringConvert();
    }
}
