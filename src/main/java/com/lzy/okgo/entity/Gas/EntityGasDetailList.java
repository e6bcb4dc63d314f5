/*
 * Holds a page of refuel records. Code and message sit outside, and DataBean carries state, msg, a
 * rowCount string and the record list.
 */
package com.lzy.okgo.entity.Gas;

import java.io.Serializable;
import java.util.List;

public class EntityGasDetailList {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String state;
        public String msg;
        public String rowCount;
        public List<ListBean> list;

        /**
         * Only ListBean is Serializable, so a single record can be passed on alone. Serializing
         * DataBean or EntityGasDetailList would throw NotSerializableException.
         */
        public static class ListBean implements Serializable{

            public String account;
            public String createTime;
            public String driverName;
            public String driverPhone;
            public String gasStationName;
            public String gid;
            public String id;
            public String money;
            public String orderState;
            public String refuelLitre;
            public String licensePlate;
            public String moneyType;
            public String productName;
            public String orderCode;
            public String refuelState;
        }
    }
}
