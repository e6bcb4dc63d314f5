/*
 * Holds a list of gas stations. Each has an address, coordinates, contact fields, a distance, and
 * its oil products' names, prices and discounts.
 */
package com.lzy.okgo.entity.Gas;

import java.util.List;

public class EntityGasStation {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String state;
        public String msg;
        public List<ListBean> list;

        public static class ListBean {

            public String address;
            public String latitude;
            public String longitude;
            public String gasStationName;
            public String gid;
            public String userTel;
            public String userLog;
            /**
             * distance is the only numeric field and reads 0.0 when unset; coordinates, prices and
             * discounts stay strings.
             */
            public double distance;
            public List<OilProductMapBean> oilProductMap;

            public static class OilProductMapBean {

                public String discount;
                public String oilName;
                public String price;
            }
        }
    }
}
