/*
 * Callback that receives the question list's new mode as an int code.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.mode;

/**
 * 问答列表业务模式变化监听器
 */
public interface OnQuestionListModeChangeListener {

    void onQuestionModeChange(int questionListMode);
}
