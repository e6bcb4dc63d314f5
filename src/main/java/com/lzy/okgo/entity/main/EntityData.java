/*
 * Holds a named record with an id, three address parts, two photo strings and a nested gps pair.
 * Fields are public and also have getters and setters, so callers may use either form with the
 * same effect.
 */
package com.lzy.okgo.entity.main;

public class EntityData {
    public String name, id, add_p, add_s, add_q, photo, true_photo;
    /**
     * The field and its type share the name gps; the getter and setter spell the type as
     * EntityData.gps to keep the two apart.
     */
    public gps gps;
    /**
     * A non-static inner class, so each instance is tied to an enclosing EntityData and creating
     * one needs that instance, as in data.new gps().
     */
    public class gps {
        public String lon,dim;

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getDim() {
            return dim;
        }

        public void setDim(String dim) {
            this.dim = dim;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdd_p() {
        return add_p;
    }

    public void setAdd_p(String add_p) {
        this.add_p = add_p;
    }

    public String getAdd_s() {
        return add_s;
    }

    public void setAdd_s(String add_s) {
        this.add_s = add_s;
    }

    public String getAdd_q() {
        return add_q;
    }

    public void setAdd_q(String add_q) {
        this.add_q = add_q;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTrue_photo() {
        return true_photo;
    }

    public void setTrue_photo(String true_photo) {
        this.true_photo = true_photo;
    }

    public EntityData.gps getGps() {
        return gps;
    }

    public void setGps(EntityData.gps gps) {
        this.gps = gps;
    }
}
