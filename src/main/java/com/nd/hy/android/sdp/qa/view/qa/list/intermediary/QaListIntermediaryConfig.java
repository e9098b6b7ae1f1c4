/*
 * Holds the question list's follow icons, search highlight colour, click and long-click
 * permissions, follow-count update flag and content line limit. All fields are public and are set
 * directly.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.intermediary;

import com.nd.hy.android.sdp.qa.R;

/**
 * 问答列表配置属性类，主要存放QuestionListForquestion相关的属性配置
 * 通过从QaListIntermediatyDispatcher#setQaListIntermediary(intermediaryConfig)设置该配置对象后，
 * 可以影响到QuestionListForquestion的行为
 *
 */
public class QaListIntermediaryConfig {

    /**
     * 已关注时的drawable icon
     */
    public int icon_has_follow;
    /**
     * 未关注时的drawable icon
     */
    public int icon_no_follow;

    /**
     * 问题列表查询时，搜索词的高亮
     */
    public int searchHighLightTextColor = R.color.color14;

    /**
     * 允许item被点击事件
     */
    public boolean allowItemClick = true;

    /**
     * 允许item被长按事件
     */
    public boolean allowItemLongClick = true;

    /**
     * 问答关注icon点击后，会发生加减变化，
     * 如果该标识为true，该变化会及时告知SDPQA，也就是会UI变化
     * true 表示在同一个界面中 set 的被关注问答 Id 列表会需要更新
     */
    public boolean willUpdateTextWhenFollowChange = true;

    /**
     * 内容只保留几行，其余不展示
     */
    public int pickUpContentLineCount = -1;

    /**
     * Fills in only the two follow icons; every other field keeps its declared default. An object
     * made with plain new has both icon ids at 0.
     */
    public static QaListIntermediaryConfig buildDefault() {
        QaListIntermediaryConfig result = new QaListIntermediaryConfig();
        result.icon_has_follow = R.drawable.ele_qa_icon_has_follow;
        result.icon_no_follow = R.drawable.ele_qa_icon_not_follow;
        return result;
    }
}
