package com.lzy.okgo.entity;

/**
 * The data part of an image upload answer (EntityObjCallback unwraps it): state "0" is success and
 * obj.image is the stored image's url.
 */
public class EntityImage {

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

        private String image;

        public String getImage() {
            return image;
        }
    }
}
