/*
 * Models a driver licence response whose obj holds the licence code, class, end time, an image
 * string and the holder's user name, all as strings.
 */
package com.lzy.okgo.entity;

public class EntityLicense {


    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String state;
        public String msg;
        public ObjBean obj;

        public static class ObjBean {

            public String driverLicenseCode;//档案编号
            public String driverLicenseEndTime;
            public String driverLicenseImage;
            public String driverLicenseClass;
            public String userName;
        }
    }
}
