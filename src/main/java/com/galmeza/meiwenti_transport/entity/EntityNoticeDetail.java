package com.galmeza.meiwenti_transport.entity;

import java.util.List;

/**
 * Notices of one information type. data.state "0" is success; data.obj.dataMap holds the rows.
 */
public class EntityNoticeDetail {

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
             * One notice. operate "1" has an action (operateType "1" drivers, "2" driver-truck
             * binding, "3" company), "2" has none; param1 "1" marks the action as done. notread is
             * "0" or "1". id is the notice id; truckerId and truckId name the binding it is about.
             */
            public static class DataMapBean {

                private int id;
                private String title;
                private String informationContent;
                private String createTime;
                private String notread;
                private String operate;
                private String operateType;
                private String param1;
                private int truckerId;
                private String truckId;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getInformationContent() {
                    return informationContent;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getNotread() {
                    return notread;
                }

                public String getOperate() {
                    return operate;
                }

                public String getOperateType() {
                    return operateType;
                }

                public String getParam1() {
                    return param1;
                }

                public int getTruckerId() {
                    return truckerId;
                }

                public String getTruckId() {
                    return truckId;
                }
            }
        }
    }
}
