/*
 * Models a detail response for a single record under data.obj: company, seller and buyer names,
 * start and end addresses with coordinates, prices, a state name and contact details. Every field
 * is a String, numbers and coordinates included, so callers parse them before computing with them.
 */
package com.lzy.okgo.entity.SupplyHall;

public class EntityInforDetail {

    /**
     * code : BaoDanFY00011
     * data : {"msg":"ok","obj":{"informationCompanyName":"发货公司","beginAddressDetail":"详细装货地址","endAddressDetail":"详细卸货地址","orderId":"2019031183333157656","sellerName":"卖家抬头","buyerName":"买家抬头","price":"单价","informationPrice":"信息费","stateName":"货源状态","id":"货源id","address":"地址","billState":"发货方抬2","beginLatitude":"纬度","beginLongitude":"经度","endLatitude":"纬度","endLongitude":"经度","busiCompPhone":"公司电话2","corporationName":"公司联系人","distributeTime":"发货时间"},"state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * msg : ok
         * obj : {"informationCompanyName":"发货公司","beginAddressDetail":"详细装货地址","endAddressDetail":"详细卸货地址","orderId":"2019031183333157656","sellerName":"卖家抬头","buyerName":"买家抬头","price":"单价","informationPrice":"信息费","stateName":"货源状态","id":"货源id","address":"地址","billState":"发货方抬2","beginLatitude":"纬度","beginLongitude":"经度","endLatitude":"纬度","endLongitude":"经度","busiCompPhone":"公司电话2","corporationName":"公司联系人","distributeTime":"发货时间"}
         * state : 1
         */

        public String msg;
        public ObjBean obj;
        public String state;

        public static class ObjBean {
            /**
             * informationCompanyName : 发货公司
             * beginAddressDetail : 详细装货地址
             * endAddressDetail : 详细卸货地址
             * orderId : 2019031183333157656
             * sellerName : 卖家抬头
             * buyerName : 买家抬头
             * price : 单价
             * informationPrice : 信息费
             * stateName : 货源状态
             * id : 货源id
             * address : 地址
             * billState : 发货方抬2
             * beginLatitude : 纬度
             * beginLongitude : 经度
             * endLatitude : 纬度
             * endLongitude : 经度
             * busiCompPhone : 公司电话2
             * corporationName : 公司联系人
             * distributeTime : 发货时间
             */

            public String informationCompanyId;
            /**
             * Not in the sample payload above, so it stays null unless the response carries the
             * key.
             */
            public String informationCompanyName;
            public String beginAddressDetail;
            public String endAddressDetail;
            /**
             * Kept as text: the sample's 19-digit value is far beyond int range, and a String
             * preserves every digit exactly.
             */
            public String orderId;
            public String sellerName;
            public String buyerName;
            /**
             * Both prices arrive as strings; Double.parseDouble or BigDecimal is needed before
             * arithmetic, and either throws on non-numeric text.
             */
            public String price;
            public String informationPrice;
            public String stateName;
            public String id;
            public String address;
            public String billState;
            /**
             * Four coordinate strings, two for each end of the route; parsing one throws
             * NumberFormatException if it is blank or not a number.
             */
            public String beginLatitude;
            public String beginLongitude;
            public String endLatitude;
            public String endLongitude;
            public String busiCompPhone;
            public String corporationName;
            public String distributeTime;
        }
    }
}
