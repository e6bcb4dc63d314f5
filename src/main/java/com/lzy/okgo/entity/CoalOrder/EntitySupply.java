/*
 * Holds a supply record: state, msg and code at the top, a DataBean wrapper, and an ObjBean with
 * public fields for the cargo, pricing, addresses, shipper and validity window. There are no
 * accessors, so reads see exactly what was stored. Unset numbers read as 0 or 0.0 and unset
 * strings as null. None of these classes implements Serializable, unlike EntityCoalOrderDetail.
 */
package com.lzy.okgo.entity.CoalOrder;

public class EntitySupply {


    public int state;
    public String msg;
    public String code;
    public DataBean data;

    public static class DataBean {

        /**
         * obj is the only payload, so callers need null checks on data and obj before reading any
         * field.
         */
        public ObjBean obj;

        public static class ObjBean {

            public int bid;
            public int carNum;
            public int carReceiptNum;
            /**
             * Money and tonnage are doubles and follow double rounding, e.g. 0.1 + 0.2 gives
             * 0.30000000000000004, while taxAmount alone is a string.
             */
            public double carTonnage;
            public String carrier;
            public int coalTypeId;
            public String coalTypeName;

            public String contactName;
            public String contactTel;
            public String createBy;
            public String createTime;
            public String delState;
            public double freight;
            public int id;
            public String isShipping;
            /**
             * param1 to param10 have no fixed meaning in this class; param6 to param10 sit at the
             * end of the field list.
             */
            public String param1;
            public String param2;
            public String param3;
            public String param4;
            public String param5;
            public String payType;
            public String payTypeName;
            public String pickUpAddress;
            /**
             * Coordinates and ranges are strings with no default, so null must be handled before
             * parsing them.
             */
            public String pickUpAddressLat;
            public String pickUpAddressLong;
            public String pickUpAddressRange;
            public int pid;
            public double price;
            public String qrCodeUrl;
            public String remark;
            public double serviceCharge;
            public int serviceChargeId;
            public int shipperId;
            public String shipperName;
            public String shipperType;
            public String supplyCode;
            public String supplyState;
            public String supplyType;
            public String supplyUrl;
            public String taxAmount;
            public double totalCost;
            public String unloadingAddress;
            public String unloadingAddressLat;
            public String unloadingAddressLong;
            public String unloadingAddressRange;
            public String updateBy;
            public String updateTime;
            public String validBeginTime;
            public String validEndTime;
            public String param6;
            public String param7;
            public String param8;
            public String param9;
            public String param10;
        }
    }
}
