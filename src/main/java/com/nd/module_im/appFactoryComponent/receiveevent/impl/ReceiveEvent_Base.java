package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import com.nd.module_im.appFactoryComponent.receiveevent.IExReceiveEvent;

/**
 * An IM event of a fixed event name, method name and sync mode. While IM is switched off
 * (IMInterceptorManager) it does not run, and the user is told so, unless a subclass says otherwise.
 */
public abstract class ReceiveEvent_Base implements IExReceiveEvent {
    private final String mEventName;
    private final String mMethodName;
    private final boolean mIsSyn;

    protected ReceiveEvent_Base(String eventName, String methodName, boolean isSyn) {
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

    @Override
    public boolean isCanIgnoreIntercepted() {
        return false;
    }

    @Override
    public boolean isWhenInterceptedNeedToast() {
        return true;
    }
}
