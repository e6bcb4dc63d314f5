package com.lzy.okgo.entity.LogisticsCompany;

/**
 * Totals of one cooperating company: trucks (sum), drivers (number) and tons carried (amount).
 * data.state "0" is success.
 */
public class EntityCompanyDetail {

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

            private int sum;
            private int number;
            /**
             * Text as the server formats it, so "16.8" stays "16.8".
             */
            private String amount;

            public int getSum() {
                return sum;
            }

            public int getNumber() {
                return number;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
