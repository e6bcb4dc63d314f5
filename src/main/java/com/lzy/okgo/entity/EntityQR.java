/*
 * Groups three bean shapes, department info, fueling details and user identity, beside a MeiWenTi
 * string.
 */
package com.lzy.okgo.entity;

public class EntityQR {

    public String MeiWenTi;

    /**
     * These are inner rather than static nested classes, so creating one with new requires an
     * EntityQR instance; EntityGasQR copies GasBean field by field.
     */
    public class InfoBean {
        public String departmentId;
    }


    public class GasBean {  //加油信息

        public String refuelLitre;
        public String money;
        public String oilPrice;
        public String productId;
        public String gid;
        public String oilImg;
        public String oilProductId;
        public String gasId;
        public String qrType;


        public String phone= "";
        public String uuid = "";

    }


    public class UserBean {
        public String userId;
        public String driverId;
        public String truckerId;
        public String licensePlate;
        public String oilProductId;
        public String departmentId;
        public String userTel;
        public String ringid;
        public String truckId;

    }
}
