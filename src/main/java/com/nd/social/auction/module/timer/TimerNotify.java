package com.nd.social.auction.module.timer;

/**
 * 同步计时器的当前时间
 */
public class TimerNotify {
    private final long mCurTime;

    public TimerNotify(long curTime) {
        mCurTime = curTime;
    }

    public long getCurTime() {
        return mCurTime;
    }
}
