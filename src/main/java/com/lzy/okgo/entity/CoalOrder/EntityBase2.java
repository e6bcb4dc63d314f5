/*
 * Flat status holder pairing a numeric state with msg, code and a plain string data field.
 */
package com.lzy.okgo.entity.CoalOrder;

public class EntityBase2 {

    public int state;
    public String msg;
    public String code;
    public String data;



}
