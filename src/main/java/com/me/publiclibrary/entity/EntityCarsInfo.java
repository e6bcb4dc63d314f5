/*
 * Groups a status code, the counts object and three car lists from one response. None of its
 * getters supply defaults, so any part missing from the JSON comes back null; the counts default
 * to "0" only once the EntityCarCount object itself exists.
 */
package com.me.publiclibrary.entity;

import java.io.Serializable;
import java.util.List;

public class EntityCarsInfo implements Serializable {

    /**
     *  "code": "1",
     * "tongji": {  //
     * "kc": "0", //空车
     * "zc": "0", //载重
     * "xz": "0" //限制里程
     * },
     * "zc_data": [  //载重车
     * 载重的车的所有字段数据(包含司机)
     * ],
     * "kc_data": [   //空车
     * 空重的车的所有字段数据(包含司机)
     * ],
     * "xz_data": [  //限制里程
     * 限制里程的车的所有字段数据(包含司机)
     * ]
     */

    private String code;
    /**
     * Test getTongji() for null before calling its getters, because a response without the key
     * leaves this field null.
     */
    private EntityCarCount tongji;
    private List<EntityMapCarInfo> kc_data;
    private List<EntityMapCarInfo> zc_data;
    private List<EntityMapCarInfo> xz_data;

    /**
     * code is a String in this class, while EntityDriverHistory and EntityDriversList hold it as
     * an int.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public EntityCarCount getTongji() {
        return tongji;
    }

    public void setTongji(EntityCarCount tongji) {
        this.tongji = tongji;
    }

    public List<EntityMapCarInfo> getKc_data() {
        return kc_data;
    }

    public void setKc_data(List<EntityMapCarInfo> kc_data) {
        this.kc_data = kc_data;
    }

    public List<EntityMapCarInfo> getZc_data() {
        return zc_data;
    }

    public void setZc_data(List<EntityMapCarInfo> zc_data) {
        this.zc_data = zc_data;
    }

    public List<EntityMapCarInfo> getXz_data() {
        return xz_data;
    }

    public void setXz_data(List<EntityMapCarInfo> xz_data) {
        this.xz_data = xz_data;
    }
}
