/*
 * Carries per-message send options: a list of mentioned user ids and four flags that all default
 * to false. The at, receivers and supportPlatforms methods return this, so calls can be chained.
 * The mentioned ids are cloned both when stored and when read, so callers never share the stored
 * array.
 */
package com.nd.android.coresdk.message.config;

import com.nd.android.coresdk.common.enumConst.Platform;

import java.io.Serializable;

/**
 * 消息设置
 */
public class MessageConfig implements Serializable {

    public static final String AT_ALL = "all";

    private String[] atUids;
    private boolean timer = false;
    private boolean burn = false;
    private boolean sendInOrder = false;
    private boolean autoResend = false;

    /**
     * A null argument keeps the previous ids; a non-null argument replaces them, including with an
     * empty array.
     */
    public MessageConfig at(String... uids) {
        if (uids != null) {
            this.atUids = uids.clone();
        }
        return this;
    }

    /**
     * Returns a fresh copy on each call, or null when at was never given a non-null array.
     */
    public String[] getAtUids() {
        if (atUids != null) {
            return atUids.clone();
        }
        return null;
    }

    public boolean isAutoResend() {
        return autoResend;
    }

    public boolean isBurn() {
        return burn;
    }

    public boolean isSendInOrder() {
        return sendInOrder;
    }

    public boolean isTimer() {
        return timer;
    }

    // 以下两个方法目前只复制参数，不保存
    public MessageConfig receivers(String... uids) {
        if (uids != null) {
            String[] cloneUids = uids.clone();
        }
        return this;
    }

    public MessageConfig supportPlatforms(Platform... supportPlatforms) {
        if (supportPlatforms != null) {
            Platform[] cloneSupportPlatforms = supportPlatforms.clone();
        }
        return this;
    }

    public void setAutoResend(boolean autoResend) {
        this.autoResend = autoResend;
    }

    public void setBurn(boolean burn) {
        this.burn = burn;
    }

    public void setSendInOrder(boolean sendInOrder) {
        this.sendInOrder = sendInOrder;
    }

    public void setTimer(boolean timer) {
        this.timer = timer;
    }
}
