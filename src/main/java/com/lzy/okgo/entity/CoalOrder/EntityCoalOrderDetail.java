/*
 * Holds a coal order's detail in three nested layers: outer code and message, a DataBean with msg
 * and state as strings, and an ObjBean with the order's bill, route, vehicle, driver and status
 * fields. Every level implements Serializable, so the whole tree can go through Java serialization
 * only while every field type stays serializable. Setters store values without checks. Many
 * ObjBean getters swap null for a default on read, so what a caller reads can differ from what was
 * stored.
 */
package com.lzy.okgo.entity.CoalOrder;

import java.io.Serializable;

public class EntityCoalOrderDetail implements Serializable{


    /**
     * The outer code and message sit beside data, while DataBean carries its own msg and state,
     * both strings, unlike the int state in EntityBase2.
     */
    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Middle layer; a non-serializable field type added here would make serializing the outer
     * object throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String msg;
        private ObjBean obj;
        private String state;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * Order payload. Some fields are declared after the getters that read them, which Java
         * allows; where a field is declared has no effect on behaviour.
         */
        public static class ObjBean implements Serializable{

            private String applyBackBillState;
            private String billCode;
            private String billQrcode;
            private String billState;
            private String coalTypeName;
            private String count;
            private String driverName;
            private String endAddress;
            private String id;
            private String isZibei;
            private String licensePlate;
            private String printState;
            private String selfProvided;
            private String timeConsuming;
            private String trumpet;
            private String useType;
            /**
             * Distances are primitive ints, so an unset distance reads as 0, and a caller cannot
             * tell a missing value from a real zero.
             */
            private int buyer_distance;
            private int seller_distance;
            private String beginAddress;
            /**
             * Returns the raw field, so the result may be null, unlike isZibei and trumpet below,
             * which fall back to an empty string.
             */
            public String getSelfProvided() {
                return selfProvided;
            }



            public void setSelfProvided(String selfProvided) {
                this.selfProvided = selfProvided;
            }

            public String getIsZibei() {
                // Null becomes "" here, so calling equals on the result cannot throw, and a stored
                // "" reads the same as an unset value.
                return isZibei==null?"":isZibei;
            }

            public void setIsZibei(String isZibei) {
                this.isZibei = isZibei;
            }

            public String getTrumpet() {
                return trumpet==null?"":trumpet;
            }

            public void setTrumpet(String trumpet) {
                this.trumpet = trumpet;
            }

            public String getDriverName() {
                return driverName;
            }

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public String getCoalTypeName() {
                return coalTypeName;
            }

            public void setCoalTypeName(String coalTypeName) {
                this.coalTypeName = coalTypeName;
            }

            /**
             * Coordinates are strings whose getters return "0.0" for null, so
             * Double.parseDouble(getBeginLatitude()) gives 0.0 for an unset value instead of
             * throwing.
             */
            private String beginLatitude;

            public String getBeginAddress() {
                return beginAddress==null?"":beginAddress;
            }

            public void setBeginAddress(String beginAddress) {
                this.beginAddress = beginAddress;
            }

            public String getEndAddress() {
                return endAddress==null?"":endAddress;
            }

            public void setEndAddress(String endAddress) {
                this.endAddress = endAddress;
            }

            private String beginLongitude;
            private String endLatitude;
            private String endLongitude;

            /**
             * Unlike most getters here, billCode, billQrcode, id, driverName and coalTypeName come
             * back as stored and may be null.
             */
            public String getBillCode() {
                return billCode;
            }

            public void setBillCode(String billCode) {
                this.billCode = billCode;
            }

            /**
             * With this default, an unset start point reads as latitude 0 and longitude 0. Code
             * that draws or measures routes should treat that pair as absent rather than test for
             * null.
             */
            public String getBeginLatitude() {
                return beginLatitude==null?"0.0":beginLatitude;
            }

            public void setBeginLatitude(String beginLatitude) {
                this.beginLatitude = beginLatitude;
            }

            public String getBeginLongitude() {
                return beginLongitude==null?"0.0":beginLongitude;
            }

            public void setBeginLongitude(String beginLongitude) {
                this.beginLongitude = beginLongitude;
            }

            public String getEndLatitude() {
                return endLatitude==null?"0.0":endLatitude;
            }

            public void setEndLatitude(String endLatitude) {
                this.endLatitude = endLatitude;
            }

            public String getEndLongitude() {
                return endLongitude==null?"0.0":endLongitude;
            }

            public void setEndLongitude(String endLongitude) {
                this.endLongitude = endLongitude;
            }

            public String getBillQrcode() {
                return billQrcode;
            }

            public void setBillQrcode(String billQrcode) {
                this.billQrcode = billQrcode;
            }

            /**
             * Count is kept as a string. An unset count reads as "", which fails numeric parsing,
             * unlike the "0.0" fallback the coordinates use.
             */
            public String getCount() {
                return count==null?"":count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getTimeConsuming() {
                return timeConsuming==null?"":timeConsuming;
            }

            public void setTimeConsuming(String timeConsuming) {
                this.timeConsuming = timeConsuming;
            }

            public int getSeller_distance() {
                return seller_distance;
            }

            public void setSeller_distance(int seller_distance) {
                this.seller_distance = seller_distance;
            }

            public int getBuyer_distance() {
                return buyer_distance;
            }

            public void setBuyer_distance(int buyer_distance) {
                this.buyer_distance = buyer_distance;
            }

            public String getLicensePlate() {
                return licensePlate==null?"":licensePlate;
            }

            public void setLicensePlate(String licensePlate) {
                this.licensePlate = licensePlate;
            }

            /**
             * Reads truckerName, which is declared just below this method, and returns "" for
             * null.
             */
            public String getTruckerName() {
                return truckerName==null?"":truckerName;
            }

            public void setTruckerName(String truckerName) {
                this.truckerName = truckerName;
            }

            private String truckerName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Status strings such as billState, applyBackBillState, useType and printState default
             * to "" so callers can compare them without a null check.
             */
            public String getBillState() {
                return billState==null?"":billState;
            }

            public void setBillState(String billState) {
                this.billState = billState;
            }

            public String getApplyBackBillState() {
                return applyBackBillState==null?"":applyBackBillState;
            }

            public void setApplyBackBillState(String applyBackBillState) {
                this.applyBackBillState = applyBackBillState;
            }

            public String getUseType() {
                return useType==null?"":useType;
            }

            public void setUseType(String useType) {
                this.useType = useType;
            }

            public String getPrintState() {
                return printState==null?"":printState;
            }

            public void setPrintState(String printState) {
                this.printState = printState;
            }
        }
    }
}
