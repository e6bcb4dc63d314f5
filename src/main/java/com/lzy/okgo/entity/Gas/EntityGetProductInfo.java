/*
 * Holds one oil product's id, name, price and unit type, plus a logistics id and the remaining
 * fuel money, all as strings in DataBean's obj.
 */
package com.lzy.okgo.entity.Gas;

public class EntityGetProductInfo {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public ObjBean obj;
        public String state;
        public String msg;

        public static class ObjBean {

            public String surplusFuelMomery;
            public String oilProductId;
            public String oilName;
            public String price;
            public String unitType;
            public String logisticsId;
        }
    }
}
