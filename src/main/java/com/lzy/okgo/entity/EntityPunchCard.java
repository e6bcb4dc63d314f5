/*
 * Models a punch-card response whose obj reports the punch time and the punch address as strings.
 */
package com.lzy.okgo.entity;

public class EntityPunchCard {


    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String state;
        public String msg;
        public ObjBean obj;

        public static class ObjBean {


            public String punchTime;
            public String punchCardAddress;
        }
    }
}
