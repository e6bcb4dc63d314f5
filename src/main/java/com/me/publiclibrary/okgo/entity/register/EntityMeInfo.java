/*
 * Holds a set of string values, mostly private behind getters and setters, where many getters
 * replace a null field with a default so callers need not null-check. Counts and flags such as
 * is_work, doing_bill, company and the truck_ totals fall back to "0", while text fields such as
 * account, name, photo, notice, is_authentication and bind_truck fall back to an empty string. The
 * remaining getters return the field as stored, null included, and every setter stores its
 * argument unchanged.
 */
package com.me.publiclibrary.okgo.entity.register;

public class EntityMeInfo {
    private String driver;
    private String truck;
    private String doing_bill;
    /**
     * Public, so it can be read or written directly as well as through getDriverId and
     * setDriverId.
     */
    public String driverId;
    private String notice_count;
    private String name;
    /**
     * phone has no getter or setter; it is used only as a public field.
     */
    public String phone;
    private String photo;
    private String is_work;
    private String notice;
    private String code;
    private String bind_truck;
    /**
     * Public with no accessors, and independent of bind_truck, whose getter defaults to an empty
     * string.
     */
    public String bind_truck_id;
    private String total_times;
    private String company;
    private String total_w;
    private String bind_driver;
    private String arr_truck;
    private String apply_company;
    private String truck_total;
    private String truck_doing;
    private String truck_idle;
    private String account;
    private String is_authentication;
    private String is_send_message;
    private String truck_is_work;
    private String gesture;

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getIs_send_message() {
        return is_send_message;
    }

    public void setIs_send_message(String is_send_message) {
        this.is_send_message = is_send_message;
    }

    public String getTruck_is_work() {
        return truck_is_work;
    }

    public void setTruck_is_work(String truck_is_work) {
        this.truck_is_work = truck_is_work;
    }

    public String getGesture() {
        return gesture;
    }

    public void setGesture(String gesture) {
        this.gesture = gesture;
    }

    /**
     * Reads gesture_lock, which is declared further down; a method body may use a field declared
     * later in the class.
     */
    public String getGesture_lock() {
        return gesture_lock;
    }

    public void setGesture_lock(String gesture_lock) {
        this.gesture_lock = gesture_lock;
    }

    /**
     * Returned as stored by getGesture_lock, with no null default, the same as gesture.
     */
    private String gesture_lock;

    public String getAccount() {
        if(account==null){
            return "";
        }else {
            return account;
        }
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIs_work() {
        // Only null is mapped to "0": setIs_work("") makes this return "", while setIs_work(null)
        // makes it return "0".
        if(is_work==null){
            return "0";
        }else{
            return is_work;
        }
    }

    public void setIs_work(String is_work) {
        this.is_work = is_work;
    }

    public String getDoing_bill() {
        // The value is not parsed, so any non-null string, numeric or not, passes through
        // unchanged.
        if(doing_bill==null){
            return "0";
        }else{
            return doing_bill;
        }

    }

    public void setDoing_bill(String doing_bill) {
        this.doing_bill = doing_bill;
    }

    /**
     * getDriver and getTruck return their fields as stored, so either can be null.
     */
    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getTruck() {
        return truck;
    }

    public void setTruck(String truck) {
        this.truck = truck;
    }

    public String getNotice() {
        // Null becomes an empty string here, unlike getIs_work and getDoing_bill, which default to
        // "0".
        if(notice==null){
            return "";

        }else{
            return notice;
        }
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getName() {
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        if (photo == null) {
            return "";
        } else {
            return photo;
        }
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * No default here, so getCode returns null until a code is set.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIs_authentication() {
        if(is_authentication==null){
            return "";
        }else{
            return is_authentication;
        }
    }

    public void setIs_authentication(String is_authentication) {
        this.is_authentication = is_authentication;
    }

    public String getBind_truck() {
        if(bind_truck==null){
            return "";
        }else{
            return bind_truck;
        }
    }

    public void setBind_truck(String bind_truck) {
        this.bind_truck = bind_truck;
    }

    /**
     * company falls back to "0" rather than an empty string, matching the counts that follow.
     */
    public String getCompany() {
        if(company==null){
            return "0";
        }else{
            return company;
        }
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * truck_total, truck_doing and truck_idle are stored independently; none of them is computed
     * from the others.
     */
    public String getTruck_total() {
        if(truck_total==null){
            return "0";
        }else{
            return truck_total;
        }
    }

    public void setTruck_total(String truck_total) {
        this.truck_total = truck_total;
    }

    public String getTruck_doing() {
        if(truck_doing==null){
            return "0";
        }else{
            return truck_doing;
        }
    }

    public void setTruck_doing(String truck_doing) {
        this.truck_doing = truck_doing;
    }

    public String getTruck_idle() {
        if(truck_idle==null){
            return "0";
        }else{
            return truck_idle;
        }
    }

    public void setTruck_idle(String truck_idle) {
        this.truck_idle = truck_idle;
    }

    public String getTotal_times() {
        if(total_times==null){
            return "0";
        }else{
            return total_times;
        }
    }

    public void setTotal_times(String total_times) {
        this.total_times = total_times;
    }

    public String getTotal_w() {
        if(total_w==null){
            return "0";
        }else{
            return total_w;
        }
    }

    public void setTotal_w(String total_w) {
        this.total_w = total_w;
    }

    /**
     * bind_driver defaults to "0", whereas getBind_truck defaults to an empty string.
     */
    public String getBind_driver() {
        if(bind_driver==null){
            return "0";
        }else{
            return bind_driver;
        }
    }

    public void setBind_driver(String bind_driver) {
        this.bind_driver = bind_driver;
    }

    /**
     * arr_truck and apply_company follow the same null-to-"0" rule as the counts above.
     */
    public String getArr_truck() {
        if(arr_truck==null){
            return "0";
        }else{
            return arr_truck;
        }
    }

    public void setArr_truck(String arr_truck) {
        this.arr_truck = arr_truck;
    }

    public String getApply_company() {
        if(apply_company==null){
            return "0";
        }else{
            return apply_company;
        }
    }

    public void setApply_company(String apply_company) {
        this.apply_company = apply_company;
    }

    /**
     * Returns notice_count as stored, null included, unlike the other count getters, which default
     * to "0".
     */
    public String getNotice_count() {
        return notice_count;
    }

    public void setNotice_count(String notice_count) {
        this.notice_count = notice_count;
    }
}
