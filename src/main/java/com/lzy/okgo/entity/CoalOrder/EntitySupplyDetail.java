/*
 * Holds one supply line's details: state, msg and code at the top, a DataBean wrapper, and an
 * ObjBean with the assigned driver and truck, load and unload signing (place, coordinates, time,
 * image), receipt and settlement states, and audit fields. All fields are public and unchecked.
 */
package com.lzy.okgo.entity.CoalOrder;

public class EntitySupplyDetail {


    public int state;
    public String msg;
    public String code;
    public DataBean data;

    public static class DataBean {

        public ObjBean obj;

        public static class ObjBean {

            public String completeTime;
            public String createBy;
            public String createTime;
            public String dischargeState;
            /**
             * Ids are primitive ints, so an unset id reads as 0 rather than null.
             */
            public int driverId;
            public String driverName;
            public String driverTel;
            public double freight;
            public int id;
            public String licensePlate;
            public String loadImg;
            public String loadSignAddress;
            public String loadSignLatitude;
            public String loadSignLongitude;
            public String loadSignTime;
            /**
             * loadTonnage is a double but unloadTonnage is a string, so comparing the two means
             * parsing unloadTonnage first and handling its null.
             */
            public double loadTonnage;
            public String param1;
            public String param10;
            public String param2;
            public String param3;
            public String param4;
            public String param5;
            public String param6;
            public String param7;
            public String param8;
            public String param9;
            public String pretendState;
            public int receiptId;
            public String receiptName;
            public String receiptTel;
            public String receiptTime;
            public String settlementState;
            public String settlementTime;
            public String state;
            public String supplyCode;
            public int supplyId;
            public String supplyLineCode;
            public String supplyLineState;
            public int truckId;
            public String unloadImg;
            public String unloadSignAddress;
            public String unloadSignLatitude;
            public String unloadSignLongitude;
            public String unloadSignTime;
            public String unloadTonnage;
            public String updateBy;
            public String updateTime;
        }
    }
}
