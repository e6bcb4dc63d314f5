/*
 * Holds one refuel order, with its station, driver phone, money, litres and order state, in
 * ObjBean under DataBean.
 */
package com.lzy.okgo.entity.Gas;

import java.io.Serializable;

public class EntityGasNoPay {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public ObjBean obj;
        public String state;
        public String msg;

        /**
         * Only ObjBean is Serializable; the outer classes are not, so pass obj on its own rather
         * than the wrapper.
         */
        public static class ObjBean implements Serializable{

            public String account;
            public String createTime;
            public String driverPhone;
            public String gasStationName;
            public String gid;
            public String id;
            public String money;
            public String orderCode;
            public String orderState;
            public String refuelLitre;


        }
    }
}
