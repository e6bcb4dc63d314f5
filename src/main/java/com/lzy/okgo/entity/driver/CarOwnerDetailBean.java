package com.lzy.okgo.entity.driver;

/**
 * Wrapper whose data.obj describes one vehicle owner.
 */
public class CarOwnerDetailBean {

    /**
     * code : ChangYongLianXiRen0003
     * data : {"msg":"ok","obj":{"userName":"车主抬头","truckNum":10,"userTel":"手机号","userLogo":"logo","userId":"车主id"},"state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * msg : ok
         * obj : {"userName":"车主抬头","truckNum":10,"userTel":"手机号","userLogo":"logo","userId":"车主id"}
         * state : 1
         */

        public String msg;
        public ObjBean obj;
        public String state;

        public static class ObjBean {
            /**
             * userName : 车主抬头
             * truckNum : 10
             * userTel : 手机号
             * userLogo : logo
             * userId : 车主id
             */

            public String userName;
            /**
             * An int, 10 in the sample. It is the only numeric field here, so it reads 0 rather
             * than null when unassigned.
             */
            public int truckNum;
            public String userTel;
            public String userLogo;
            public String userId;
        }
    }
}
