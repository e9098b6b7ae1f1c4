/*
 * Defines broadcast Intent action strings; every action here is PACKAGE_NAME followed by its own
 * suffix, so all of them share the com.nd.android.weibo namespace.
 */
package com.nd.android.weiboui.constant;

/**
 * Intent 常用的actionString定义类
 *
 */
public class IntentActionConst {

    /**
     * Editing this prefix changes every action below at once, so a receiver still registered with
     * an old literal would stop matching.
     */
    public static final String PACKAGE_NAME = "com.nd.android.weibo";

    /**
     * 刷新微博广播
     */
    public static final String BROADCAST_REFRESH_MICROBLOG = PACKAGE_NAME + ".refresh_microblog";

    /**
     * 建议签名被编辑
     */
    public static final String BROADCAST_BEST_SIGN_EDIT = PACKAGE_NAME + ".best_sign_edit";

    /**
     * 微博未读消息
     */
    public static final String BROADCAST_WB_UNREAD_MSG = PACKAGE_NAME + ".wb_unread_msg";

    /**
     * 微博推送未读消息
     */
    public static final String BROADCAST_WB_PUSH_UNREAD_MSG = PACKAGE_NAME + ".wb_push_unread_msg";

    /**
     * Resolves to com.nd.android.weibo.refresh-forward-tweet; this and the local-comment action
     * use hyphens rather than underscores, so receivers must match the exact string.
     */
    public static final String BROADCAST_REFRESH_FORWARD = PACKAGE_NAME + ".refresh-forward-tweet";

    public static final String BROADCAST_REFRESH_COMMENT = PACKAGE_NAME + ".refresh_comment";

    public static final String BROADCAST_REFRESH_LOCAL_COMMENT = PACKAGE_NAME + ".refresh-local-comment";

    public static final String BROADCAST_REFRESH_LOCAL_MICROBLOG = PACKAGE_NAME + ".refresh_local_microblog";

    /**
     * 刷新作用域信息
     */
    public static final String BROADCAST_REFRESH_SCOPETPYEINFO = PACKAGE_NAME + ".refresh_scopetypeinfo";

    public static final String BROADCAST_CONFIG_UPDATE = PACKAGE_NAME + ".config_update";

    /**
     * Unlike the other actions, this suffix starts with intent_broadcast, giving
     * com.nd.android.weibo.intent_broadcast_custom_group_changed.
     */
    public static final String BROADCAST_CUSTOM_GROUP_CHANGED = PACKAGE_NAME + ".intent_broadcast_custom_group_changed";

    /**
     * 广播类型：获取权限配置
     */
    public static final String BROADCAST_PRIVILEGE_CONFIG_GET = PACKAGE_NAME + ".broadcast_privilege_config_get";
}
