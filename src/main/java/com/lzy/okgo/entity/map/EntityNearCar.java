/*
 * Models a response whose data.obj carries three int counters, a stateMap object with three more
 * counters of the same names, and three row lists that all use XcdataMapBean despite their
 * different prefixes. Rows hold vehicle and owner ids, a ring id, position strings, an int state
 * and contact data.
 */
package com.lzy.okgo.entity.map;

import java.util.List;

public class EntityNearCar {

    /**
     * code : DiTuFY0011
     * data : {"obj":{"xc":25,"zc":26,"kc":1,"xcdataMap":[{"id":"车辆id","truckId":"运单id","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","userLogo":"logo","car_state":"1闲置2在途","userTel":"车主手机号"}],"kcdataMap":[{"id":"车辆id","truckId":"运单id","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","userLogo":"logo","car_state":"1闲置2在途","userTel":"车主手机号"}],"zcdataMap":[{"id":"车辆id","truckId":"运单id","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","userLogo":"logo","car_state":"1闲置2在途","userTel":"车主手机号"}],"stateMap":{"xc":25,"zc":25,"kc":0}},"msg":"ok","state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * obj : {"xc":25,"zc":26,"kc":1,"xcdataMap":[{"id":"车辆id","truckId":"运单id","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","userLogo":"logo","car_state":"1闲置2在途","userTel":"车主手机号"}],"kcdataMap":[{"id":"车辆id","truckId":"运单id","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","userLogo":"logo","car_state":"1闲置2在途","userTel":"车主手机号"}],"zcdataMap":[{"id":"车辆id","truckId":"运单id","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","userLogo":"logo","car_state":"1闲置2在途","userTel":"车主手机号"}],"stateMap":{"xc":25,"zc":25,"kc":0}}
         * msg : ok
         * state : 1
         */

        public ObjBean obj;
        public String msg;
        public String state;

        public static class ObjBean {
            /**
             * xc : 25
             * zc : 26
             * kc : 1
             * xcdataMap : [{"id":"车辆id","truckId":"运单id","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","userLogo":"logo","car_state":"1闲置2在途","userTel":"车主手机号"}]
             * kcdataMap : [{"id":"车辆id","truckId":"运单id","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","userLogo":"logo","car_state":"1闲置2在途","userTel":"车主手机号"}]
             * zcdataMap : [{"id":"车辆id","truckId":"运单id","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","userLogo":"logo","car_state":"1闲置2在途","userTel":"车主手机号"}]
             * stateMap : {"xc":25,"zc":25,"kc":0}
             */

            public int xc;
            public int zc;
            public int kc;
            /**
             * Null when the response has no stateMap, so reading stateMap.xc needs a null check
             * first.
             */
            public StateMapBean stateMap;
            public List<XcdataMapBean> xcdataMap;
            /**
             * Typed with XcdataMapBean like xcdataMap above, so rows from all three lists can
             * share one handler.
             */
            public List<XcdataMapBean> kcdataMap;
            public List<XcdataMapBean> zcdataMap;

            public static class StateMapBean {
                /**
                 * xc : 25
                 * zc : 25
                 * kc : 0
                 */

                public int xc;
                public int zc;
                public int kc;
            }

            public static class XcdataMapBean {
                /**
                 * id : 车辆id
                 * truckId : 运单id
                 * ringid : 圈id
                 * x : 坐标
                 * y : 坐标
                 * userName : 车主抬头
                 * userLogo : logo
                 * car_state : 1闲置2在途
                 * userTel : 车主手机号
                 */

                public String id;
                public String truckId;
                public String ringid;
                /**
                 * Kept as strings, as in the fleet model; parse them before numeric use.
                 */
                public String x;
                public String y;
                public String userName;
                public String userLogo;
                /**
                 * An int, unlike the String state fields in the fleet model; a missing key leaves
                 * 0.
                 */
                public int car_state;
                public String userTel;
            }
        }
    }
}
