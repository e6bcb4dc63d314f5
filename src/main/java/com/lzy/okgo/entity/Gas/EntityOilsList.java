/*
 * Holds a list of oils, each with name, price and unit type as strings, under a DataBean with
 * state and msg.
 */
package com.lzy.okgo.entity.Gas;

import java.util.List;

public class EntityOilsList {


    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String state;
        public String msg;
        public List<ListBean> list;

        public static class ListBean {

            public String oilName;
            public String price;
            public String unitType;
        }
    }
}
