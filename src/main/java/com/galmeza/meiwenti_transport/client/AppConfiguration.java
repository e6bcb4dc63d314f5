/*
 * Holds fixed settings for the signed cloud API calls: the key and secret, a connection timeout, a
 * default host with an HTTP or HTTPS switch, and one host for each kind of document recognition.
 */
package com.galmeza.meiwenti_transport.client;

public class AppConfiguration {

    // 此处修改为您的App Key 和 App Secret
    public final static String APP_KEY = "YOUR_APP_KEY";
    public final static String APP_SECRET = "YOUR_APP_SECRET";
    public final static int APP_CONNECTION_TIMEOUT = 5;

    public final static String APP_HOST = "";       // 此处修改为您申请的APP_HOST
    public static final boolean IS_HTTPS = true;    //请根据自己的需求, 选择是HTTP还是HTTPS


    /**
     * RecIDCard posts ID card images to this host.
     */
    public final static String APP_HOST_OCR_ID = "dm-51.data.aliyun.com";   //身份证识别host
    public final static String APP_HOST_OCR_DRIVER_LICENSE = "dm-52.data.aliyun.com";    //驾驶证识别host
    public final static String APP_HOST_OCR_VEHICLE_LICENSE = "dm-53.data.aliyun.com";   //行驶证识别host

}
