/*
 * Response wrapper whose list is a raw List, so its elements carry no declared type.
 */
package com.lzy.okgo.entity;

import java.util.List;

public class EntityList {


    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String state;
        public String msg;
        public List list;
    }
}
