package com.nd.hy.android.sdp.qa.view.qa.list.statistics;

import com.nd.hy.android.sdp.qa.view.qa.list.statistics.basic.AbstractQuestionStatisticsView;

/**
 * 接管 {@link AbstractQuestionStatisticsView}
 */

public interface QuestionStatisticsViewDispatcher {

    /**
     * 扩展一个设置提问统计布局的接口，让开发者决定是否使用提供的布局(QuestionStatisticsView)
     *
     * @param questionStatisticsView 抽象接口
     */
    void setQuestionStatisticsView(AbstractQuestionStatisticsView questionStatisticsView);

}
