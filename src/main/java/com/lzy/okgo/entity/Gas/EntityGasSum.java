/*
 * Holds fuel money amounts, total, used and surplus, as strings in ObjBean, with state and msg in
 * DataBean and code and message outside.
 */
package com.lzy.okgo.entity.Gas;

public class EntityGasSum {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public ObjBean obj;
        public String state;
        public String msg;

        public static class ObjBean {

            public String surplusFuelMomery;
            public String totalFuelMomery;
            public String usedFuelMomery;
        }
    }
}
