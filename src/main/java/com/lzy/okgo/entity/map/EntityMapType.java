package com.lzy.okgo.entity.map;

import java.util.List;

/**
 * The kinds of map points the user can filter by. data.state "0" is success.
 */
public class EntityMapType {

    public DataBean data;

    public static class DataBean {

        public String state;
        public String msg;
        public List<ListBean> list;

        /**
         * One kind: its id, its name (sent back as the point type) and its icon.
         */
        public static class ListBean {

            private int id;
            private String name;
            private String photo;

            public ListBean(int id, String name, String photo) {
                this.id = id;
                this.name = name;
                this.photo = photo;
            }

            public String getName() {
                return name;
            }
        }
    }
}
