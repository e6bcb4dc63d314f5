package com.lzy.okgo.entity;

import java.util.List;

/**
 * One page of a list: numeric code, the total records count and the rows of this page
 * (JListGsonCallback).
 */
public class EntityListPaging<T> {

    private int code;
    private String records;
    private List<T> rows;

    public int getCode() {
        return code;
    }

    public String getRecords() {
        return records;
    }

    public List<T> getRows() {
        return rows;
    }
}
