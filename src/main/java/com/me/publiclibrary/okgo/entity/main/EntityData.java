/*
 * Holds one record of string data: an id, a name, three add_ fields, two photo strings and a
 * nested gps holder with lon and dim. Every field is public and also has a plain getter and setter
 * that store and return the value unchanged, with no defaults for null.
 */
package com.me.publiclibrary.okgo.entity.main;

public class EntityData {
    public String id;
    public String name;
    public String add_p;
    public String add_s;
    public String add_q;
    public String photo;
    public String true_photo;
    public EntityData.gps gps;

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

    /**
     * gps is a non-static inner class, so creating one needs an enclosing EntityData instance, for
     * example data.new gps(), and each gps keeps a hidden reference to that instance.
     */
    public class gps  {

        public String lon;
        public String dim;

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
}
