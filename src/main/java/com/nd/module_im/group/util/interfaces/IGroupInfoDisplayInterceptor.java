package com.nd.module_im.group.util.interfaces;

/**
 * Description :群信息显示前处理
 */

public interface IGroupInfoDisplayInterceptor {
    //返回处理后的设置名称
    CharSequence displayNameInterceptor(GroupInfoDisplayContext context, long groupId, CharSequence displayName);

    //返回处理后的最近消息
    CharSequence recentMessageInterceptor(GroupInfoDisplayContext context, long groupId, CharSequence message);
}
