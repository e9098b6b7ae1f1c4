// Stand-in for the maker's problem-player SDK (com.nd.hy.android.problem), which no registry serves: the user's answer
// to one question of the paper in the player, with its submit state (waiting, submitting, submitted).
package com.nd.hy.android.problem.core.model.answer;

public class Answer {

    public static final int STATE_WAIT_SUBMIT = 0;
    public static final int STATE_SUBMITTING = 1;
    public static final int STATE_SUBMIT_SUCCESS = 2;

    private int mSubmitState = STATE_WAIT_SUBMIT;

    public synchronized void syncSetSubmitSuccess() {
        mSubmitState = STATE_SUBMIT_SUCCESS;
    }

    public synchronized int getSubmitState() {
        return mSubmitState;
    }
}
