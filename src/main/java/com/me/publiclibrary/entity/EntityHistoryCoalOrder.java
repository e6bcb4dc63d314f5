/*
 * Models one history order row inside EntityDriverHistory. The weight getters getEnd_w and
 * getSun_w return "0" for null so the text can be parsed as a number, while every other getter
 * returns an empty string, so no getter here ever returns null.
 */
package com.me.publiclibrary.entity;

/**
 * Describe:  车主历史订单
 */

public class EntityHistoryCoalOrder {


    /**
     * "id": //是发货数据表中的id
     * "seller": //卖煤企业名称
     * "buyer": // 买煤企业名称
     * "coal_type": "烟煤", // 煤的种类
     * "time": // 当前数据生成的时间
     * "end_w": "21", // 卸货重量
     * "dis_time": "160" // 花费的时间
     */

    private String id;
    private String seller;
    private String buyer;
    private String coal_type;
    private String time;
    private String end_w;
    private String dis_time;
    /**
     * Not in the documented sample above; like end_w it defaults to "0", so a row without it
     * parses as zero weight.
     */
    private String sun_w;

    public String getSun_w() {
        return sun_w == null ? "0" : sun_w;
    }

    public void setSun_w(String sun_w) {
        this.sun_w = sun_w;
    }

    /**
     * Defaults to an empty string rather than "0", so a numeric parse of a missing value throws
     * instead of giving zero.
     */
    public String getDis_time() {
        return dis_time == null ? "" : dis_time;
    }

    public void setDis_time(String dis_time) {
        this.dis_time = dis_time;
    }

    public String getEnd_w() {
        return end_w == null ? "0" : end_w;
    }

    public void setEnd_w(String end_w) {
        this.end_w = end_w;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoal_type() {
        return coal_type == null ? "" : coal_type;
    }

    public void setCoal_type(String coal_type) {
        this.coal_type = coal_type;
    }

    public String getSeller() {
        return seller == null ? "" : seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getBuyer() {
        return buyer == null ? "" : buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
