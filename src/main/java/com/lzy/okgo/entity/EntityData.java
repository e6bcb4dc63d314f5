/*
 * Models a response with a code, a message and a nested state and msg pair.
 */
package com.lzy.okgo.entity;

public class EntityData {


    public String code;
    public String message;
    public DataBean data;


    public static class DataBean {


        public String state;
        public String msg;
    }
}
