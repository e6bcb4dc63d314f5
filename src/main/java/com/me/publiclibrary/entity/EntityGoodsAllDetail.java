/*
 * Wraps one order-detail response: an int code, a message read as "" when absent, and the order,
 * which stays null when absent.
 */
package com.me.publiclibrary.entity;

/**
 * Describe:货单详情返回 (code 1 is success; detail is the order)
 */
public class EntityGoodsAllDetail {

    private int code;
    private String message;
    private EntityGoodsDetail detail;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public EntityGoodsDetail getDetail() {
        return detail;
    }
}
