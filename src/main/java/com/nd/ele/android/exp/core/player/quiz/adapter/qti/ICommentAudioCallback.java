package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

/** Starts and stops the QTI player's animation of a teacher's spoken comment (missing from the first commit). */
public interface ICommentAudioCallback {

    void startCommentAudioAnim();

    void stopCommentAudioAnim();
}
