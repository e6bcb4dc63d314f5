/*
 * Holds a single id string in ObjBean, wrapped by DataBean's state and msg and the outer code and
 * message.
 */
package com.lzy.okgo.entity.Gas;

public class EntityPayOrder {



    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public ObjBean obj;
        public String state;
        public String msg;

        public static class ObjBean {

            public String id;
        }
    }
}
