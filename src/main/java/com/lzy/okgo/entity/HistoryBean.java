/*
 * Models a history response whose obj holds sum and number strings plus resultMap, a list of
 * records.
 */
package com.lzy.okgo.entity;

import java.util.List;

public class HistoryBean {


    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String state;
        public String msg;
        public ObjBean obj;

        public static class ObjBean {

            public String sum;
            public String number;
            public List<ResultMapBean> resultMap;

            /**
             * Each record gives the distribution time, coal type, buyer and seller names, loss,
             * time taken and a quantity string, all kept as text.
             */
            public static class ResultMapBean {

                public String distributeTime;
                public String coalTypeName;
                public String quantityLoss;
                public String quantityEndThree;
                public String timeConsuming;

                public String buyerName;
                public String sellerName;

            }
        }
    }
}
