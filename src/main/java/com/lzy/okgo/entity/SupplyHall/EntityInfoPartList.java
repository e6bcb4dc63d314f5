/*
 * Maps the answer listing departments. data carries the status, the message and obj, and obj holds
 * the list under the key dataMap. Each department's fields are private with getters, apart from
 * bindCount, and are bound by JSON key name, as Gson does. An absent key gives null, or 0 for the
 * int bindCount. Callers walk data, obj and dataMap in turn, and each of them may be null.
 */
package com.lzy.okgo.entity.SupplyHall;

import java.util.List;

/**
 * The information departments the user is bound to or applying to. data.state "0" is success.
 */
public class EntityInfoPartList {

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

        public static class ObjBean {

            private List<DataMapBean> dataMap;

            public List<DataMapBean> getDataMap() {
                return dataMap;
            }

            /**
             * One department. state "1" means the application is pending.
             */
            public static class DataMapBean {

                private String id;
                private String companyName;
                private String corporationName;
                private String busiCompPhone;
                private String address;
                /**
                 * Any value other than "1", null included, is not pending. Compare with
                 * "1".equals(state) so that a null state does not throw.
                 */
                private String state;
                /**
                 * Public with no accessor: the number of the owner's trucks bound to this
                 * department.
                 */
                public int bindCount;

                public String getId() {
                    return id;
                }

                public String getCompanyName() {
                    return companyName;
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

                public String getState() {
                    return state;
                }
            }
        }
    }
}
