/*
 * Holds per-station contract money, total, used and surplus, as strings in a list, under a
 * DataBean with state and msg.
 */
package com.lzy.okgo.entity.Gas;

import java.util.List;

public class EntityGasList {


    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String state;
        public String msg;
        public List<ListBean> list;

        public static class ListBean {

            public String contractSurplusMoney;
            public String contractTotalMoney;
            public String gasStationName;
            public String contractUsedMoney;
        }
    }
}
