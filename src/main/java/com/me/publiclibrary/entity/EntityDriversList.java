/*
 * Holds a list response with a status code, a message and three separate EntityDrivers lists under
 * the rows, driver and driver1 keys. Each list getter returns the raw field, so a list is null
 * whenever its key is absent, and code stays 0 if it is missing.
 */
package com.me.publiclibrary.entity;

import java.util.List;

/**
 * Describe:获取所有的司机列表
 */

public class EntityDriversList {
    /**
     *  "code": "1",
     * "rows": [  //当前可用的司机列表
     * 司机的工作信息（在这辆车上的）
     * ],
     * "message": ""
     */
    private String message;
    private int code;
    private List<EntityDrivers> rows;
    private List<EntityDrivers> driver;

    public List<EntityDrivers> getDriver1() {
        return driver1;
    }

    public void setDriver1(List<EntityDrivers> driver1) {
        this.driver1 = driver1;
    }

    public List<EntityDrivers> getDriver() {
        return driver;
    }

    public void setDriver(List<EntityDrivers> driver) {
        this.driver = driver;
    }

    /**
     * Declared after its accessors; field order matters neither to Java nor to Gson's name-based
     * mapping.
     */
    private List<EntityDrivers> driver1;





    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<EntityDrivers> getRows() {
        return rows;
    }

    public void setRows(List<EntityDrivers> rows) {
        this.rows = rows;
    }
}
