/*
 * Wraps a reply that lists map trucks: a code, a message, a TongjiBean holding three int counts,
 * and the truck list. getMessage falls back to an empty string. getData and getTongji return null
 * when the reply lacks them, so callers must check before use.
 */
package com.galmeza.meiwenti_transport.entity;

import java.util.List;

public class EntityMapCarsInfo {

    private int code;
    private String message;
    private TongjiBean tongji;
    private List<EntityMapCar> data;

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public TongjiBean getTongji() {
        return tongji;
    }

    public void setTongji(TongjiBean tongji) {
        this.tongji = tongji;
    }

    public List<EntityMapCar> getData() {
        // The list is returned as held, not copied, so changes made through it show up in this
        // object.
        return data;
    }

    public void setData(List<EntityMapCar> data) {
        this.data = data;
    }

    /**
     * Three int counters, kc, zc and xz. Each one stays 0 when not set.
     */
    public static class TongjiBean {

        private int kc;
        private int zc;
        private int xz;

        public int getKc() {
            return kc;
        }

        public void setKc(int kc) {
            this.kc = kc;
        }

        public int getZc() {
            return zc;
        }

        public void setZc(int zc) {
            this.zc = zc;
        }

        public int getXz() {
            return xz;
        }

        public void setXz(int xz) {
            this.xz = xz;
        }
    }

}
