package com.lzy.okgo.entity.LogisticsCompany;

import java.util.List;

/**
 * Same code, data and message wrapper, where data.list holds one ListBean per company.
 */
public class EntityLogisticsCompanyList {

    /**
     * code : HuoYunNJ0002
     * data : {"list":[{"id":"公司id","companyName":"物流公司的名字","count":3,"timeConsuming":"2018-8-4 15:31","compLogo":"公司logo","state":"1圈号 2审核中 3未关注"}],"msg":"ok","state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * list : [{"id":"公司id","companyName":"物流公司的名字","count":3,"timeConsuming":"2018-8-4 15:31","compLogo":"公司logo","state":"1圈号 2审核中 3未关注"}]
         * msg : ok
         * state : 1
         */

        public String msg;
        public String state;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * id : 公司id
             * companyName : 物流公司的名字
             * count : 3
             * timeConsuming : 2018-8-4 15:31
             * compLogo : 公司logo
             * state : 1圈号 2审核中 3未关注
             */

            public int id;
            public String companyName;
            /**
             * A primitive int, so it is never null and reads 0 until something assigns it.
             */
            public int count;
            public String timeConsuming;
            public String compLogo;
            /**
             * A String code, "1", "2" or "3" per the sample. Compare it with "1".equals(state),
             * not ==.
             */
            public String state;
        }
    }
}
