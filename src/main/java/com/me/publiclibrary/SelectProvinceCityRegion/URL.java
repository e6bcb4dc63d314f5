package com.me.publiclibrary.SelectProvinceCityRegion;

import com.me.Host;

/**
 * 选区URL
 */

public class URL {
    // 省
    public static String urlGetAprovince = Host.Host + "/api/c/c_001";
    //市
    public static String urlGetAShiQu = Host.Host + "/api/c/c_001";
    //地区
    public static String urlGetDiQu = Host.Host + "/api/c/c_001";
}
