package com.nd.ele.android.exp.core.player.quiz.adapter.base;

/**
 * The player that shows a quiz: the QTI player, the
 * interactive courseware player, or not known (shown, and its answer sent, as QTI).
 */
public enum QuizPlayerType {
    QTI,
    IC,
    UNKNOWN
}
