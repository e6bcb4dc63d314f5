/*
 * Models a response whose data.obj carries three int counters and three lists, xcdataMapList,
 * kcdataMapList and zcdataMapList, which all share one row type, MapListBean. Each row holds
 * vehicle and owner ids, two state fields, a ring id, position strings and contact data. The
 * counters are stored as sent and read separately from the lists.
 */
package com.lzy.okgo.entity.map;

import java.util.List;

public class EntityMotorcade {

    /**
     * code : DiTuFY0013
     * data : {"obj":{"xc":26,"zc":43,"kc":39,"xcdataMapList":[{"id":"车辆id","truckId":"运单id","trumpet":"排队提示","state":"1闲置，2在途","truck_state":"1在线2离线","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","licensePlate":"车牌号","userLogo":"logo","driverId":"司机id","userTel":"车主手机号"}],"kcdataMapList":[{"id":"车辆id","truckId":"运单id","trumpet":"排队提示","state":"1闲置，2在途","truck_state":"1在线2离线","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","licensePlate":"车牌号","userLogo":"logo","driverId":"司机id","userTel":"车主手机号"}],"zcdataMapList":[{"id":"车辆id","truckId":"运单id","trumpet":"排队提示","state":"1闲置，2在途","truck_state":"1在线2离线","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","licensePlate":"车牌号","userLogo":"logo","driverId":"司机id","userTel":"车主手机号"}]},"msg":"ok","state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * obj : {"xc":26,"zc":43,"kc":39,"xcdataMapList":[{"id":"车辆id","truckId":"运单id","trumpet":"排队提示","state":"1闲置，2在途","truck_state":"1在线2离线","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","licensePlate":"车牌号","userLogo":"logo","driverId":"司机id","userTel":"车主手机号"}],"kcdataMapList":[{"id":"车辆id","truckId":"运单id","trumpet":"排队提示","state":"1闲置，2在途","truck_state":"1在线2离线","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","licensePlate":"车牌号","userLogo":"logo","driverId":"司机id","userTel":"车主手机号"}],"zcdataMapList":[{"id":"车辆id","truckId":"运单id","trumpet":"排队提示","state":"1闲置，2在途","truck_state":"1在线2离线","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","licensePlate":"车牌号","userLogo":"logo","driverId":"司机id","userTel":"车主手机号"}]}
         * msg : ok
         * state : 1
         */

        public ObjBean obj;
        public String msg;
        public String state;

        public static class ObjBean {
            /**
             * xc : 26
             * zc : 43
             * kc : 39
             * xcdataMapList : [{"id":"车辆id","truckId":"运单id","trumpet":"排队提示","state":"1闲置，2在途","truck_state":"1在线2离线","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","licensePlate":"车牌号","userLogo":"logo","driverId":"司机id","userTel":"车主手机号"}]
             * kcdataMapList : [{"id":"车辆id","truckId":"运单id","trumpet":"排队提示","state":"1闲置，2在途","truck_state":"1在线2离线","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","licensePlate":"车牌号","userLogo":"logo","driverId":"司机id","userTel":"车主手机号"}]
             * zcdataMapList : [{"id":"车辆id","truckId":"运单id","trumpet":"排队提示","state":"1闲置，2在途","truck_state":"1在线2离线","ringid":"圈id","x":"坐标","y":"坐标","userName":"车主抬头","licensePlate":"车牌号","userLogo":"logo","driverId":"司机id","userTel":"车主手机号"}]
             */

            public int xc;
            public int zc;
            public int kc;
            /**
             * All three lists use MapListBean, so one handler can process rows from any of them; a
             * list missing from the response leaves its field null, as no initializer is given.
             */
            public List<MapListBean> xcdataMapList;
            public List<MapListBean> kcdataMapList;
            public List<MapListBean> zcdataMapList;

            public static class MapListBean {
                /**
                 * id : 车辆id
                 * truckId : 运单id
                 * trumpet : 排队提示
                 * state : 1闲置，2在途
                 * truck_state : 1在线2离线
                 * ringid : 圈id
                 * x : 坐标
                 * y : 坐标
                 * userName : 车主抬头
                 * licensePlate : 车牌号
                 * userLogo : logo
                 * driverId : 司机id
                 * userTel : 车主手机号
                 */

                public String id;
                /**
                 * Both ids are Strings here, unlike the int truckId in the company detail model.
                 */
                public String truckId;
                public String trumpet;
                /**
                 * state is a String while truck_state below is an int, so checks differ:
                 * "1".equals(state) versus truck_state == 1.
                 */
                public String state;
                /**
                 * An int defaults to 0 when the key is absent, a value outside the sample's 1 and
                 * 2.
                 */
                public int truck_state;
                public String ringid;
                /**
                 * Stored as strings; Double.parseDouble is needed before numeric use, and it
                 * throws on blank or non-numeric text.
                 */
                public String x;
                public String y;
                public String userName;
                public String licensePlate;
                public String userLogo;
                public String driverId;
                public String userTel;
            }
        }
    }
}
