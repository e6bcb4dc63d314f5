package com.me.publiclibrary.entity;

import java.util.List;

/**
 * Describe:货运订单列表 (code 1 is success; rows is one page of orders and may be null)
 */
public class EntityGoodsList {

    private int code;
    private List<EntityGoods> rows;

    public int getCode() {
        return code;
    }

    public List<EntityGoods> getRows() {
        return rows;
    }
}
