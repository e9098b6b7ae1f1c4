/*
 * Carries one feedback item as a fastjson bean: an int autocode, a String item name and three
 * float values. Each getter and setter names its JSON key explicitly as the field name, so the key
 * does not depend on accessor names such as getlOldValue.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

//反馈异常详细信息

public class EnAppFeedbackItem {
    /**
     * Primitive, so if no value is ever set it stays 0 rather than null.
     */
    private int autocode;
    private String sKQItemName;
    /**
     * The three float values hold about seven significant digits, so large or long fractional
     * values are rounded when stored.
     */
    private float lOldValue;
    private float lNewValue;
    private float lOverValue;

    @JSONField(name = "autocode")
    public int getAutocode() {
        return autocode;
    }

    @JSONField(name = "autocode")
    public void setAutocode(int autocode) {
        this.autocode = autocode;
    }

    @JSONField(name = "sKQItemName")
    public String getsKQItemName() {
        return sKQItemName;
    }

    @JSONField(name = "sKQItemName")
    public void setsKQItemName(String sKQItemName) {
        this.sKQItemName = sKQItemName;
    }

    @JSONField(name = "lOldValue")
    public float getlOldValue() {
        return lOldValue;
    }

    @JSONField(name = "lOldValue")
    public void setlOldValue(float lOldValue) {
        this.lOldValue = lOldValue;
    }

    @JSONField(name = "lNewValue")
    public float getlNewValue() {
        return lNewValue;
    }

    @JSONField(name = "lNewValue")
    public void setlNewValue(float lNewValue) {
        this.lNewValue = lNewValue;
    }

    @JSONField(name = "lOverValue")
    public float getlOverValue() {
        return lOverValue;
    }

    @JSONField(name = "lOverValue")
    public void setlOverValue(float lOverValue) {
        this.lOverValue = lOverValue;
    }
}
