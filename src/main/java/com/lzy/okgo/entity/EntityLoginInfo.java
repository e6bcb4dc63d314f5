/*
 * Models a login response whose obj holds the account, user name, logo, company and authentication
 * flag, along with the ids and tokens for driver, trucker and uid and the truck id.
 */
package com.lzy.okgo.entity;

public class EntityLoginInfo {


    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {


        public String state;
        public String msg;
        public ObjBean obj;

        public static class ObjBean {


            public String driverToken;
            /**
             * isAuthentication is kept as a String, so its values come through as text rather than
             * a boolean.
             */
            public String isAuthentication;
            public String trucker;
            public String truckerToken;
            public String driverId;
            public String account;//登入账号
            public String driver;
            public String company;
            public String truckerId;
            public String userName;//用户名字
            public String id;
            public String uidToken;
            public String accountCode;
            public String ringid;//扫码用
            public String userLogo;
            public String truckId;
        }
    }
}
