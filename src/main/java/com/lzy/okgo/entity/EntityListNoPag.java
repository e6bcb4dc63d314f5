package com.lzy.okgo.entity;

import java.util.List;

/**
 * A list without paging under "row" (JListNoPadCallback).
 */
public class EntityListNoPag<T> {

    private int code;
    private List<T> row;

    public int getCode() {
        return code;
    }

    public List<T> getRow() {
        return row;
    }
}
