package com.lzy.okgo.entity;

/**
 * Envelope with a numeric code (1 is success), a message and rows parsed as T
 * (JDetailRowsCallback).
 */
public class EntityDetailRowsBase<T> {

    private int code;
    private String message;
    private T rows;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getRows() {
        return rows;
    }
}
