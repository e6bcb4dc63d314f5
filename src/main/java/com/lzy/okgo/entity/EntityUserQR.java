/*
 * Holds the identity data for a user QR payload, built by one of two constructors that fill
 * different subsets of fields. After construction, departmentId, userTel, ringid and the user,
 * driver and trucker ids can be changed through setters.
 */
package com.lzy.okgo.entity;

public class EntityUserQR {
    private String userId;
    private String driverId;
    private String truckerId;
    private String licensePlate; // 	车牌
    private String userTel;
    private String ringid;
    private String gasId;
    private String departmentId;
    private String oilProductId;
    private String truckId;   //车Id
    public String MeiWenTi;

    /**
     * Fills every identity field except gasId, departmentId and oilProductId; the parameter order
     * differs from the field order, with licensePlate seventh and MeiWenTis last.
     */
    public EntityUserQR(String userId, String driverId, String truckerId, String userTel, String ringid, String truckId, String licensePlate, String MeiWenTis) {
        this.userId = userId;
        this.driverId = driverId;
        this.truckerId = truckerId;
        this.userTel = userTel;
        this.ringid = ringid;
        this.truckId = truckId;
        this.licensePlate = licensePlate;
        this.MeiWenTi = MeiWenTis;
    }

    /**
     * Fills only driverId, truckId and licensePlate; every other field stays null until a setter
     * assigns it.
     */
    public EntityUserQR(String driverId, String truckId, String licensePlate) {
        this.driverId = driverId;
        this.truckId = truckId;
        this.licensePlate = licensePlate;
    }



    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }


    public String getRingId() {
        return ringid;
    }

    public void setRingId(String ringid) {
        this.ringid = ringid;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getTruckerId() {
        return truckerId;
    }

    public void setTruckerId(String truckerId) {
        this.truckerId = truckerId;
    }

    public String getGasId() {
        return gasId;
    }

    /**
     * Returns oilProductId, not a separate productId field.
     */
    public String getProductId() {
        return oilProductId;
    }
}
