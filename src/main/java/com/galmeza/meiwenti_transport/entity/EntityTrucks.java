/*
 * Holds a truck's plate number, owner order and id, all set through the constructor in that order.
 * All three are strings, so arguments passed in the wrong order still compile but store the wrong
 * values.
 */
package com.galmeza.meiwenti_transport.entity;

public class EntityTrucks {
    private String lic_number;
    private String owner_order;
    private String id;

    public EntityTrucks(String lic_number, String owner_order, String id) {
        this.lic_number = lic_number;
        this.owner_order = owner_order;
        this.id = id;
    }

    public String getLic_number() {
        return lic_number;
    }

    public void setLic_number(String lic_number) {
        this.lic_number = lic_number;
    }

    public String getOwner_order() {
        return owner_order;
    }

    public void setOwner_order(String owner_order) {
        this.owner_order = owner_order;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
