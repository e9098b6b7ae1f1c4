/*
 * Declares one callback that asks the host to refresh the question list.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.fragment.action;

public interface ActionDispatcher {

    /**
     * 需要刷新问答列表
     */
    void needRefreshQuestionList();
}
