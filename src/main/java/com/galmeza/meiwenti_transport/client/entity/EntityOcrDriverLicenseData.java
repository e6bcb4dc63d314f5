package com.galmeza.meiwenti_transport.client.entity;

import java.io.Serializable;

/**
 * Driving licence as the OCR answer's dataValue gives it. Dates are text such as "20200131";
 * end_date may also be a number of years counted from start_date. Serializable because it travels
 * back in the "data" extra.
 */
public class EntityOcrDriverLicenseData implements Serializable {

    private boolean success;
    private boolean hasKeyInfo;
    private String name;
    private String num;
    private String vehicle_type;
    private String start_date;
    private String end_date;

    public boolean isSuccess() {
        return success;
    }

    public boolean isHasKeyInfo() {
        return hasKeyInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
