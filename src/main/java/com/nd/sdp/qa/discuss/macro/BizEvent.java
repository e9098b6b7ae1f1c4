package com.nd.sdp.qa.discuss.macro;

/**
 * 事件定义
 */
public final class BizEvent {

    /** 事件: 刷新列表 */
    public static final String EVT_LIST_REFRESH = "$Evt_ListRefresh";

    /** 事件: 发布讨论成功 */
    public static final String EVT_PUBLISH_DISCUSS = "$Evt_PublishDiscuss";
    /** 事件: 刷新评论列表 */
    public static final String EVT_COMMENT_REFRESH = "$Evt_CommentRefresh";
    /** 事件: 点赞评论 */
    public static final String EVT_LIKE_COMMENT = "$Evt_LikeComment";
    /** 事件: 刷新回复列表 */
    public static final String EVT_REPLY_REFRESH = "$Evt_ReplyRefresh";

    /** 事件: 实时刷新我参与的讨论列表 */
    public static final String EVT_JOIN_DISCUSS = "$Evt_JoinDiscuss";
    /** 事件: 实时刷新我关注的讨论列表 */
    public static final String EVT_FOLLOW_DISCUSS = "$Evt_FollowDiscuss";
}
