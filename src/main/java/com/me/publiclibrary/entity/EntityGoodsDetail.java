package com.me.publiclibrary.entity;

/**
 * Describe:货单详情 (a freight order with its publisher: user_time is the registration date,
 * user_records the number of orders published)
 */
public class EntityGoodsDetail extends EntityGoods {

    private String user_photo;
    private String user_name;
    private String user_time;
    private String user_records;
    private String user_phone;

    public String getUser_photo() {
        return user_photo == null ? "" : user_photo;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public String getUser_time() {
        return user_time == null ? "" : user_time;
    }

    public String getUser_records() {
        return user_records == null ? "" : user_records;
    }

    public String getUser_phone() {
        return user_phone == null ? "" : user_phone;
    }
}
