/*
 * Models a response whose data.obj holds a dataMap list of owner rows, each with an id, user name,
 * ring id, logo and phone, all as strings. Callers walk data.obj.dataMap, and obj and the list are
 * null when missing, so each level needs a check.
 */
package com.lzy.okgo.entity.map;

import java.util.List;

public class EntityNearPeople {

    /**
     * code : DiTuFY0012
     * data : {"obj":{"dataMap":[{"id":"车主id","userName":"车主抬头","ringid":"车主圈id","userLogo":"1逻辑id","userTel":"车主手机号id"}]},"msg":"ok","state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * obj : {"dataMap":[{"id":"车主id","userName":"车主抬头","ringid":"车主圈id","userLogo":"1逻辑id","userTel":"车主手机号id"}]}
         * msg : ok
         * state : 1
         */

        public ObjBean obj;
        public String msg;
        public String state;

        public static class ObjBean {
            public List<DataMapBean> dataMap;

            public static class DataMapBean {
                /**
                 * id : 车主id
                 * userName : 车主抬头
                 * ringid : 车主圈id
                 * userLogo : 1逻辑id
                 * userTel : 车主手机号id
                 */

                public String id;
                public String userName;
                public String ringid;
                public String userLogo;
                public String userTel;
            }
        }
    }
}
