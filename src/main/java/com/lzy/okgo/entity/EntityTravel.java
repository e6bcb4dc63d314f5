/*
 * Models a response whose obj holds truckListMap, a list that pairs each truck's licensePlate with
 * its drivingLicense string.
 */
package com.lzy.okgo.entity;

import java.util.List;

public class EntityTravel {

    public String code;
    public String message;
    public DataBean data;


    public static class DataBean {

        public String msg;
        public ObjBean obj;
        public String state;


        public static class ObjBean {
            public List<TruckListMapBean> truckListMap;

            public static class TruckListMapBean {

                public String drivingLicense;
                public String licensePlate;
            }
        }
    }
}
