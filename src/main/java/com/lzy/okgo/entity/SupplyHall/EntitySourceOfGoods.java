/*
 * Models a list response: data.list holds one row per record with start and end province, city and
 * area, prices, a state name and sender ids, and data.rowCount sits beside it. Callers read rows
 * from data.list and the count from rowCount separately, and neither is checked against the other
 * here.
 */
package com.lzy.okgo.entity.SupplyHall;

import java.util.List;

public class EntitySourceOfGoods {

    /**
     * code : HuoYuanTK001
     * data : {"msg":"ok","list":[{"informationCompanyName":"发货公司","beginAddressProvince":"装货省份","beginAddressCity":"装货城市","endAddressProvince":"卸货","endAddressCity":"卸货","informationPrice":"信息费","price":"货源单价","id":"货源id","stateName":"按最后一个状态显示","billId":"发货方id","beginAddressArea":"装货县","endAddressArea":"卸货县","billState":"发货方抬"}],"rowCount":"30","state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * msg : ok
         * list : [{"informationCompanyName":"发货公司","beginAddressProvince":"装货省份","beginAddressCity":"装货城市","endAddressProvince":"卸货","endAddressCity":"卸货","informationPrice":"信息费","price":"货源单价","id":"货源id","stateName":"按最后一个状态显示","billId":"发货方id","beginAddressArea":"装货县","endAddressArea":"卸货县","billState":"发货方抬"}]
         * rowCount : 30
         * state : 1
         */

        public String msg;
        /**
         * A String, so a value like "30" needs Integer.parseInt before it can be compared with
         * list.size(); nothing here keeps the two equal.
         */
        public String rowCount;
        public String state;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * informationCompanyName : 发货公司
             * beginAddressProvince : 装货省份
             * beginAddressCity : 装货城市
             * endAddressProvince : 卸货
             * endAddressCity : 卸货
             * informationPrice : 信息费
             * price : 货源单价
             * id : 货源id
             * stateName : 按最后一个状态显示
             * billId : 发货方id
             * beginAddressArea : 装货县
             * endAddressArea : 卸货县
             * billState : 发货方抬
             */

            public String informationCompanyId;
            public String informationCompanyName;
            public String beginAddressProvince;
            public String beginAddressCity;
            public String endAddressProvince;
            public String endAddressCity;
            /**
             * Both price fields are text and need parsing before any sum or comparison.
             */
            public String informationPrice;
            public String price;
            public String id;
            public String stateName;
            public String billId;
            public String beginAddressArea;
            public String endAddressArea;
            public String billState;
            public String distributeTime;
        }
    }
}
