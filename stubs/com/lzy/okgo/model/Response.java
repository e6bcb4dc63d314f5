// Stand-in for OkGo's com.lzy.okgo.model.Response (OkGo HTTP client, not served by a registry).
package com.lzy.okgo.model;

/**
 * The result handed to a callback: the converted body on success, the failure otherwise.
 */
public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    /** The converted body; null for an error. */
    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /** HTTP status, or -1 when no answer arrived. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }
}
