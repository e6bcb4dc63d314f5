/*
 * Holds app-wide settings as static fields read directly by other code: a not-logged-in marker in
 * int and String form, paging defaults, an app id, a broadcast action name, support contact values
 * and a shared mutable last location.
 */
package com.galmeza.meiwenti_transport.Config;

import android.location.Location;

/**
 * 项目需要的基础配置信息
 */

public class Config {

    public static final int NoLoginFlagInt = 1000;  //未登录标识
    public static final String NoLoginFlagStr = "1000";  //未登录标识

    public static final int pageNo = 0;
    public static final int pageSize = 10;

    public static final String appid = "WECHAT_APP_ID_PLACEHOLDER";

    public static Location location;

    public static String service_phone = "01000000000";  //客服电话

    public static final String BroadAction = "pushMsg";

    public static int versionCode = 666;

    //常见问题网址
    public static String FAQ = "https://www.transport.example/faq/index.html";

}
