/*
 * Wraps a single settingState string in DataBean's obj, next to DataBean's own state and msg, with
 * code and message outside.
 */
package com.lzy.okgo.entity.Gas;

public class EntityExistSettingPayPAW {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public ObjBean obj;
        public String state;
        public String msg;

        public static class ObjBean {

            public String settingState;
        }
    }
}
