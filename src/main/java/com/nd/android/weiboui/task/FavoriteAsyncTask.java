/*
 * Favorites or unfavorites one microblog in the background through CallOtherBridge. While the
 * favorite flag disagrees with the action just taken, it retries with the opposite action, then
 * logs the elapsed time.
 */
package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.CallOtherBridge;

/**
 * 收藏
 * 
 */
public class FavoriteAsyncTask extends WbAsyncTask<Void, Void, Boolean> {

	public static final int ACTION_FAVORITE = 0;
	public static final int ACTION_UN_FAVORITE = 1;
	private MicroblogInfoExt mMicroblog ;
	private int mAction;
    private ViewConfig mViewConfig;

	public FavoriteAsyncTask(MicroblogInfoExt microblog, int action, Context context, ViewConfig viewConfig) {

		super(context);
		mMicroblog = microblog;
		mAction = action;
        mViewConfig = viewConfig;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean isOk = false;
		boolean isStop = false;
		while (!isStop) {
			FavoriteInfo fav = mMicroblog.getFavoriteInfo() ;

			if (mAction == ACTION_FAVORITE) {
				FavoriteInfo favinfo = CallOtherBridge.favoriteMicroblog(mContext, mMicroblog, mViewConfig);
				if (favinfo != null) {
                    // Stores the new id so a later unfavorite can cancel without a lookup.
                    fav.setFavId(favinfo.getFavId());
					isOk = true;
				}
			} else if (mAction == ACTION_UN_FAVORITE) {
				long favId = fav.getFavId();

				//缓存中未获取到兼容处理，否则无法兼容取消收藏接口。 请求了一下收藏信息
				if (fav.getFavId() == 0) {
					FavoriteInfo favinfo = CallOtherBridge
							.getFavoriteInfo(mMicroblog.getId());
					if (favinfo != null) {
						favId = favinfo.getFavId();
					}
				}

				if (favId != 0) {
					isOk = CallOtherBridge.cancelFavoriteMicroblog(mContext, favId);
				} else {
					isOk = true;
				}
			}

			// For either constant, the loop ends only when the flag matches the action, and isOk
			// keeps the last pass's result.
			if (mAction == ACTION_UN_FAVORITE && fav.isFavorite()) {
				mAction = ACTION_FAVORITE;
			} else if (mAction == ACTION_FAVORITE && !fav.isFavorite()) {
				mAction = ACTION_UN_FAVORITE;
			} else if (mAction == ACTION_UN_FAVORITE || mAction == ACTION_FAVORITE) {
				isStop = true;
			}
		}

		return isOk;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The loop may have flipped mAction, so this logs the last action tried.
		OptimizeUtil.log(mAction == ACTION_FAVORITE ? "收藏微博" : "取消收藏微博",  mBeginTime);
	}

}
