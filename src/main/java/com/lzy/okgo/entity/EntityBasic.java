package com.lzy.okgo.entity;

/**
 * Plain reply: numeric code (1 is success) and message (callback/StringDialogCallback).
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
