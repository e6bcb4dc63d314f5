/*
 * URL scheme prefixes, including the "://" separator, for plain and TLS requests.
 */
package com.galmeza.meiwenti_transport.client.constant;

public class HttpSchema {

	public static final String CLOUDAPI_HTTP = "http" + "://";

	public static final String CLOUDAPI_HTTPS = "https" + "://";
}
