/*
 * Lets a component that raises question clicks accept the listener that handles them.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.config.click;

public interface QuestionClickDispatcher {

    void setQuestionItemClickListener(OnQuestionItemClickListener itemClickListener);
}
