/*
 * Models a response with two row collections, data.obj.dataMap and data.list, both typed with the
 * same DataMapBean. That row type holds the fields of both: in the sample, dataMap rows fill x and
 * y while list rows fill adds, addq and addp, and whichever set a row lacks stays null, with id
 * left at 0.
 */
package com.lzy.okgo.entity.map;

import java.io.Serializable;
import java.util.List;

public class EntityScope {


    /**
     * code : ChangYongLianXiRen0007
     * data : {"obj":{"dataMap":[{"x":"经度","name":"名称","id":"id","photo":"头像","y":"纬度"}]},"msg":"ok","list":[{"adds":"省份","addq":"县","addp":"城市","name":"名称","id":"id","photo":"头像"}],"state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * obj : {"dataMap":[{"x":"经度","name":"名称","id":"id","photo":"头像","y":"纬度"}]}
         * msg : ok
         * list : [{"adds":"省份","addq":"县","addp":"城市","name":"名称","id":"id","photo":"头像"}]
         * state : 1
         */

        public ObjBean obj;
        public String msg;
        public String state;
        public List<ObjBean.DataMapBean> list;

        public static class ObjBean {
            public List<DataMapBean> dataMap;

            /**
             * Serializable lets rows go through Java serialization; with no serialVersionUID the
             * default one is computed from the class shape, so adding or removing fields changes
             * it.
             */
            public static class DataMapBean implements Serializable {
                /**
                 * x : 经度
                 * name : 名称
                 * id : id
                 * photo : 头像
                 * y : 纬度
                 */

                public String x;
                public String name;
                public String photo;
                public String y;
                public String addType;
                public String address;
                public int id;
                public String adds;
                public String addq;
                public String addp;
            }
        }
    }
}
