package com.me.publiclibrary.SelectProvinceCityRegion;

import android.support.annotation.Nullable;

/**
 * 只选择的省市区，只有这一个方法的抽象类，用处为，当需要使用监听获取返回结果时使用
 */
public abstract class SelectSCQListener {
    /**
     * @param province 省份
     * @param shiqu    市区
     * @param diqu     地区
     */
    public abstract void getSCQ(@Nullable String province, @Nullable String shiqu, @Nullable String diqu);
}
