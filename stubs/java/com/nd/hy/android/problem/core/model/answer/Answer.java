// Stand-in for the maker's problem-player SDK (com.nd.hy.android.problem), which no registry serves: the user's answer
// to one question of the paper in the player (its content as JSON text, the seconds spent, its version and the values
// kept beside it by name), with its submit state (waiting, submitting, submitted). A content the player set takes
// effect when the answer's data is synced: a changed content raises the version and waits to be submitted.
package com.nd.hy.android.problem.core.model.answer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Answer implements Serializable {

    public static final int STATE_WAIT_SUBMIT = 0;
    public static final int STATE_SUBMITTING = 1;
    public static final int STATE_SUBMIT_SUCCESS = 2;

    private int mSubmitState = STATE_WAIT_SUBMIT;
    private String mContent;
    private String mPendingContent;
    private long mCostSecond;
    private int mVersion;
    private final Map<String, Serializable> mSerialExpands = new HashMap<>();

    public synchronized void syncSetSubmitSuccess() {
        mSubmitState = STATE_SUBMIT_SUCCESS;
    }

    public synchronized int getSubmitState() {
        return mSubmitState;
    }

    public synchronized boolean isWaitSubmit() {
        return mSubmitState == STATE_WAIT_SUBMIT;
    }

    public synchronized boolean isSubmitting() {
        return mSubmitState == STATE_SUBMITTING;
    }

    /** The content that the player shows; it takes effect at the next {@link #syncUpdateDataChange()}. */
    public synchronized void setContent(String content) {
        mPendingContent = content;
    }

    public synchronized void syncSetContentAndSetWaitSubmitState(String content) {
        mPendingContent = null;
        if (content != null && !content.equals(mContent)) {
            mVersion++;
        }
        mContent = content;
        mSubmitState = STATE_WAIT_SUBMIT;
    }

    public synchronized void syncUpdateDataChange() {
        if (mPendingContent != null && !mPendingContent.equals(mContent)) {
            syncSetContentAndSetWaitSubmitState(mPendingContent);
        }
        mPendingContent = null;
    }

    /** The content to send; the answer is being submitted from now on. */
    public synchronized String syncGetContentAndSetSubmittingState() {
        mSubmitState = STATE_SUBMITTING;
        return mContent;
    }

    public synchronized String getContentStr() {
        return mContent;
    }

    /** Whether the user has answered: the content holds something. */
    public synchronized boolean isDone() {
        return mContent != null && !mContent.isEmpty() && !"{}".equals(mContent);
    }

    public synchronized long getCostSecond() {
        return mCostSecond;
    }

    public synchronized void setCostSecond(long costSecond) {
        mCostSecond = costSecond;
    }

    public synchronized int getVersion() {
        return mVersion;
    }

    public synchronized void setVersion(int version) {
        mVersion = version;
    }

    public synchronized Serializable getSerialExpand(String key) {
        return mSerialExpands.get(key);
    }

    public synchronized void putSerialExpand(String key, Serializable value) {
        mSerialExpands.put(key, value);
    }
}
