/*
 * Nested holder of a region list: getData().getList() yields entries with an int id and a name.
 * Only getters exist, and any level left unset reads as null.
 */
package com.me.publiclibrary.SelectProvinceCityRegion;

import java.util.List;

/**
 * 省、市、区列表 (provinces, cities or districts: data.list with id and name each)
 */
public class EntityRegion {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
