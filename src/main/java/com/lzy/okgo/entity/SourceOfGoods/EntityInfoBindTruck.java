package com.lzy.okgo.entity.SourceOfGoods;

import java.util.List;

public class EntityInfoBindTruck {


    /**
     * code : WuYuan0016
     * data : {"msg":"ok","list":[{"licensePlate":"车牌号","truckId":"车辆id"}],"state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * msg : ok
         * list : [{"licensePlate":"车牌号","truckId":"车辆id"}]
         * state : 1
         */

        public String msg;
        public String state;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * licensePlate : 车牌号
             * truckId : 车辆id
             */

            public String licensePlate;
            /**
             * A String here, while EntityCompanyDetailList holds truckId as an int. Convert with
             * Integer.parseInt when moving between them, which throws on non-digit text.
             */
            public String truckId;
        }
    }
}
