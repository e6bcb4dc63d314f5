package com.lzy.okgo.entity.map;

public class EntityQueue {

    /**
     * code : DiTuFY0014
     * data : {"obj":{"count":0},"msg":"ok","state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * obj : {"count":0}
         * msg : ok
         * state : 1
         */

        public ObjBean obj;
        public String msg;
        public String state;

        /**
         * A single int count, 0 in the sample. It also reads 0 when unassigned, so a zero alone
         * doesn't show the key was present.
         */
        public static class ObjBean {
            /**
             * count : 0
             */

            public int count;
        }
    }
}
