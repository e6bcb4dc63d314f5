/*
 * Holds a serializable snapshot of fueling details, copied field by field from an EntityQR.GasBean
 * and exposed read-only through getters. Every field is a String, so Java serialization needs
 * nothing beyond the Serializable marker. The values are set once in the constructor and have no
 * setters.
 */
package com.lzy.okgo.entity;

import java.io.Serializable;

public class EntityGasQR implements Serializable {

    private String refuelLitre;
    private String money;
    private String oilPrice;
    private String productId;
    private String gid;
    private String oilImg;
    private String oilProductId;
    private String gasId;
    private String qrType;
    /**
     * The empty-string defaults are overwritten by the constructor, so phone and uuid end up null
     * if the bean's values are null.
     */
    private String phone = "";
    private String uuid = "";


    /**
     * A null bean throws NullPointerException at the first field read.
     */
    public EntityGasQR(EntityQR.GasBean bean) {
        this.refuelLitre = bean.refuelLitre;
        this.money = bean.money;
        this.oilPrice = bean.oilPrice;
        this.gid = bean.gid;
        this.oilImg = bean.oilImg;
        this.oilProductId = bean.oilProductId;
        this.productId = bean.productId;
        this.gasId = bean.gasId;
        this.qrType = bean.qrType;
        this.phone = bean.phone;
        this.uuid = bean.uuid;

    }

    public String getQrType() {
        return qrType;
    }

    public String getGasId() {
        return gasId;
    }

    public String getProductId() {
        return productId;
    }

    public String getOilProductId() {
        return oilProductId;
    }

    public String getRefuelLitre() {
        return refuelLitre;
    }

    public String getMoney() {
        return money;
    }

    public String getOilPrice() {
        return oilPrice;
    }


    public String getGid() {
        return gid;
    }

    public String getOilImg() {
        return oilImg;
    }


    public String getPhone() {
        return phone;
    }

    public String getUuid() {
        return uuid;
    }
}
