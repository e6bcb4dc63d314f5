/*
 * Holds three counts as strings and serves as the tongji part of EntityCarsInfo; each getter
 * returns "0" when its field is null, so the result can be shown or parsed as a number without a
 * null check.
 */
package com.me.publiclibrary.entity;

import java.io.Serializable;

public class EntityCarCount implements Serializable {

    private String kc;
    private String zc;
    private String xz;

    public String getKc() {
        return kc == null ? "0" : kc;
    }

    public void setKc(String kc) {
        this.kc = kc;
    }

    public String getZc() {
        return zc == null ? "0" : zc;
    }

    public void setZc(String zc) {
        this.zc = zc;
    }

    public String getXz() {
        return xz == null ? "0" : xz;
    }

    public void setXz(String xz) {
        this.xz = xz;
    }
}
