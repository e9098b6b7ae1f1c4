/*
 * Input limits for the create-vote screen: maximum text lengths, the minimum option count, and how
 * many options show before "more".
 */
package com.nd.sdp.android.ndvote.config;

public class Constant {
    /**
     * 发起投票页面投票标题限制输入最大值
     */
    public static final int VOTE_TITLE_TEXT_LIMIT = 50;

    /**
     * 发起投票页面投票说明文字限制输入最大值
     */
    public static final int VOTE_EXPLAIN_TEXT_LIMIT = 150;

    /**
     * 发起投票页面投票选项文字限制输入最大值
     */
    public static final int VOTE_OPTION_TEXT_LIMIT = 50;

    /**
     * 发起投票创建的最小选项总数
     */
    public static final int VOTE_OPTION_MIN_COUNT = 2;

    /**
     * 发布投票时，投票选项展示个数，查看更多超出这些个数时
     */
    public static final int VOTE_DISPLAY_NUM = 4;
}
