/*
 * Models a response whose obj holds dataMap, a list of entries, each with id, pash, bigenTime and
 * endTime strings.
 */
package com.lzy.okgo.entity;

import java.util.List;

public class EntityGuideImg {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {


        public String state;
        public String msg;
        public ObjBean obj;

        public static class ObjBean {

            public List<DataMapBean> dataMap;

            public static class DataMapBean {

                public String pash;
                public String bigenTime;
                public String id;
                public String endTime;
            }
        }
    }
}
