/*
 * Mirrors a nested status response through public fields only, with auditState two levels down in
 * data.obj; any level is null when its key is missing, so check data and data.obj before reading
 * it.
 */
package com.me.publiclibrary.entity;

public class EntityIDcardState {
    /**
     * code : 1
     * data : {"msg":"查询成功","obj":{"auditState":"0"},"state":"0"}
     * message :
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * msg : 查询成功
         * obj : {"auditState":"0"}
         * state : 0
         */

        public String msg;
        public ObjBean obj;
        public String state;

        public static class ObjBean {
            /**
             * auditState : 0
             */

            public String auditState;
        }
    }
}
