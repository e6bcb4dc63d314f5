package com.galmeza.meiwenti_transport.client.entity;

/**
 * Front side of an ID card as the OCR answer's dataValue gives it: the holder's name and card
 * number.
 */
public class EntityOcrIdFaceData {

    private boolean success;
    private boolean hasKeyInfo;
    private String name;
    private String num;

    public boolean isSuccess() {
        return success;
    }

    public boolean isHasKeyInfo() {
        return hasKeyInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
