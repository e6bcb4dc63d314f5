/*
 * Holds a parsed response whose payload nests as data, then obj, then a list_map array of
 * per-truck rows, with code and message beside data at the top level. Callers walk
 * data.obj.list_map, and any level is null if the response omits it, so each step needs a check.
 */
package com.lzy.okgo.entity.LogisticsCompany;

import java.util.List;

public class EntityCompanyDetailList {


    /**
     * code : HuoYunNJ0001
     * data : {"obj":{"list_map":[{"name":"车主的名字","truckId":1,"sumTons":16.8,"licensePlate":"车牌号","timeConsuming":"车载楼楼材料","State":"1坐标 2闲置状态"}]},"msg":"ok","state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * obj : {"list_map":[{"name":"车主的名字","truckId":1,"sumTons":16.8,"licensePlate":"车牌号","timeConsuming":"车载楼楼材料","State":"1坐标 2闲置状态"}]}
         * msg : ok
         * state : 1
         */

        public ObjBean obj;
        public String msg;
        public String state;

        public static class ObjBean {
            public List<ListMapBean> list_map;

            public static class ListMapBean {
                /**
                 * name : 车主的名字
                 * truckId : 1
                 * sumTons : 16.8
                 * licensePlate : 车牌号
                 * timeConsuming : 车载楼楼材料
                 * State : 1坐标 2闲置状态
                 */

                public String name;
                public int truckId;
                /**
                 * Tonnage is a double, so a value such as 16.8 keeps its fraction; truckId beside
                 * it is an int.
                 */
                public double sumTons;
                public String licensePlate;
                public String timeConsuming;
                /**
                 * Capitalized to match the State key in the sample, unlike the lowercase state one
                 * level up in DataBean.
                 */
                public String State;
            }
        }
    }
}
