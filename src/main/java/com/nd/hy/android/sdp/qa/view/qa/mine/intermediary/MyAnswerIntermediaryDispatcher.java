/*
 * Declares a getter and setter pair through which an implementer exposes and replaces one
 * MyAnswerIntermediary instance.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine.intermediary;

import com.nd.hy.android.sdp.qa.view.qa.mine.MyAnswerIntermediary;

/**
 * My Answer Intermediary 调度器
 */
public interface MyAnswerIntermediaryDispatcher {

    MyAnswerIntermediary getMyAnswerIntermediary();

    void setMyAnswerIntermediary(MyAnswerIntermediary intermediary);

}
