/*
 * Names the HTTP headers used in request signing. SignUtil reads Accept, Content-MD5, Content-Type
 * and Date, in that fixed order.
 */
package com.galmeza.meiwenti_transport.client.constant;

public class HttpHeader {

    public static final String CLOUDAPI_HTTP_HEADER_ACCEPT = "Accept";

    public static final String CLOUDAPI_HTTP_HEADER_CONTENT_MD5 = "Content-MD5";

    public static final String CLOUDAPI_HTTP_HEADER_CONTENT_TYPE = "Content-Type";

    public static final String CLOUDAPI_HTTP_HEADER_DATE = "Date";

    public static final String CLOUDAPI_HTTP_HEADER_USER_AGENT = "User-Agent";

    public static final String CLOUDAPI_HTTP_HEADER_HOST = "Host";
}
