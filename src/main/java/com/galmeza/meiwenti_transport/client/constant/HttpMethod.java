/*
 * Request method names; the chosen one becomes the first line of the string that SignUtil signs.
 */
package com.galmeza.meiwenti_transport.client.constant;

public class HttpMethod {
	
	public static final String CLOUDAPI_GET = "GET";

	public static final String CLOUDAPI_POST = "POST";

	public static final String CLOUDAPI_PUT = "PUT";

	public static final String CLOUDAPI_DELETE = "DELETE";

}
