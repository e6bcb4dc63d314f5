package com.me.publiclibrary.okgo.entity;

/**
 * Plain reply of the older API: numeric code (1 is success) and message.
 */
public class EntityBasic {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
