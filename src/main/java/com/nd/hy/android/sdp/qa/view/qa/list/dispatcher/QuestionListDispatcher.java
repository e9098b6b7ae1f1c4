/*
 * Contract through which other modules drive a question list fragment. They hand it sort changes,
 * identifiers, the theme, the statistics flag, a fixed header view and the framework config, and
 * the list fetches and shows its own data.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.dispatcher;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;

/**
 *
 * 同QaListIntermediary的dispatcher，用于提供给其他模块与QuestionList通信的方法
 */
public interface QuestionListDispatcher {

    /**
     * 通过排序的变化，让QuestionList自身作数据请求和展示
     * @param sort
     */
    void refreshDataBySortChange(SortItem sort);

    /**
     * 设置列表在该控件中的自定义标识id
     * @param customId
     */
    void setCustomId(String customId);

    /**
     * 设置列表的主题
     */
    void setDisplayTheme(String displayTheme);

    /**
     * 设置列表的用户id
     * @param targetId
     */
    void setTargetId(String targetId);

    /**
     * 是否有提问统计
     * @param hasQuestionStatisticsView
     */
    void setHasQuestionStatisticsView(boolean hasQuestionStatisticsView);

    /**
     * 设置问题列表控件的固定头部的View
     */
    void setQuestionListHeaderView(View headerView);

    /**
     * 设置问答列表框架级别的配置类
     */
    void setGeneralQuestionListConfig(QuestionListGeneralConfig config);

    /**
     * Returns the implementer as a Fragment, so callers need no cast.
     */
    Fragment self();
}
