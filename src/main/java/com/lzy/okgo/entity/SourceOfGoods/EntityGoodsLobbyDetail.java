/*
 * Maps the detail answer for one goods-lobby waybill. data holds the status, the message and obj,
 * and obj flattens the waybill, its route and its information department into one level of text
 * fields. The fields are private, have getters only and are assigned nowhere here, so they are set
 * by binding JSON keys to field names, as Gson does. A key the answer omits leaves its field null.
 * Callers check data.state first, then read obj and pick fields; the booking and binding flags
 * refer to the orderId and companyId held in the same obj.
 */
package com.lzy.okgo.entity.SourceOfGoods;

/**
 * One waybill of the goods lobby with its information department. data.state "0" is success.
 */
public class EntityGoodsLobbyDetail {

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

        /**
         * Prices and coordinates are text; coordinates may be empty. isBind is "1" when the truck
         * is bound to the department (companyId), isSubscribe "1" when the order (orderId) is
         * already booked.
         */
        public static class ObjBean {

            private String orderId;
            private String companyId;
            private String companyName;
            /**
             * Both prices are text as sent, so parse them before doing any arithmetic, and expect
             * null when the answer leaves them out.
             */
            private String price;
            private String feePrice;
            /**
             * Each end of the route comes in four parts, from province down to street detail. A
             * caller that joins them for display must skip null parts, because Java string
             * concatenation turns null into the text "null".
             */
            private String beginAddressProvince;
            private String beginAddressCity;
            private String beginAddressArea;
            private String beginAddressDetail;
            private String endAddressProvince;
            private String endAddressCity;
            private String endAddressArea;
            private String endAddressDetail;
            /**
             * Since the coordinates can be empty, Double.parseDouble on "" would throw
             * NumberFormatException, so test each value for null or empty before converting it.
             */
            private String beginLatitude;
            private String beginLongitude;
            private String endLatitude;
            private String endLongitude;
            private String shipper;
            private String sellerName;
            private String buyerName;
            /**
             * These carry the same names as the department fields of EntityInfoPartList's
             * DataMapBean and describe the department identified by companyId, not the waybill
             * itself.
             */
            private String corporationName;
            private String busiCompPhone;
            private String address;
            private String isBind;
            private String isSubscribe;

            public String getOrderId() {
                return orderId;
            }

            public String getCompanyId() {
                return companyId;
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

            public String getBeginAddressDetail() {
                return beginAddressDetail;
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

            public String getEndAddressDetail() {
                return endAddressDetail;
            }

            public String getBeginLatitude() {
                return beginLatitude;
            }

            public String getBeginLongitude() {
                return beginLongitude;
            }

            public String getEndLatitude() {
                return endLatitude;
            }

            public String getEndLongitude() {
                return endLongitude;
            }

            public String getShipper() {
                return shipper;
            }

            public String getSellerName() {
                return sellerName;
            }

            public String getBuyerName() {
                return buyerName;
            }

            public String getCorporationName() {
                return corporationName;
            }

            public String getBusiCompPhone() {
                return busiCompPhone;
            }

            public String getAddress() {
                return address;
            }

            public String getIsBind() {
                return isBind;
            }

            public String getIsSubscribe() {
                return isSubscribe;
            }
        }
    }
}
