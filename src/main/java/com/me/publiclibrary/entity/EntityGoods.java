/*
 * Holds one freight order as string fields, one per data key. Each getter maps a missing value to
 * an empty string.
 */
package com.me.publiclibrary.entity;

/**
 * Describe:货运订单 (one freight order row)
 */
public class EntityGoods {

    /**
     * "id": 订单id
     * "state": "0" 待货主确认 ... "7" 放空申请拒绝
     * "is_vip": "1" 为VIP
     */
    private String id;
    private String from_city;
    private String to_city;
    private String coal_type;
    /**
     * Quantity is kept as text, so it must be parsed before any arithmetic, and it reads as ""
     * when absent.
     */
    private String quantity;
    private String create_time;
    private String comment;
    private String name;
    private String phone;
    private String state;
    /**
     * A string code, so a VIP check compares with "1"; an absent key reads as "", which is not
     * "1".
     */
    private String is_vip;

    /**
     * Text getters return "" when the key is absent, so callers need no null check.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public String getFrom_city() {
        return from_city == null ? "" : from_city;
    }

    public String getTo_city() {
        return to_city == null ? "" : to_city;
    }

    public String getCoal_type() {
        return coal_type == null ? "" : coal_type;
    }

    public String getQuantity() {
        return quantity == null ? "" : quantity;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    /**
     * An absent state reads as "", which matches none of the codes "0" to "7".
     */
    public String getState() {
        return state == null ? "" : state;
    }

    public String getIs_vip() {
        return is_vip == null ? "" : is_vip;
    }
}
