/*
 * Serializable holder nested three levels deep: a code and message at the top, a DataBean with msg
 * and state, and an ObjBean whose fields are all strings.
 */
package com.galmeza.meiwenti_transport.entity;

import java.io.Serializable;

public class EntityCardLocation implements Serializable {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public String msg;
        public String state;
        public ObjBean obj;

        public static class ObjBean implements Serializable {

            public String coalCode;
            public String id;
            public String onPrinting;
            public String punchCardAddress;
            public String punchTime;

        }
    }
}
