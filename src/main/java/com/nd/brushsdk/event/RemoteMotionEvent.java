package com.nd.brushsdk.event;

/**
 * 远端用户的触摸事件：用户、动作与画布上的位置
 */
public class RemoteMotionEvent {
    public String uuid;
    public int action;
    public float x;
    public float y;

    public RemoteMotionEvent(String uuid, int action, float x, float y) {
        this.uuid = uuid;
        this.action = action;
        this.x = x;
        this.y = y;
    }
}
