package com.galmeza.meiwenti_transport.client.entity;

import java.io.Serializable;

/**
 * Vehicle licence as the OCR answer's dataValue gives it. register_date is text such as
 * "20200131". Serializable because it travels back in the "data" extra.
 */
public class EntityOcrVehicleData implements Serializable {

    private boolean success;
    private boolean hasKeyInfo;
    private String owner;
    private String plate_num;
    private String vehicle_type;
    private String model;
    private String register_date;

    public boolean isSuccess() {
        return success;
    }

    public boolean isHasKeyInfo() {
        return hasKeyInfo;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public void setPlate_num(String plate_num) {
        this.plate_num = plate_num;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public String getModel() {
        return model;
    }

    public String getRegister_date() {
        return register_date;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }
}
