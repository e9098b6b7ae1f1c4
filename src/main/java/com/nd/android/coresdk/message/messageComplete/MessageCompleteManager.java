package com.nd.android.coresdk.message.messageComplete;

import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;

/**
 * Completes the messages that the user missed while signed out. The transport delivers them after each login, so
 * completion is done once the last offline package is consumed; its inbox id is kept as the start of the next one.
 */
public enum MessageCompleteManager {
    INSTANCE;

    /** The least and the most time, in seconds, that a completion goes back. */
    public static final long MIN_COMPLETE_DURATION = 3 * 24 * 3600L;
    public static final long MAX_COMPLETE_DURATION = 30 * 24 * 3600L;

    private static final String KEY_MAX_INBOX_ID = "maxInboxIdLastTime";

    private volatile long loginTime;
    private volatile boolean finished = true;

    public void setLoginTime(long serverTime) {
        loginTime = serverTime;
        finished = false;
    }

    public long getLoginTime() {
        return loginTime;
    }

    /** The next page of missed messages starts before the inbox id; none left at Long.MAX_VALUE or too old. */
    public void continueCompleteMessages(long startInboxId, long startInboxTime) {
        if (startInboxId == Long.MAX_VALUE || loginTime - (startInboxTime >> 32) > MAX_COMPLETE_DURATION) {
            finished = true;
        }
    }

    public void setStartInboxId(long startInboxId) {
        IMSharedPreferenceUtils.saveLong(KEY_MAX_INBOX_ID, startInboxId);
        finished = true;
    }

    public boolean isCompleteFinished() {
        return finished;
    }

    public void notifyFailed() {
        finished = true;
    }
}
