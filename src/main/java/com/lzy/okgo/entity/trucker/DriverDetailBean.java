package com.lzy.okgo.entity.trucker;

/**
 * A driver looked up by phone or QR code. data.state "0" is success; data.obj is the driver.
 */
public class DriverDetailBean {

    public DataBean data;

    public static class DataBean {

        public String state;
        public String msg;
        public ObjBean obj;

        public static class ObjBean {

            public int id;
            public String userName;
            public String userTel;
            public String userLogo;
            public String driverLicenseImage;
        }
    }
}
