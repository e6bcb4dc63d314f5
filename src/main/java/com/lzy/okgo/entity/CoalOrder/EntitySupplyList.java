/*
 * Holds a list of supply lines under state, msg and code. Each ListBean gives a line id, pickup
 * and unloading addresses, a price and three state strings.
 */
package com.lzy.okgo.entity.CoalOrder;

import java.util.List;

public class EntitySupplyList {


    public int state;
    public String msg;
    public String code;
    public DataBean data;

    public static class DataBean {
        /**
         * An unassigned list is null, so loops over it need a null check as well as an empty-list
         * check.
         */
        public List<ListBean> list;

        public static class ListBean {

            public String dischargeState;
            public String lineId;
            public String pickUpAddress;
            public String pretendState;
            public String price;
            public String state;
            public String unloadingAddress;
        }
    }
}
