/*
 * Models one driver's work record as mapped from JSON, with getters that return an empty string
 * for null, except getPhoto, which returns the raw value. getWorkTimeIndex converts the shift text
 * into a number for code that needs an index instead of the label. lic_pic and owner_order are
 * public fields without accessors and are read directly.
 */
package com.me.publiclibrary.entity;

/**
 * Describe:司机信息
 */

public class EntityDrivers {


    /**
     * "id": //司机信息的id
     * "name":
     * "lic_number":
     * "truck":
     * "work_time": "白班",
     * "work_long": //司机工作时长
     * "phone":
     */
    private String id;
    private String name;
    private String lic_number;
    /**
     * Gson fills public fields the same way as private ones, so these two are set from JSON even
     * though no setter exists.
     */
    public String lic_pic;
    public String owner_order;
    private String truck;
    private String work_time;
    private String work_long;
    private String phone;
    private String photo;
    private String truck_id;



    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id == null ? "" :id;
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

    public String getTruck() {
        return truck == null ? "" : truck;
    }

    public void setTruck(String truck) {
        this.truck = truck;
    }

    public String getWork_time() {
        return work_time == null ? "" : work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getWork_long() {
        return work_long == null ? "" : work_long;
    }

    public void setWork_long(String work_long) {
        this.work_long = work_long;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * 1（全天）2（白班）3（夜班）
     *
     * @return 班次序号，未知班次为 -1
     */
    public int getWorkTimeIndex() {
        // Reads getWork_time(), which maps a null work_time to "".
        switch (getWork_time()) {
            // A String switch matches with equals, so only exact text counts; a value such as "白班
            // " with a trailing space falls through to -1.
            case "全天":
                return 1;
            case "白班":
                return 2;
            case "夜班":
                return 3;
        }
        return -1;
    }

    public String getTruck_id() {
        return truck_id == null ? "" : truck_id;
    }

    public void setTruck_id(String truck_id) {
        this.truck_id = truck_id;
    }
}
