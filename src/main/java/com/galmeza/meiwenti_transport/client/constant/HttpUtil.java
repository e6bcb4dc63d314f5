package com.galmeza.meiwenti_transport.client.constant;

import android.util.Base64;

import com.galmeza.meiwenti_transport.client.AppConfiguration;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Client of the OCR web service (card and licence recognition): posts a JSON body signed with
 * SignUtil (X-Ca- headers, HMAC-SHA256) over OkHttp and hands the answer to an OkHttp Callback.
 * <p>
 * The System property {@code meiwenti.host} (e.g. {@code http://127.0.0.1:8080}) replaces the
 * scheme and host of every OCR request, so a local server can answer instead of the named hosts.
 */
public class HttpUtil {

    private static final String HOST_PROPERTY = "meiwenti.host";
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private static HttpUtil instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(AppConfiguration.APP_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
            .build();

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * Posts body to host + path, asynchronously.
     *
     * @param headers        extra headers, or null
     * @param querys         query parameters (signed with the path), or null
     * @param connectTimeout connect timeout in seconds, or null for AppConfiguration's
     */
    public void httpPostForm(String host, String path, Map<String, String> headers,
                             Map<String, String> querys, String body, Integer connectTimeout,
                             Callback callback) {
        byte[] bytes = body.getBytes(Charset.forName(Constants.CLOUDAPI_ENCODING));

        Map<String, String> all = new HashMap<>();
        all.put(HttpHeader.CLOUDAPI_HTTP_HEADER_ACCEPT, "application/json");
        all.put(HttpHeader.CLOUDAPI_HTTP_HEADER_CONTENT_TYPE, JSON.toString());
        all.put(HttpHeader.CLOUDAPI_HTTP_HEADER_CONTENT_MD5, md5Base64(bytes));
        all.put(HttpHeader.CLOUDAPI_HTTP_HEADER_DATE, httpDate());
        all.put("X-Ca-Key", AppConfiguration.APP_KEY);
        all.put("X-Ca-Timestamp", String.valueOf(System.currentTimeMillis()));
        all.put("X-Ca-Nonce", UUID.randomUUID().toString());
        if (headers != null) {
            all.putAll(headers);
        }
        // SignUtil adds X-Ca-Signature-Headers to the map.
        all.put("X-Ca-Signature", SignUtil.sign(HttpMethod.CLOUDAPI_POST, all, path, querys, null));

        HttpUrl.Builder url = HttpUrl.parse(baseUrl(host) + path).newBuilder();
        if (querys != null) {
            for (Map.Entry<String, String> query : querys.entrySet()) {
                url.addQueryParameter(query.getKey(), query.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url.build()).post(RequestBody.create(JSON, bytes));
        for (Map.Entry<String, String> header : all.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        OkHttpClient http = connectTimeout == null ? client
                : client.newBuilder().connectTimeout(connectTimeout, TimeUnit.SECONDS).build();
        http.newCall(request.build()).enqueue(callback);
    }

    private static String baseUrl(String host) {
        String local = System.getProperty(HOST_PROPERTY);
        if (local != null && !local.isEmpty()) {
            return local.endsWith("/") ? local.substring(0, local.length() - 1) : local;
        }
        return (AppConfiguration.IS_HTTPS ? HttpSchema.CLOUDAPI_HTTPS : HttpSchema.CLOUDAPI_HTTP) + host;
    }

    private static String md5Base64(byte[] bytes) {
        try {
            return Base64.encodeToString(MessageDigest.getInstance("MD5").digest(bytes), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }
}
