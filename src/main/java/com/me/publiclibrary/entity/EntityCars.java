/*
 * Models one car as mapped from JSON, with its assigned drivers as a nested EntityDrivers list.
 * Most text getters return an empty string in place of null and getIs_passed returns "0", but
 * getId, getPhoto, getOwner_order and getDrivers return the raw field, so those may be null when
 * the key is missing.
 */
package com.me.publiclibrary.entity;

import java.util.List;

/**
 * Describe:我的车
 */

public class EntityCars {
    /**
     * "id": //车主车的id
     * "lic_number": //车牌号
     * "maximum": //火车拉煤吨位(本车的吨位上限)
     * "create_time": //上传入职时间
     * "total_w": //已拉煤总吨(已发货的吨数总和)
     * "work_long": //已拉煤时间
     * "photo": "",
     * "is_passed": "0",
     * "owner_order": "", //车主单号
     * "drivers": // 司机信息
     */
    private String id;
    private String lic_number;
    private String maximum;
    private String create_time;
    private String total_w;
    private String work_long;
    /**
     * Null when the response has no drivers key; an empty JSON array gives an empty list instead.
     */
    private List<EntityDrivers> drivers;
    private String is_passed;
    private String photo;
    private String owner_order;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLic_number() {
        return lic_number == null ? "" : lic_number;
    }

    public void setLic_number(String lic_number) {
        this.lic_number = lic_number;
    }

    public String getMaximum() {
        return maximum == null ? "" : maximum;
    }

    public void setMaximum(String maximum) {
        this.maximum = maximum;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTotal_w() {
        return total_w == null ? "" : total_w;
    }

    public void setTotal_w(String total_w) {
        this.total_w = total_w;
    }

    public String getWork_long() {
        return work_long == null ? "" : work_long;
    }

    public void setWork_long(String work_long) {
        this.work_long = work_long;
    }

    public List<EntityDrivers> getDrivers() {
        return drivers;
    }

    public void setDrivers(List<EntityDrivers> drivers) {
        this.drivers = drivers;
    }

    /**
     * Defaults to "0" rather than the empty string used by the other text getters, so a missing
     * flag reads the same as an explicit "0".
     */
    public String getIs_passed() {
        return is_passed == null ? "0" : is_passed;
    }

    public void setIs_passed(String is_passed) {
        this.is_passed = is_passed;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * No null default here, unlike getOwner_order in EntityCoalOrderInfo, which returns an empty
     * string.
     */
    public String getOwner_order() {
        return owner_order;
    }

    public void setOwner_order(String owner_order) {
        this.owner_order = owner_order;
    }
}
