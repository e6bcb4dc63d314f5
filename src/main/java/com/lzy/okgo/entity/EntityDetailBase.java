package com.lzy.okgo.entity;

/**
 * Envelope with a numeric code (1 is success), a message and one detail object of type T
 * (JDetailCallback).
 */
public class EntityDetailBase<T> {

    private int code;
    private String message;
    private T detail;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getDetail() {
        return detail;
    }
}
