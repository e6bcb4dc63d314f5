/*
 * Computes the signature for a cloud API request. buildStringToSign joins the method, four
 * standard headers, the X-Ca- headers, and the path with its sorted parameters into
 * newline-separated text. sign then returns the HMAC-SHA256 of that text under APP_SECRET, encoded
 * as Base64. headers must be non-null and mutable, because buildHeaders writes an
 * X-Ca-Signature-Headers entry back into it.
 */
package com.galmeza.meiwenti_transport.client.constant;

import android.util.Base64;

import com.galmeza.meiwenti_transport.client.AppConfiguration;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {
    /**
     * 计算请求签名。
     */
    public static String sign(String method, Map<String, String> headers,
                              String path, Map<String, String> bodyParams,
                              String queryString) {
        String stringToSign;
        String signature;

        String appSecret = AppConfiguration.APP_SECRET;

        try {
            Mac hmacSha256 = Mac.getInstance("HmacSHA256");

            byte[] keyBytes = appSecret.getBytes(Constants.CLOUDAPI_ENCODING);
            hmacSha256.init(new SecretKeySpec(keyBytes, 0, keyBytes.length, "HmacSHA256"));

            stringToSign = buildStringToSign(method, headers, path, bodyParams, queryString);

            // Base64.NO_WRAP adds no line breaks; the 32 MAC bytes give 44 characters.
            signature = new String(Base64.encode(hmacSha256.doFinal(
                    stringToSign.getBytes(Constants.CLOUDAPI_ENCODING)), Base64.NO_WRAP), Constants.CLOUDAPI_ENCODING);

        } catch (Exception e) {
            // Any failure, such as an unknown algorithm, an unsupported encoding or a bad key, is
            // rethrown unchecked, so a caller never receives a null signature.
            throw new RuntimeException(e);
        }
        return signature;
    }


    private static String buildStringToSign(String method,
                                            Map<String, String> headers, String path,
                                            Map<String, String> bodyParams, String queryString) {
        StringBuilder stringToSign = new StringBuilder();
        // Each fixed field ends with a newline even when its header is absent, so line positions
        // stay the same. For example, GET with only Accept set to application/json gives
        // "GET\napplication/json\n\n\n\n".
        stringToSign.append(method).append("\n");

        //Accept
        if (headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_ACCEPT) != null) {
            stringToSign.append(headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_ACCEPT));
        }
        stringToSign.append("\n");
        //Content-MD5
        if (headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_CONTENT_MD5) != null) {
            stringToSign.append(headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_CONTENT_MD5));
        }
        stringToSign.append("\n");
        //Content-Type
        if (headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_CONTENT_TYPE) != null) {
            stringToSign.append(headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_CONTENT_TYPE));
        }
        stringToSign.append("\n");
        //Date
        if (headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_DATE) != null) {
            stringToSign.append(headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_DATE));
        }
        stringToSign.append("\n");

        // X-Ca-Signature-Headers itself starts with X-Ca-, so calling sign twice on the same map
        // signs that entry the second time.
        stringToSign.append(buildHeaders(headers));
        // Query parameters are parsed from queryString and signed with the body parameters.
        stringToSign.append(buildResource(path, bodyParams, parseQuery(queryString)));

        return stringToSign.toString();
    }

    /**
     * Splits a raw query on & and at the first =, keeping values undecoded. A pair with no = maps
     * to an empty value: "b=2&a=1=2&c" gives {a="1=2", b="2", c=""}. Later duplicates of a key
     * overwrite earlier ones.
     */
    private static Map<String, String> parseQuery(String queryString) {
        Map<String, String> queryParams = new TreeMap<String, String>();
        if (queryString == null || queryString.isEmpty()) {
            return queryParams;
        }
        for (String pair : queryString.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                queryParams.put(pair, "");
            } else {
                queryParams.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return queryParams;
    }

    /**
     * Appends the path, then ? and every parameter as key=value sorted by key. An empty value
     * still prints as "key=". Query values replace body values with the same key because they are
     * put last. With path /p, body {b=2} and query {a=1}, the result is /p?a=1&b=2. With no
     * parameters, the path is returned alone.
     */
    private static String buildResource(String path,
                                        Map<String, String> bodyParams, Map<String, String> queryParams) {
        StringBuilder resource = new StringBuilder();

        resource.append(path);

        Map<String, String> sortMap = new TreeMap<String, String>();
        if (bodyParams != null && bodyParams.size() > 0) {
            sortMap.putAll(bodyParams);

        }
        if (queryParams != null && queryParams.size() > 0) {
            sortMap.putAll(queryParams);

        }
        if (sortMap.size() > 0) {
            resource.append("?");
        }
        boolean first = true;
        for (String key : sortMap.keySet()) {
            if (!first) {
                resource.append("&");
            } else {
                first = false;
            }
            resource.append(key);
            resource.append("=").
                    append(sortMap.get(key));
        }
        return resource.toString();
    }


    /**
     * Collects each header whose name starts with the case-sensitive prefix X-Ca-. The names are
     * joined with commas in the map's iteration order, but the signed lines come from a TreeMap
     * and are sorted by name. For example, X-Ca-Nonce=n and X-Ca-Key=k give
     * "X-Ca-Key:k\nX-Ca-Nonce:n\n". A null map yields an empty string.
     */
    private static String buildHeaders(Map<String, String> headers) {
        Map<String, String> sortMap = new TreeMap<String, String>();

        boolean hasAddFlag = false;
        if (headers != null) {
            StringBuilder signHeader = new StringBuilder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey().startsWith("X-Ca-")) {
                    if (hasAddFlag) {
                        signHeader.append(",");
                    }
                    hasAddFlag = true;
                    signHeader.append(header.getKey());
                    sortMap.put(header.getKey(), header.getValue());
                }
            }

            // This is written even when no X-Ca- header exists, in which case its value is an
            // empty string.
            headers.put("X-Ca-Signature-Headers", signHeader.toString());
        }

        StringBuilder headerBuilder = new StringBuilder();

        // Every line ends with a newline, so the resource follows directly after the last header
        // line.
        for (Map.Entry<String, String> header : sortMap.entrySet()) {
            headerBuilder.append(header.getKey())
                    .append(':')
                    .append(header.getValue())
                    .append("\n");
        }

        return headerBuilder.toString();
    }
}
