package com.lzy.okgo.entity.SupplyHall;

/**
 * Wrapper whose data.obj holds one contract: its id and its full text, both Strings.
 */
public class EntityGetAgreement {

    /**
     * code : BaoDanFY0007
     * data : {"msg":"ok","obj":{"id":"合同id","contractContent":"合同内容"},"state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * msg : ok
         * obj : {"id":"合同id","contractContent":"合同内容"}
         * state : 1
         */

        public String msg;
        public ObjBean obj;
        /**
         * "1" in the sample. It is a String, so compare it with equals.
         */
        public String state;

        public static class ObjBean {
            /**
             * id : 合同id
             * contractContent : 合同内容
             */

            public String id;
            public String contractContent;
        }
    }
}
