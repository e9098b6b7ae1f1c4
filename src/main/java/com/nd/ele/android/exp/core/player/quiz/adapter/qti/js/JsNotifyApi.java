package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

/** What the QTI player's page tells the exam player. */
public interface JsNotifyApi {

    void onLoadQuizFinish(int index, boolean isSupportQuizType, boolean autoChangePage, String extraSettings, boolean expandUploadFileAllowable);

    void onUserAnswerChange(int position, String qtiAnswerJson, boolean isIfAnswerFinish, boolean isNeedReCorrect);

    void printLocalLog(String msg);

    void startCommentAudio(String url);

    void stopCommentAudio(String url);

    void getHint(String feedbackStr, String feedbackKey);
}
