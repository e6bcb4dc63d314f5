/*
 * Maps one page of the truck's bookings into data.state and a list of booking rows. Each row
 * repeats the waybill summary fields of the goods-lobby list and adds the booking state. Fields
 * are private, read through getters only and bound by JSON key name, as Gson does, so an omitted
 * key leaves null. A row keys its waybill as orderId, not id as in EntityGoodsLobbyList, so code
 * shared between the two lists must call the matching getter.
 */
package com.lzy.okgo.entity.SourceOfGoods;

import java.util.List;

/**
 * One page of the truck's bookings. data.state "0" is success.
 */
public class EntityOrderSubscribeList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String state;
        private List<ListBean> list;

        public String getState() {
            return state;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One booking of the waybill orderId. subscribeState: "1" processing, "2" agreed,
         * "3" refused, "4" expired.
         */
        public static class ListBean {

            private String orderId;
            /**
             * The state is kept as text. A value outside "1" to "4", or null, matches none of the
             * listed states, so a switch on it needs a default branch.
             */
            private String subscribeState;
            private String companyName;
            private String price;
            private String feePrice;
            private String beginAddressProvince;
            private String beginAddressCity;
            private String beginAddressArea;
            private String endAddressProvince;
            private String endAddressCity;
            private String endAddressArea;
            private String shipper;

            public String getOrderId() {
                return orderId;
            }

            public String getSubscribeState() {
                return subscribeState;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getPrice() {
                return price;
            }

            public String getFeePrice() {
                return feePrice;
            }

            public String getBeginAddressProvince() {
                return beginAddressProvince;
            }

            public String getBeginAddressCity() {
                return beginAddressCity;
            }

            public String getBeginAddressArea() {
                return beginAddressArea;
            }

            public String getEndAddressProvince() {
                return endAddressProvince;
            }

            public String getEndAddressCity() {
                return endAddressCity;
            }

            public String getEndAddressArea() {
                return endAddressArea;
            }

            public String getShipper() {
                return shipper;
            }
        }
    }
}
