package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

/** Starts and stops the QTI player's animation of a teacher's spoken comment. */
public interface ICommentAudioCallback {

    void startCommentAudioAnim();

    void stopCommentAudioAnim();
}
