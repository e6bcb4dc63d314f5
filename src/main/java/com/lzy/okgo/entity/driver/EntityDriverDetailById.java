/*
 * Models a response whose top level is msg, obj and state directly, with no code or message
 * wrapper as in the sibling models. Fields are private and reached through getters and setters, so
 * code reads, for example, getObj().getLicensePlate(), and a null obj makes such a chain throw
 * NullPointerException.
 */
package com.lzy.okgo.entity.driver;

public class EntityDriverDetailById {


    /**
     * msg : ok
     * obj : {"userName":"张三","driverLicenseImage":"driverLicenseImage","licensePlate":"车牌号","timeConsuming":"排队时间","userLogo":"司机logo","truckId":2,"userTel":"映设你的手机号","truckCode":"truckCode","driverLicenseCode":"driverLicenseCode"}
     * state : 1
     */

    private String msg;
    /**
     * Holds the driver and truck record and stays null when the response has no obj.
     */
    private ObjBean obj;
    private String state;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Every private field here has a getter and setter that store and return it as given, with no
     * checks.
     */
    public static class ObjBean {
        /**
         * userName : 张三
         * driverLicenseImage : driverLicenseImage
         * licensePlate : 车牌号
         * timeConsuming : 排队时间
         * userLogo : 司机logo
         * truckId : 2
         * userTel : 映设你的手机号
         * truckCode : truckCode
         * driverLicenseCode : driverLicenseCode
         */

        private String userName;
        private String driverLicenseImage;
        private String licensePlate;
        private String timeConsuming;
        private String userLogo;
        /**
         * The only numeric field here; an int defaults to 0 when the key is absent, so 0 can't be
         * told apart from a missing value.
         */
        private int truckId;
        private String userTel;
        private String truckCode;
        private String driverLicenseCode;
        /**
         * Public with no accessor and absent from the sample, unlike the private fields above, so
         * it is read directly as obj.trumpet.
         */
        public String trumpet;

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public int getTruckId() {
            return truckId;
        }

        public void setTruckId(int truckId) {
            this.truckId = truckId;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
        }

        /**
         * Returns the raw String from the payload; no time parsing happens here.
         */
        public String getTimeConsuming() {
            return timeConsuming;
        }

        public void setTimeConsuming(String timeConsuming) {
            this.timeConsuming = timeConsuming;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }

        public String getDriverLicenseImage() {
            return driverLicenseImage;
        }

        public void setDriverLicenseImage(String driverLicenseImage) {
            this.driverLicenseImage = driverLicenseImage;
        }

        public String getDriverLicenseCode() {
            return driverLicenseCode;
        }

        public void setDriverLicenseCode(String driverLicenseCode) {
            this.driverLicenseCode = driverLicenseCode;
        }

        public String getTruckCode() {
            return truckCode;
        }

        public void setTruckCode(String truckCode) {
            this.truckCode = truckCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
