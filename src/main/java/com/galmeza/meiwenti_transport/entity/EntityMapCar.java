/*
 * Holds one truck for display on a map: id, plate number, owner order, x and y coordinates as
 * strings, an int state and the driver's details. Every string getter except getTruck_id replaces
 * null. Text fields fall back to an empty string and the coordinates fall back to "0", so callers
 * can display or parse them without a null check. getTruck_id returns whatever was set, including
 * null.
 */
package com.galmeza.meiwenti_transport.entity;

public class EntityMapCar {

    private String id;
    private String lic_number;
    private String owner_order;
    private String x;
    private String y;
    /**
     * Defaults to 0 when never set, so an unset state cannot be told apart from a real state of 0.
     */
    private int truck_state;

    private String driver_name;
    private String driver_phone;
    private String driver_photo;
    private String truck_id;


    public String getLic_number() {
        return lic_number == null ? "" : lic_number;
    }

    public void setLic_number(String lic_number) {
        this.lic_number = lic_number;
    }

    public String getOwner_order() {
        return owner_order == null ? "" : owner_order;
    }

    public void setOwner_order(String owner_order) {
        this.owner_order = owner_order;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getX() {
        // A missing coordinate reads as "0", so Double.parseDouble(getX()) returns 0.0 instead of
        // throwing on null.
        return x == null ? "0" : x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y == null ? "0" : y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public int getTruck_state() {
        return truck_state;
    }

    public void setTruck_state(int truck_state) {
        this.truck_state = truck_state;
    }

    public String getDriver_name() {
        return driver_name == null ? "" : driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_phone() {
        return driver_phone == null ? "" : driver_phone;
    }

    public void setDriver_phone(String driver_phone) {
        this.driver_phone = driver_phone;
    }

    public String getDriver_photo() {
        return driver_photo == null ? "" : driver_photo;
    }

    public void setDriver_photo(String driver_photo) {
        this.driver_photo = driver_photo;
    }

    public String getTruck_id() {
        return truck_id;
    }

    public void setTruck_id(String truck_id) {
        this.truck_id = truck_id;
    }
}
