/*
 * Gson-mapped shape of one recognition output: a label, a loosely typed multi field, and a nested
 * value holding a numeric type and a string payload. UtilGetGsonData reads value.dataValue as
 * further JSON.
 */
package com.galmeza.meiwenti_transport.client.entity;

public class EntityOutput {

    public String outputLabel;
    public Object outputMulti;
    public value outputValue;


    public String getOutputLabel() {
        return outputLabel;
    }

    public void setOutputLabel(String outputLabel) {
        this.outputLabel = outputLabel;
    }

    /**
     * Both setOutputMulti overloads write the same Object field; a String argument binds to this
     * one at compile time.
     */
    public void setOutputMulti(String outputMulti) {
        this.outputMulti = outputMulti;
    }

    public value getOutputValue() {
        return outputValue;
    }

    public void setOutputValue(value outputValue) {
        this.outputValue = outputValue;
    }

    public Object getOutputMulti() {
        return outputMulti;
    }

    public void setOutputMulti(Object outputMulti) {
        this.outputMulti = outputMulti;
    }

    /**
     * dataValue is text, not an object, so callers parse it a second time.
     */
    public static class value {
        public int dataType;
        public String dataValue;

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getDataValue() {
            return dataValue;
        }

        public void setDataValue(String dataValue) {
            this.dataValue = dataValue;
        }
    }

}
