package com.lzy.okgo.entity.trucker;

import java.util.List;

/**
 * The owner's trucks not yet pushed to a company. data.state "0" is success.
 */
public class EntityUnPushCars {

    public DataBean data;

    public static class DataBean {

        public String state;
        public String msg;
        public List<ListBean> list;

        /**
         * One truck. pushState is the tick the user sets on the screen; it stays false when the
         * answer does not carry it.
         */
        public static class ListBean {

            public int id;
            public String licensePlate;
            public String trumpet;
            public boolean pushState;
        }
    }
}
