/*
 * Holds two mutable static fields shared process-wide; the codes are listed beside them.
 */
package com.lzy.okgo;

public class Config {
    public static int code;//-1为首页,0为扫码,1为历史记录
    public static String records;//0为已登陆,无权限；1为未登录;2为已登录，有权限（司机）；3为已登录，有权限（煤管）
}
