/*
 * Models a response with three lists of the same ScreenBean type, for logistics, drivers and
 * trucks. Each entry has an id and a display name chosen by getName.
 */
package com.lzy.okgo.entity;

import android.text.TextUtils;

import java.util.List;

public class EntityHistoryScreen {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {


        public String state;
        public String msg;
        public ObjBean obj;

        public static class ObjBean {


            public List<ScreenBean> logisticsList;
            public List<ScreenBean> driverList;
            public List<ScreenBean> truckList;


            public static class ScreenBean {


                public String userName;
                public String licensePlate;
                public String companyName;
                public String id;

                /**
                 * Checks licensePlate, then companyName, then userName, and returns the first one
                 * that is neither null nor empty; if all are, it returns "". For example, a bean
                 * with only userName "A1" returns "A1".
                 */
                public String getName() {
                    if (!TextUtils.isEmpty(licensePlate)) {
                        return licensePlate;
                    } else if (!TextUtils.isEmpty(companyName)) {
                        return companyName;
                    } else if (!TextUtils.isEmpty(userName)) {
                        return userName;
                    } else {
                        return "";
                    }
                }
            }
        }
    }
}
