/*
 * Holds one summary reply: a status code and message, counts of drivers, trucks and notices, a
 * doing_bill value, two gesture settings as strings, a notice text, a list of daily statistics and
 * a list of ad entries. Every getter returns its field as held, so an unset list is null and an
 * unset int is 0.
 */
package com.galmeza.meiwenti_transport.entity;

import java.util.List;

public class EntityShouYe {

    /**
     * doing_bill is text, not a flag, so callers compare its content instead of testing it as true
     * or false.
     */
    private String doing_bill;
    private int driver;
    private int truck;
    private int notice_count;
    private List<StaticsBean> statics;
    private String notice;
    private int code;
    private String message;

    /**
     * gesture_lock and gesture are both plain strings. This class applies no check or meaning to
     * either one.
     */
    private String gesture_lock;
    private String gesture;
    private List<AdBean> ad;

    public String getDoing_bill() {
        return doing_bill;
    }

    public void setDoing_bill(String doing_bill) {
        this.doing_bill = doing_bill;
    }

    public String getGesture_lock() {
        return gesture_lock;
    }

    public void setGesture_lock(String gesture_lock) {
        this.gesture_lock = gesture_lock;
    }

    public String getGesture() {
        return gesture;
    }

    public void setGesture(String gesture) {
        this.gesture = gesture;
    }

    public int getDriver() {
        return driver;
    }

    public void setDriver(int driver) {
        this.driver = driver;
    }

    public int getTruck() {
        return truck;
    }

    public void setTruck(int truck) {
        this.truck = truck;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getNotice_count() {
        return notice_count;
    }

    public void setNotice_count(int notice_count) {
        this.notice_count = notice_count;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<AdBean> getAd() {
        return ad;
    }

    public void setAd(List<AdBean> ad) {
        this.ad = ad;
    }

    public List<StaticsBean> getStatics() {
        return statics;
    }

    public void setStatics(List<StaticsBean> statics) {
        this.statics = statics;
    }

    /**
     * One statistics row: day as an int, count as text and total_w as a float. Its only
     * constructor takes all three values, so code that creates a row must supply each one.
     */
    public static class StaticsBean {

        private int day;
        private String count;
        /**
         * A float keeps about seven significant digits. A total of 1234567.89 is stored as
         * 1234567.875 and prints as 1234567.9, so the hundredths are lost.
         */
        private float total_w;

        public StaticsBean(int day, String count, float total_w){
            this.day = day;
            this.count = count;
            this.total_w = total_w;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public float getTotal_w() {
            return total_w;
        }

        public void setTotal_w(float total_w) {
            this.total_w = total_w;
        }
    }

    /**
     * One ad entry, with a picture and a link_url. Both are strings, returned as held and null
     * when absent.
     */
    public static class AdBean {

        private String picture;
        private String link_url;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }
}
