package com.lzy.okgo.entity;

/**
 * Envelope whose data object is parsed as T (EntityObjCallback).
 */
public class EntityObjData<T> {

    private T data;

    public T getData() {
        return data;
    }
}
