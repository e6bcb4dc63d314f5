package com.galmeza.meiwenti_transport.entity;

/**
 * One row of the notice list. type 1 is a driver-binding notice, whose details sit in
 * mBindDriverNoctice.
 */
public class EntityNotice {

    private int type;
    private String type_name;
    private String type_icon;
    private BindDriverNoctice mBindDriverNoctice;

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_icon() {
        return type_icon;
    }

    public BindDriverNoctice getmBindDriverNoctice() {
        return mBindDriverNoctice;
    }

    /**
     * Payload of a driver-binding notice.
     */
    public static class BindDriverNoctice {

        private String remark;

        public String getRemark() {
            return remark;
        }
    }
}
