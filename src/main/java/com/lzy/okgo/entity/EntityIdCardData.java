/*
 * Models an ID card response whose obj carries an id, the holder's name, card number, birthday,
 * two image strings and auditState, whose codes are listed inline.
 */
package com.lzy.okgo.entity;

public class EntityIdCardData {


    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {


        public String state;
        public String msg;
        public ObjBean obj;

        public static class ObjBean {

            public String id;
            public String image2;
            public String idcard;
            public String birthday;
            public String image1;
            public String name;
            public String auditState;//0:未认证，1：认证中，2：认证失败，3：认证完成

        }
    }
}
