/*
 * Plain holder for a plate number, id and owner_order. Only id and the plate number have
 * accessors; owner_order is read directly.
 */
package com.galmeza.meiwenti_transport.entity;

public class EntityChangeCar {

    public String lic_number;
    public String id;
    public String owner_order;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLic_number() {
        return lic_number;
    }

    public void setLic_number(String lic_number) {
        this.lic_number = lic_number;
    }

}
