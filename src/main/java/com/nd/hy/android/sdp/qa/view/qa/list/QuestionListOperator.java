package com.nd.hy.android.sdp.qa.view.qa.list;

/**
 * 操作列表数据的接口
 */
public interface QuestionListOperator {

    /**
     * 获取被操作的数据内容.
     * 操作类型为:跳转单个问题操作,包括收藏状态更新,答案数量等
     */
    String getOperateQuestionIds();
}
