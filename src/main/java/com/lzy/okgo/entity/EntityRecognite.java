/*
 * Models a recognition response whose obj returns driver and trucker ids together with a token for
 * each.
 */
package com.lzy.okgo.entity;

public class EntityRecognite {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String state;
        public String msg;
        public ObjBean obj;

        public static class ObjBean {


            public String driverToken;
            public String truckerToken;
            public String truckerId;
            public String driverId;
        }
    }
}
