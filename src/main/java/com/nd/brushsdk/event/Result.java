/*
 * Holds a generic event result as two ints, two floats and an extra string, each readable and
 * replaceable through its getter and setter.
 */
package com.nd.brushsdk.event;

/**
 * 事件结果
 */
public class Result {
    private int intData1;
    private int intData2;
    private float floatData1;
    private float floatData2;
    /**
     * Free-form extra payload, stored exactly as passed, including null.
     */
    private String additional;

    /**
     * Every slot must be supplied here; none is checked or defaulted.
     */
    public Result(int intData1, int intData2, float floatData1, float floatData2, String additional) {
        this.intData1 = intData1;
        this.intData2 = intData2;
        this.floatData1 = floatData1;
        this.floatData2 = floatData2;
        this.additional = additional;
    }

    public int getIntData1() {
        return intData1;
    }

    public void setIntData1(int intData1) {
        this.intData1 = intData1;
    }

    public int getIntData2() {
        return intData2;
    }

    public void setIntData2(int intData2) {
        this.intData2 = intData2;
    }

    public float getFloatData1() {
        return floatData1;
    }

    public void setFloatData1(float floatData1) {
        this.floatData1 = floatData1;
    }

    public float getFloatData2() {
        return floatData2;
    }

    public void setFloatData2(float floatData2) {
        this.floatData2 = floatData2;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }
}
