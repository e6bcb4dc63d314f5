package com.lzy.okgo.entity;

import java.util.List;

/**
 * A list without paging under "rows" (JListRowsCallback).
 */
public class EntityListRows<T> {

    private int code;
    private List<T> rows;

    public int getCode() {
        return code;
    }

    public List<T> getRows() {
        return rows;
    }
}
