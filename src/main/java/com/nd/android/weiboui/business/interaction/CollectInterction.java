/*
 * Toggles the favorite state of a microblog locally first and then sends the change in the
 * background. If the user must log in it stops early; otherwise it flips the flag and count on the
 * microblog's FavoriteInfo, records statistics, and starts a FavoriteAsyncTask unless the previous
 * one is still running. It then calls doUIJob so the subclass redraws from the updated info.
 */
package com.nd.android.weiboui.business.interaction;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.FavoriteAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import utils.EventAspect;

/**
 * 收藏/取消收藏 业务接口实现类
 *
 */
public abstract class CollectInterction implements IAbstractInterAction{
	
	/**
	 * The most recently started request, checked so that only one runs at a time.
	 */
	private FavoriteAsyncTask mFavoriteTask;

	@Override
	public void doBussiness(Context context, MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig) {
		if (WeiboActivityUtils.toastToLogin(context)) {
            return;
        }

        // Dereferenced without a check, so every microblog passed in needs a favorite info.
        FavoriteInfo favoriteInfo = microblogInfoExt.getFavoriteInfo();

        // 取消收藏
        if (favoriteInfo.isFavorite()) {
            EventStatistics.onEventValue(context, "microblog_cancel_favorite_microblog");
            favoriteInfo.setIsFavorite(false);
            favoriteInfo.setCount(favoriteInfo.getCount() - 1);
            
            EventAspect.statisticsEvent(context, "social_weibo_action_cancel_favorite", null);
        }
        // 收藏
        else {
            EventStatistics.onEventValue(context, "microblog_favorite_microblog");
            favoriteInfo.setIsFavorite(true);
            favoriteInfo.setCount(favoriteInfo.getCount() + 1);
            EventAspect.statisticsEvent(context, "social_weibo_action_favorite", null);
        }

        // While a task is running, the local state still flips but no new request is sent.
        if (mFavoriteTask == null || mFavoriteTask.getStatus() != AsyncTask.Status.RUNNING) {
            // Passes 0 when the new state is favorite and 1 when it is not.
            mFavoriteTask = new FavoriteAsyncTask(microblogInfoExt, favoriteInfo.isFavorite() ? 0 : 1, context, viewConfig);
            WbAsyncTask.executeOnExecutor(mFavoriteTask, new Void[0]);
        }
        doUIJob();
	}
	public abstract void doUIJob();
}
