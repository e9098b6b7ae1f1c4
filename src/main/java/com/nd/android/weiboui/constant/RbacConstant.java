package com.nd.android.weiboui.constant;

/**
 * Rbac权限定义
 */
public class RbacConstant {

    /**
     * 微博互动功能(点赞、转发、评论等图标) 权限标识
     */
    public static final String COM_ND_SOCIAL_WEIBO_INTERACTION = "com.nd.social.weibo.interaction";
    /**
     * 互动：打赏按钮
     */
    public static final String COM_ND_SOCIAL_WEIBO_INTERACTION_REWARD_BUTTON = "com.nd.social.weibo_interaction_reward_button";

    /**
     * 互动：关注按钮
     */
    public static final String COM_ND_SOCIAL_WEIBO_INTERACTION_FOLLOW = "com.nd.social.weibo_interaction_follow";

    /**
     * 互动：转发按钮
     */
    public static final String COM_ND_SOCIAL_WEIBO_INTERACTION_FORWARD_BUTTON = "com.nd.social.weibo_interaction_forward_button";

    /**
     * 互动：点赞按钮
     */
    public static final String COM_ND_SOCIAL_WEIBO_INTERACTION_PRAISE_BUTTON = "com.nd.social.weibo_interaction_praise_button";

    /**
     * 互动：评论按钮
     */
    public static final String COM_ND_SOCIAL_WEIBO_INTERACTION_COMMENT_BUTTON = "com.nd.social.weibo_interaction_comment_button";

    /**
     * 互动：收藏按钮
     */
    public static final String COM_ND_SOCIAL_WEIBO_INTERACTION_FAVORATE_BUTTON = "com.nd.social.weibo_interaction_favorate_button";

    /**
     * 互动：分享按钮
     */
    public static final String COM_ND_SOCIAL_WEIBO_INTERACTION_SHARE_BUTTON = "com.nd.social.weibo_interaction_share_button";

    /**
     * 消息盒子按钮
     */
    public static final String COM_ND_SOCIAL_WEIBO_MESSAGEBOX_BUTTON = "com.nd.social.weibo_messagebox_button";

    /**
     * 发微博功能
     */
    public static final String COM_ND_SOCIAL_WEIBO_CREATEWEIBO = "com.nd.social.weibo.createweibo";

    /**
     * 发微博按钮
     */
    public static final String COM_ND_SOCIAL_WEIBO_CREATEWEIBO_BUTTON = "com.nd.social.weibo.createweibo_button";

    /**
     * 公开权限
     */
    public static final String COM_ND_SOCIAL_WEIBO_PUBLIC = "com.nd.social.weibo_public";

    /**
     * 热微博功能权限
     */
    public static final String COM_ND_SOCIAL_WEIBO_HOTWEIBO = "com.nd.social.weibo_hotweibo";

    /**
     * 热微博页上方榜单权限
     */
    public static final String COM_ND_SOCIAL_WEIBO_HOT_WEIBO_TOPLIST = "com.nd.social.weibo_hot_weibo_toplist";

    /**
     * 热微博右上角历史按钮权限
     */
    public static final String COM_ND_SOCIAL_WEIBO_HOT_WEIBO_HISTORY_BUTTON = "com.nd.social.weibo_hot_weibo_history_button";

    /**
     * 热微博按钮
     */
    public static final String COM_ND_SOCIAL_WEIBO_HOT_WEIBO_BUTTON = "com.nd.social.weibo_hot_weibo_button";

    /**
     * 广告权限
     */
    public static final String COM_ND_SOCIAL_WEIBO_AD = "com.nd.social.weibo_ad";
}
