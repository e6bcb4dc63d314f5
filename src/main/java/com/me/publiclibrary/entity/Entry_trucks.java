/*
 * Holds two truck counts as strings for EntityCoalOrderInfo; each getter returns "0" for null, so
 * the value can be shown or parsed as an integer directly.
 */
package com.me.publiclibrary.entity;

import java.io.Serializable;

public class Entry_trucks implements Serializable {
    /**
     * "full": "0",//满载
     * "empty": "0"//空载
     */

    private String full;
    private String empty;

    public String getFull() {
        return full == null ? "0" : full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getEmpty() {
        return empty == null ? "0" : empty;
    }

    public void setEmpty(String empty) {
        this.empty = empty;
    }
}
