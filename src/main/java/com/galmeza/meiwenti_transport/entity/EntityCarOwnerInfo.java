/*
 * Public-field holder for an owner reply, with a code and a message.
 */
package com.galmeza.meiwenti_transport.entity;

public class EntityCarOwnerInfo {

    public int code;
    public String phone;
    public String name;
    public String photo;
    public String lic_number;
    public String message;
}
