package com.lzy.okgo.entity.trucker;

import java.util.List;

/**
 * The owner's trucks. code "1003" means the login has expired; otherwise data.state "0" is
 * success.
 */
public class EntityCarsBean {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String state;
        public String msg;
        public List<ListBean> list;

        /**
         * One truck; id is the truck id, trumpet its short number (may be empty).
         */
        public static class ListBean {

            public int id;
            public String licensePlate;
            public String trumpet;
        }
    }
}
