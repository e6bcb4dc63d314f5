package com.lzy.okgo.entity.driver;

import java.util.List;

/**
 * The owner's drivers and the drivers asking to be bound. data.state "0" is success.
 */
public class EntityDriverList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String state;
        private String msg;
        private ObjBean obj;

        public String getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }

        public ObjBean getObj() {
            return obj;
        }

        public static class ObjBean {

            private List<ListMapBean> list_map;

            public List<ListMapBean> getList_map() {
                return list_map;
            }

            /**
             * One driver. An empty licensePlate marks a binding request, a plate a bound driver;
             * trumpet is the truck's short number. id is the driver id.
             */
            public static class ListMapBean {

                private int id;
                private String userName;
                private String userLogo;
                private String licensePlate;
                private String trumpet;
                private String driverLicenseCode;

                public int getId() {
                    return id;
                }

                public String getUserName() {
                    return userName;
                }

                public String getUserLogo() {
                    return userLogo;
                }

                public String getLicensePlate() {
                    return licensePlate;
                }

                public String getTrumpet() {
                    return trumpet;
                }

                public String getDriverLicenseCode() {
                    return driverLicenseCode;
                }
            }
        }
    }
}
