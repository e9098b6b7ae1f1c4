/*
 * Mutable holder describing an event handler registration: the registered event name, the handler
 * method name, the class path, an id, and whether registration is synchronous. Only the
 * method-name setter has logic; it ignores empty input and strips the non-iOS prefix.
 */
package com.nd.smartcan.appfactory.component;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 包含于事件处理相关的信息
 *
 */
public final class HandlerEventInfo {
    private final String TAG = "HandlerEventInfo";
    /**
     * 注册的用于其他Component调用
     */
    private String mWantReristerEventName;
    /**
     * 方法的名字
     */
    private String handlerEventDealWithMethod;

    /**
     * 类的名字
     */
    private String mClassPath;
    public static final String IOS_PRE = "ios://";

    /**
     * Prefix removed from handler method names in setHandlerEventDealWithMethod. IOS_PRE is not
     * handled there.
     */
    private final String ANDROID_PRE = "not-ios://";

    /**
     * 需要注册的ID
     */
    private String wantReristerId;

    /**
     * 是否是同步注册
     */
    private boolean isSyncRegister = true;

    public String getmWantReristerEventName() {
        return mWantReristerEventName;
    }

    public void setmWantReristerEventName(String mWantReristerEventName) {
        this.mWantReristerEventName = mWantReristerEventName;
    }

    public String getHandlerEventDealWithMethod() {
        return handlerEventDealWithMethod;
    }

    public void setHandlerEventDealWithMethod(String handlerEventDealWithMethod) {
        if (TextUtils.isEmpty(handlerEventDealWithMethod)) {
            Logger.i(TAG, "传入的handlerEventDealWithMethod 为空!");
            return;
        }
        if (handlerEventDealWithMethod.startsWith(ANDROID_PRE)) {
            this.handlerEventDealWithMethod = handlerEventDealWithMethod.substring(ANDROID_PRE.length());
        } else {
            this.handlerEventDealWithMethod = handlerEventDealWithMethod;
        }
    }

    public String getWantReristerId() {
        return wantReristerId;
    }

    public void setWantReristerId(String wantReristerId) {
        this.wantReristerId = wantReristerId;
    }

    public boolean isSyncRegister() {
        return isSyncRegister;
    }

    public void setIsSyncRegister(boolean isSyncRegister) {
        this.isSyncRegister = isSyncRegister;
    }


    public String getClassPath() {
        return mClassPath;
    }

    public void setClassPath(String mClassPath) {
        this.mClassPath = mClassPath;
    }

    /**
     * Lists every field, in declaration order apart from the two prefix constants and the tag.
     */
    @Override
    public String toString() {
        return "HandlerEventInfo{" +
                "mWantReristerEventName='" + mWantReristerEventName + '\'' +
                ", handlerEventDealWithMethod='" + handlerEventDealWithMethod + '\'' +
                ", mClassPath='" + mClassPath + '\'' +
                ", wantReristerId='" + wantReristerId + '\'' +
                ", isSyncRegister=" + isSyncRegister +
                '}';
    }
}
