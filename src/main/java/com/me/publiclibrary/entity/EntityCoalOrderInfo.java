/*
 * Models one coal bill as returned in JSON, together with the response's own code and message.
 * Gson fills the private fields by name, so the scattered placement of field declarations through
 * the class has no effect on parsing. Most string getters return an empty string for null, while
 * the count and distance getters return "0" so their results can be parsed as numbers;
 * getCode_str, getCode, getIs_zibei and the GPS and truck objects are returned raw and may be
 * null. Nested Entry_gps and Entry_trucks are also Serializable, so the whole object graph can go
 * through Java serialization.
 */
package com.me.publiclibrary.entity;

import java.io.Serializable;

public class EntityCoalOrderInfo implements Serializable{

    /**
     * Not part of the documented JSON sample below; getCode_str returns it raw, while getUse_type
     * turns null into an empty string.
     */
    private String code_str;
    private String use_type;
    /**
     * "is_print": "3",//是否已打印 0:未通过审核,1:已通过审核,3:已打印
     * "before_trucks": "3",//频繁度,根据该煤点当日提单获取司机卡数量，int
     * "bill_re": "",//补录说明,null为正常提单
     * "buyer": 首采人,
     * "seller": 煤矿,
     * "coal_type": "烟煤",
     * "state": "0",,
     * "lic_number": //车牌号
     * "owner_order":
     * "driver":
     * "trucker":
     * "bill_id":
     * "seller_distance": "0.9",//根据常去煤点与该提单的煤点距离,单位公里
     * "buyer_distance": "0.8",//接货地与该提单卸货的距离,单位公里
     * "seller_gps": {},//装煤gps信息
     * "buyer_gps": {},//卸货gps信息
     * "seller_trucks": {},//装煤动力煤直属机构时的装煤车辆信息,int
     * "buyer_trucks": {},卸货机构时的卸货车辆信息
     * "do_time": //操作时间
     * "code": "1",
     * "message": ""
     */

    private String is_print;
    private String before_trucks;
    private String bill_re;
    private String buyer;

    private String seller;
    private String coal_type;

    private String state;
    private String lic_number;
    private String owner_order;
    private String driver;
    private String trucker;
    private String bill_id;
    private String do_time;

    private String seller_distance;
    private String buyer_distance;

    /**
     * Returned raw by getIs_zibei, so unlike the other flags it can be null.
     */
    private String is_zibei;



    /**
     * Null when the JSON lacks the object; the coordinate getters on Entry_gps only default once
     * the object exists, so check getSeller_gps() and getBuyer_gps() before reading coordinates.
     */
    private Entry_gps seller_gps;
    private Entry_gps buyer_gps;

    public String getCode_str() {
        return code_str;
    }

    public void setCode_str(String code_str) {
        this.code_str = code_str;
    }

    public String getUse_type() {
        return use_type == null ? "" : use_type;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }

    /**
     * Declared among the methods but mapped like any other field; null when the JSON has no such
     * object.
     */
    private Entry_trucks seller_trucks;
    private Entry_trucks buyer_trucks;

    public String getIs_print() {
        return is_print == null ? "" : is_print;
    }

    public void setIs_print(String is_print) {
        this.is_print = is_print;
    }

    /**
     * Gson binds the before_trucks key through the field, not through this getter, so the getter's
     * spelling does not affect parsing; a missing value reads as "0".
     */
    public String getBefor_trucks() {
        return before_trucks  == null ? "0" : before_trucks;
    }

    public void setBefore_trucks(String before_trucks) {
        this.before_trucks = before_trucks;
    }

    public String getBill_re() {
        return bill_re  == null ? "" : bill_re;
    }

    public void setBill_re(String bill_re) {
        this.bill_re = bill_re;
    }

    public String getBuyer() {
        return buyer  == null ? "" : buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getSeller() {
        return seller  == null ? "" : seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getCoal_type() {
        return coal_type  == null ? "" : coal_type;
    }

    public void setCoal_type(String coal_type) {
        this.coal_type = coal_type;
    }

    public String getState() {
        return state  == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLic_number() {
        return lic_number  == null ? "" : lic_number;
    }

    public void setLic_number(String lic_number) {
        this.lic_number = lic_number;
    }

    public String getOwner_order() {
        return owner_order  == null ? "" : owner_order;
    }

    public void setOwner_order(String owner_order) {
        this.owner_order = owner_order;
    }

    public String getDriver() {
        return driver  == null ? "" : driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getTrucker() {
        return trucker  == null ? "" : trucker;
    }

    public void setTrucker(String trucker) {
        this.trucker = trucker;
    }

    public String getBill_id() {
        return bill_id  == null ? "" : bill_id;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    /**
     * A missing distance reads as "0", so Double.parseDouble on the result gives 0.0 instead of
     * throwing on null.
     */
    public String getSeller_distance() {
        return seller_distance == null ? "0" : seller_distance;
    }

    public void setSeller_distance(String seller_distance) {
        this.seller_distance = seller_distance;
    }

    public String getBuyer_distance() {
        return buyer_distance == null ? "0" : buyer_distance;
    }

    public void setBuyer_distance(String buyer_distance) {
        this.buyer_distance = buyer_distance;
    }

    public Entry_gps getSeller_gps() {
        return seller_gps;
    }

    public void setSeller_gps(Entry_gps seller_gps) {
        this.seller_gps = seller_gps;
    }

    public Entry_gps getBuyer_gps() {
        return buyer_gps;
    }

    public void setBuyer_gps(Entry_gps buyer_gps) {
        this.buyer_gps = buyer_gps;
    }

    public Entry_trucks getSeller_trucks() {
        return seller_trucks;
    }

    public void setSeller_trucks(Entry_trucks seller_trucks) {
        this.seller_trucks = seller_trucks;
    }

    public Entry_trucks getBuyer_trucks() {
        return buyer_trucks;
    }

    public void setBuyer_trucks(Entry_trucks buyer_trucks) {
        this.buyer_trucks = buyer_trucks;
    }

    public String getDo_time() {
        return do_time == null ? "" : do_time;
    }

    public void setDo_time(String do_time) {
        this.do_time = do_time;
    }

    /**
     * The response status sits on the same object as the bill fields; getCode returns it raw,
     * while getMessage defaults to an empty string.
     */
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Not in the documented sample; its getter defaults to an empty string.
     */
    private String bill_number;
    public String getBill_number() {
        return bill_number == null ? "" : bill_number;
    }

    public void setBill_number(String bill_number) {
        this.bill_number = bill_number;
    }

    public String getIs_zibei() {
        return is_zibei;
    }

    public void setIs_zibei(String is_zibei) {
        this.is_zibei = is_zibei;
    }
}
