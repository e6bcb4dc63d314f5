package com.lzy.okgo.entity.map;

import java.util.List;

/**
 * Latest positions of the trucks asked for by id. data.state "0" is success.
 */
public class EntityUpdateDriverGps {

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
         * One truck: its id and its coordinates as decimal text.
         */
        public static class ListBean {

            private String id;
            private String latitude;
            private String longitude;

            public String getId() {
                return id;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
