/*
 * Models a switch-state response whose obj carries hold, open, pageType, suspendTime and its own
 * msg, separate from the msg one level up in DataBean.
 */
package com.lzy.okgo.entity;

public class EntitySwitchState {


    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {


        public String state;
        public String msg;
        public ObjBean obj;

        public static class ObjBean {

            public String hold;
            public String msg;
            public String pageType;
            public String open;
            public String suspendTime;
        }
    }
}
