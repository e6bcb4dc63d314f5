package com.lzy.okgo.entity.trucker;

import java.util.List;

/**
 * The drivers of one truck. data.state "0" and "1" are both success; data.list may be null.
 */
public class EntityCarDetailBean {

    public DataBean data;

    public static class DataBean {

        public String state;
        public String msg;
        public List<ListBean> list;

        /**
         * One driver of the truck; id is the driver id.
         */
        public static class ListBean {

            public int id;
            public String userName;
            public String userTel;
            public String driverLicenseCode;
        }
    }
}
