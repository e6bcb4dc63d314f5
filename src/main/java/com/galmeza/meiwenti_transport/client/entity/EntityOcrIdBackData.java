package com.galmeza.meiwenti_transport.client.entity;

/**
 * Back side of an ID card as the OCR answer's dataValue gives it. Only the success flag is read.
 */
public class EntityOcrIdBackData {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
