package com.nd.hy.android.sdp.qa.view.qa.list.dispatcher;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

/**
 * 请求的调度分发器
 */
public interface QuestionListRequestDispatcher {

    /**
     * 数据获取失败
     */
    void onFetchQuestionsFailure();

    /**
     * 数据获取成功
     */
    void onFetchQuestionsSuccessful(boolean hasNetworkRequest, QuestionList questionList);

}
