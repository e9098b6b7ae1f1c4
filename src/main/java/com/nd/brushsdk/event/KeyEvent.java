/*
 * Wraps a key code and its event time as an Event subtype for keyboard input.
 */
package com.nd.brushsdk.event;

/**
 * 键盘事件
 */
public class KeyEvent extends Event {
    //键盘值
    private int keyCode;

    public KeyEvent(int keyCode, long eventTime) {
        this.keyCode = keyCode;
        // eventTime is inherited from Event.
        this.eventTime = eventTime;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }
}
