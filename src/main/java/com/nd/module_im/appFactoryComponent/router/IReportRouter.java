package com.nd.module_im.appFactoryComponent.router;

import android.content.Context;

import rx.Subscription;

/**
 * @Des 举报路由
 */

public interface IReportRouter {
    /**
     * 获取举报订阅
     *
     * @param context
     * @param conversationId 举报唯一Id
     * @return
     */
    Subscription getUserReportSubscription(Context context, final String conversationId);

    /**
     * 获取群举报订阅
     *
     * @param context
     * @param gid     群id
     * @return
     */
    Subscription getGroupReportSubscription(Context context, long gid);

    /**
     * 判断举报组件是否可用
     *
     * @return
     */
    boolean isReportAvailable();
}
