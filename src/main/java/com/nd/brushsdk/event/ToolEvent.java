/*
 * Describes a tool command as an Event: an EventType code, two int and two float arguments, up to
 * four extra strings, and an optional IBrushErrorCallback for errors. The EventType constructors
 * store only the numeric code from getValue and leave the time alone. The deprecated int
 * constructors take a raw code and set eventTime. Fields a constructor does not receive keep Java
 * defaults (0, 0.0f, null) until a setter fills them.
 */
package com.nd.brushsdk.event;

import com.nd.brushsdk.IBrushErrorCallback;

/**
 * 工具事件
 */
public class ToolEvent extends Event{

    //int 型数据
    private int intData1;
    private int intData2;

    //float 型数据
    private float floatData1;
    private float floatData2;

    //备注
    private String additional;
    /**
     * These strings are attached to the command and stay null unless set.
     */
    private String additional2;
    private String additional3;
    private String additional4;

    //Brush消息回调错误异常
    private IBrushErrorCallback callback;

    public ToolEvent(EventType eventType) {
        // Only the code is stored; eventTime is not set here.
        this.eventType = eventType.getValue();
    }

    /**
     * Covers the common numeric payload; the string fields and the callback stay null.
     */
    public ToolEvent(EventType eventType, int intData1, int intData2, float floatData1, float floatData2) {
        this.eventType = eventType.getValue();
        this.intData1 = intData1;
        this.intData2=intData2;
        this.floatData1 = floatData1;
        this.floatData2 = floatData2;
    }

    @Deprecated
    public ToolEvent(int eventType, int eventTime, long timeStamp) {
        this.eventType = eventType;
        this.eventTime = timeStamp;
    }

    @Deprecated
    public ToolEvent(int eventType, int eventTime, int intData1, int intData2, float floatData1, float floatData2) {
        this.eventType = eventType;
        // The int eventTime argument widens into the inherited time field.
        this.eventTime = eventTime;
        this.intData1 = intData1;
        this.intData2 = intData2;
        this.floatData1 = floatData1;
        this.floatData2 = floatData2;
    }

    public String getAdditional4() {
        return additional4;
    }

    public void setAdditional4(String additional4) {
        this.additional4 = additional4;
    }

    public String getAdditional3() {
        return additional3;
    }

    public void setAdditional3(String additional3) {
        this.additional3 = additional3;
    }

    public String getAdditional2() {
        return additional2;
    }

    public void setAdditional2(String additional2) {
        this.additional2 = additional2;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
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

    public IBrushErrorCallback getCallback() {
        return callback;
    }

    public void setCallback(IBrushErrorCallback callback) {
        // The callback is only stored; this class never invokes it.
        this.callback = callback;
    }
}
