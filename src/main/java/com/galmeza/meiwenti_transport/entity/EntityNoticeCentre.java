/*
 * Holds a notice-centre reply nested three levels deep: a code and message at the top, a DataBean
 * with msg and state, and an ObjBean with five int counters and five lists. Four of the lists (xt,
 * tmd, gs and bd) share the BDListBean type. The hz list uses HZLsitBean, which has no trucker or
 * driver ids. Every getter returns its field as held, so an absent level or list is null. Callers
 * must check each step before reading through data, obj and then a list.
 */
package com.galmeza.meiwenti_transport.entity;

import java.util.List;

public class EntityNoticeCentre {

    /**
     * Kept as a String here, unlike the int code in EntityMapCarsInfo and EntityShouYe, so
     * comparisons must use equals rather than ==.
     */
    private String code;
    /**
     * Null when the reply has no data, and getData().getObj() then throws, so check both levels.
     */
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The middle level, between the reply wrapper and ObjBean. Its msg and state are separate from
     * the top-level message and code.
     */
    public static class DataBean {

        private String msg;
        /**
         * The state is text rather than a number, so comparisons must use equals.
         */
        private String state;
        private ObjBean obj;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /**
             * Each count is its own int and is not derived from the size of the matching list. A
             * count and its list can differ, and a count is 0 when unset.
             */
            private int tmdNumber;
            private int gsNumber;
            private int xtNumber;
            private int bdNumber;
            private int hzNumber;
            /**
             * Only this list uses HZLsitBean. Its name is spelt hzLsit in the field and in both
             * accessors.
             */
            private List<HZLsitBean> hzLsit;
            /**
             * The other four lists share BDListBean, so one loop or adapter can handle items from
             * any of them.
             */
            private List<BDListBean> xtList;
            private List<BDListBean> tmdList;
            private List<BDListBean> gsList;
            private List<BDListBean> bdList;

            public int getTmdNumber() {
                return tmdNumber;
            }

            public void setTmdNumber(int tmdNumber) {
                this.tmdNumber = tmdNumber;
            }

            public int getGsNumber() {
                return gsNumber;
            }

            public void setGsNumber(int gsNumber) {
                this.gsNumber = gsNumber;
            }

            public int getXtNumber() {
                return xtNumber;
            }

            public void setXtNumber(int xtNumber) {
                this.xtNumber = xtNumber;
            }

            /**
             * Returned as held, so edits through the returned list change this object's contents.
             */
            public List<BDListBean> getTmdList() {
                return tmdList;
            }

            public void setTmdList(List<BDListBean> tmdList) {
                this.tmdList = tmdList;
            }

            public List<BDListBean> getGsList() {
                return gsList;
            }

            public void setGsList(List<BDListBean> gsList) {
                this.gsList = gsList;
            }

            public List<BDListBean> getXtList() {
                return xtList;
            }

            public void setXtList(List<BDListBean> xtList) {
                this.xtList = xtList;
            }

            public int getBdNumber() {
                return bdNumber;
            }

            public void setBdNumber(int bdNumber) {
                this.bdNumber = bdNumber;
            }

            public int getHzNumber() {
                return hzNumber;
            }

            public void setHzNumber(int hzNumber) {
                this.hzNumber = hzNumber;
            }

            public List<HZLsitBean> getHzLsit() {
                return hzLsit;
            }

            public void setHzLsit(List<HZLsitBean> hzLsit) {
                this.hzLsit = hzLsit;
            }

            public List<BDListBean> getBdList() {
                return bdList;
            }

            public void setBdList(List<BDListBean> bdList) {
                this.bdList = bdList;
            }

            /**
             * One notice item in the xt, tmd, gs or bd list. It has the same fields as HZLsitBean
             * plus two int fields, truckerId and driverId.
             */
            public static class BDListBean {

                private String informationType;
                /**
                 * An int id defaults to 0 when the reply omits it, so 0 cannot be told apart from
                 * a missing id.
                 */
                private int truckerId;
                /**
                 * notread is a String, not a boolean, so any read-state check compares text.
                 */
                private String notread;
                private String operateType;
                private int driverId;
                private String operate;
                /**
                 * createTime is kept as raw text. No parsing or time-zone handling happens here.
                 */
                private String createTime;
                /**
                 * The id is an int here, while DataBean and the top-level class keep state and
                 * code as strings.
                 */
                private int id;
                /**
                 * Holds the item text as received, and is null when absent.
                 */
                private String informationContent;

                public String getInformationContent() {
                    return informationContent;
                }

                public void setInformationContent(String informationContent) {
                    this.informationContent = informationContent;
                }

                public String getInformationType() {
                    return informationType;
                }

                public void setInformationType(String informationType) {
                    this.informationType = informationType;
                }

                public int getTruckerId() {
                    return truckerId;
                }

                public void setTruckerId(int truckerId) {
                    this.truckerId = truckerId;
                }

                public String getNotread() {
                    return notread;
                }

                public void setNotread(String notread) {
                    this.notread = notread;
                }

                public String getOperateType() {
                    return operateType;
                }

                public void setOperateType(String operateType) {
                    this.operateType = operateType;
                }

                public int getDriverId() {
                    return driverId;
                }

                public void setDriverId(int driverId) {
                    this.driverId = driverId;
                }

                public String getOperate() {
                    return operate;
                }

                public void setOperate(String operate) {
                    this.operate = operate;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

            }

            /**
             * One notice item in the hz list. It has the same text fields as BDListBean but no
             * trucker or driver id, so code shared by the two types can use only the common
             * fields.
             */
            public static class HZLsitBean {

                private String informationType;
                private String notread;
                private String operateType;
                private String operate;
                private String createTime;
                /**
                 * An unset id reads as 0.
                 */
                private int id;
                private String informationContent;

                public String getInformationContent() {
                    return informationContent;
                }

                public void setInformationContent(String informationContent) {
                    this.informationContent = informationContent;
                }

                public String getNotread() {
                    return notread;
                }

                public void setNotread(String notread) {
                    this.notread = notread;
                }

                public String getOperateType() {
                    return operateType;
                }

                public void setOperateType(String operateType) {
                    this.operateType = operateType;
                }

                public String getInformationType() {
                    return informationType;
                }

                public void setInformationType(String informationType) {
                    this.informationType = informationType;
                }

                public String getOperate() {
                    return operate;
                }

                public void setOperate(String operate) {
                    this.operate = operate;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

            }
        }
    }
}
