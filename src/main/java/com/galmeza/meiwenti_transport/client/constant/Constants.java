package com.galmeza.meiwenti_transport.client.constant;

/**
 * Values shared by the OCR client and SignUtil.
 */
public class Constants {

    /** Charset of signed strings and request bodies. */
    public static final String CLOUDAPI_ENCODING = "UTF-8";
}
