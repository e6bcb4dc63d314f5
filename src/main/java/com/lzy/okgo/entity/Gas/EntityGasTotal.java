/*
 * Holds refuel totals for litres, money and real money as strings in ObjBean, beside DataBean's
 * state and msg and the outer code and message.
 */
package com.lzy.okgo.entity.Gas;

public class EntityGasTotal {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public ObjBean obj;
        public String state;
        public String msg;

        public static class ObjBean {

            public String refuelLitreTotal;
            public String refuelMoneryTotal;
            public String refuelRealMoneryTotal;
        }
    }
}
