/*
 * Keeps a paper's submit deadline and its allowed answer duration, both in milliseconds, and turns
 * them into the seconds left to answer. It checks the deadline against server time, not the device
 * clock, and never returns more than the full answer duration.
 */
package com.nd.ele.android.exp.core.data.model;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.utils.TimeUtils;

import java.io.Serializable;

public class StartAnswerInfo implements Serializable {

    private static final String TAG = "StartAnswerInfo";
    private long mSubmitTimeMs;
    private long mAnswerTimeMs;
    /**
     * The two-argument constructor leaves this at 0; it is the only field that can change after
     * construction.
     */
    private int firstResponsePosition;

    public StartAnswerInfo(long submitTimeMs, long answerTimeMs) {
        mSubmitTimeMs = submitTimeMs;
        mAnswerTimeMs = answerTimeMs;
    }

    public StartAnswerInfo(long submitTimeMs, long answerTimeMs, int firstResponsePosition) {
        mSubmitTimeMs = submitTimeMs;
        mAnswerTimeMs = answerTimeMs;
        this.firstResponsePosition = firstResponsePosition;
    }

    public long getSubmitTimeMs() {
        return mSubmitTimeMs;
    }

    public long getAnswerTimeMs() {
        return mAnswerTimeMs;
    }

    public int getFirstResponsePosition() {
        return firstResponsePosition;
    }

    public void setFirstResponsePosition(int firstResponsePosition) {
        this.firstResponsePosition = firstResponsePosition;
    }

    public long getSurplusAnswerTimeSecSync(String action) {
        // toBlocking().first() blocks the calling thread until the server-time Observable emits;
        // an empty Observable makes first() throw NoSuchElementException.
        long serverTimeMs = TimeUtils.getServiceTime().toBlocking().first();
        long answerTimeSec = mAnswerTimeMs / 1000;
        long surplusAnswerTimeMs = mSubmitTimeMs - serverTimeMs;
        // A remainder over 100 ms counts as another second: 5150 ms gives 5 + 1 = 6, while 5080 ms
        // gives 5. A past deadline gives a negative remainder that never rounds up, so -2500 ms
        // gives -2.
        long surplusAnswerTimeSec = (surplusAnswerTimeMs / 1000) + (surplusAnswerTimeMs % 1000 > 100 ? 1 : 0);
        ExpLog.iLocal(TAG, "action=" + action + "; serverTimeMs=" + serverTimeMs + "; "
                + "submitTimeMs=" + mSubmitTimeMs + "; answerTimeSec=" + answerTimeSec + "; surplusAnswerTimeSec=" + surplusAnswerTimeSec);
        // Caps the result at the full duration: with an answer time of 60000 ms and 90 s to the
        // deadline, this returns 60.
        return surplusAnswerTimeSec <= answerTimeSec ? surplusAnswerTimeSec : answerTimeSec;
    }
}
