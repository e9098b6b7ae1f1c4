/*
 * Base for event handlers that fixes the event name, method name and blocking flag at construction
 * and returns them unchanged, leaving only onReceiveEvent to subclasses, so ReceiveEventFactory
 * can register each handler from these three values.
 */
package com.nd.sdp.userinfoview.group.receiveevent.impl;

import com.nd.sdp.userinfoview.group.receiveevent.IReceiveEvent;

public abstract class ReceiveEvent_Base implements IReceiveEvent {
    private String mEventName;
    private String mMethodName;
    private boolean mIsSyn;

    public ReceiveEvent_Base(String eventName, String methodName, boolean isSyn) {
        mEventName = eventName;
        mMethodName = methodName;
        mIsSyn = isSyn;
    }

    @Override
    public String getEventName() {
        return mEventName;
    }

    @Override
    public String getMethodName() {
        return mMethodName;
    }

    @Override
    public boolean isSyn() {
        return mIsSyn;
    }
}
