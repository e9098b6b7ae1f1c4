package com.nd.brushsdk.event;

/**
 * 事件基类：事件类型（EventType 的值）与事件时间
 */
public class Event {
    protected int eventType;
    protected long eventTime;

    public int getEventType() {
        return eventType;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }
}
