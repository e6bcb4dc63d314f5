/*
 * Holds a driver's order history summary: status code, time range, trip count, total weight and
 * the order rows. The two primitives stay 0 and 0.0 when their keys are missing, the text getters
 * return an empty string, and getRows returns the raw list.
 */
package com.me.publiclibrary.entity;

import java.util.List;

public class EntityDriverHistory {
    /**
     * "code": 1,
     * "message": "",
     * "total_w": 0,//总吨数
     * "begin_time":
     * "end_time":
     * "total_times": "3",//总趟数
     * "rows": []//无数据时无该字段,数据结构同上历史订单信息
     */

    private int code;
    private String message;
    private String begin_time;  // 历史订单开始时间
    private String end_time;  // 历史订单结束时间
    private String total_times;
    /**
     * Held as a float, unlike the string weights in EntityHistoryCoalOrder, so the JSON number is
     * read directly; if the key is absent it stays 0.0.
     */
    private float total_w;  //总吨数
    private List<EntityHistoryCoalOrder> rows;

    public float getTotal_w() {
        return total_w;
    }

    public void setTotal_w(float total_w) {
        this.total_w = total_w;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBegin_time() {
        return begin_time == null ? "" : begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTotal_times() {
        return total_times == null ? "" : total_times;
    }

    public void setTotal_times(String total_times) {
        this.total_times = total_times;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null when the response omits rows, which the sample says happens when there is no data, so
     * callers must test for null as well as for an empty list.
     */
    public List<EntityHistoryCoalOrder> getRows() {
        return rows;
    }

    public void setRows(List<EntityHistoryCoalOrder> rows) {
        this.rows = rows;
    }

}
