package com.lzy.okgo.entity.SourceOfGoods;

/**
 * Wrapper whose data.obj carries a single token_id.
 */
public class EntityInfoPay {

    /**
     * code : IOrderTokenSK001
     * data : {"msg":"ok","obj":{"token_id":"订单id"},"state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * msg : ok
         * obj : {"token_id":"订单id"}
         * state : 1
         */

        public String msg;
        public ObjBean obj;
        public String state;

        /**
         * The field name keeps the underscore of the token_id key so the two stay matched.
         */
        public static class ObjBean {
            /**
             * token_id : 订单id
             */

            public String token_id;
        }
    }
}
