/*
 * Models a response carrying one record under data.obj, with contact and address strings and a
 * dataMap list of route rows that each pair a beginning and ending province and area. The route
 * rows add a selectState flag that isn't in the sample payload, so per-row selection can live on
 * the same objects the response fills.
 */
package com.lzy.okgo.entity.SupplyHall;

import java.util.List;

public class EntityBindInfo {

    /**
     * code : XXRanRao0001
     * data : {"obj":{"companyName":"公司名称","id":"公司id","corporationName":"公司联系人","busiCompPhone":"公司电话","address":"公司地址","dataMap":[{"id":"可用城市表id","beginAddressProvince":"装货地址","endAddressProvince":"卸货地址","beginAddressArea":"装货区域","endAddressArea":"卸货区域"}]},"msg":"ok","state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * obj : {"companyName":"公司名称","id":"公司id","corporationName":"公司联系人","busiCompPhone":"公司电话","address":"公司地址","dataMap":[{"id":"可用城市表id","beginAddressProvince":"装货地址","endAddressProvince":"卸货地址","beginAddressArea":"装货区域","endAddressArea":"卸货区域"}]}
         * msg : ok
         * state : 1
         */

        public ObjBean obj;
        public String msg;
        public String state;

        public static class ObjBean {
            /**
             * companyName : 公司名称
             * id : 公司id
             * corporationName : 公司联系人
             * busiCompPhone : 公司电话
             * address : 公司地址
             * dataMap : [{"id":"可用城市表id","beginAddressProvince":"装货地址","endAddressProvince":"卸货地址","beginAddressArea":"装货区域","endAddressArea":"卸货区域"}]
             */

            public String companyName;
            /**
             * Declared as int, while the route rows' id below is a String, so the two ids need
             * different handling when compared or passed on.
             */
            public int id;
            public String corporationName;
            public String busiCompPhone;
            public String address;
            public List<DataMapBean> dataMap;

            public static class DataMapBean {
                /**
                 * id : 可用城市表id
                 * beginAddressProvince : 装货地址
                 * endAddressProvince : 卸货地址
                 * beginAddressArea : 装货区域
                 * endAddressArea : 卸货区域
                 */

                public String id;
                public String beginAddressProvince;
                public String endAddressProvince;
                public String beginAddressArea;
                public String endAddressArea;
                /**
                 * Starts false for every new row and keeps that value unless the response carries
                 * a selectState key or code sets it; the sample payload has no such key.
                 */
                public boolean selectState = false;
            }
        }
    }
}
