/*
 * Sends a like or unlike request for a microblog in the background and repeats until the action
 * agrees with the microblog's cached praised flag. A non-null service result counts as success. So
 * does a server error saying the state already matches. Each successful pass fires a platform
 * event carrying the current user id, the microblog id and its author id.
 */
package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

/**
 * 给微博点赞异步任务
 */
public class LikeAsyncTask extends WbAsyncTask<Void, Void, Boolean> {
	public static final int ACTION_LIKE = 0;	// 赞
	public static final int ACTION_UNLIKE = 1;	// 取消赞
	private MicroblogInfoExt mTopicInfo;
	private int mAction;
	private ViewConfig mViewConfig;
	
	public LikeAsyncTask (MicroblogInfoExt topicInfo, int action, Context context, ViewConfig viewConfig) {
		super(context);
		this.mTopicInfo = topicInfo;	// 缓存微博内容信息
		this.mAction = action;			// Like OR Unlike
		this.mViewConfig = viewConfig;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		String microblogId = mTopicInfo.getId();
		// This flag is never cleared between passes, so one successful pass makes the whole task
		// return true.
		boolean breturn = false;
		boolean bFinish = false;
		// After each request, the action is compared with isPraised. UNLIKE while still praised
		// switches to LIKE, LIKE while not praised switches to UNLIKE, and agreement ends the
		// loop. Example: UNLIKE with isPraised true sends a cancel, flips to LIKE, sends a praise,
		// then stops.
		while(!bFinish){
			try {
			    Object interaction = null;
			    if (mAction == ACTION_LIKE) {
			    	interaction = MicroblogManager.INSTANCE.getMicroblogInteractionService().praiseMicroblog(mTopicInfo.createMicroblogScope(), mTopicInfo.getUid(), microblogId, mViewConfig.bizContextId);
			    } else {
			        interaction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraiseMicroblog(microblogId, mViewConfig.bizContextId);
			    }
				if (interaction != null) {
					breturn = true;
				}
			} catch (DaoException e) {
				e.printStackTrace();
				// 已经点赞或已经取消赞
				String errCode = ErrMsgHelper.getDaoExceptionErrCode(e);
				// These codes mean the server already holds the wanted state, so they are accepted
				// as success.
				if ((mAction == ACTION_LIKE && errCode.equals("INTERACTION_INTERACTION_EXISTS"))
				    || (mAction == ACTION_UNLIKE && errCode.equals("INTERACTION_INTERACTION_NOT_FOUND"))) {
					breturn = true;
				}
			}
			
			// 调用事件
			if(breturn) {
				String eventName = null;
				if (mAction == ACTION_LIKE) {
					eventName = "microblog_praise_microblog";
				} else if (mAction == ACTION_UNLIKE) {
					eventName = "microblog_cancelPraise_microblog";
				}
				MapScriptable param = new MapScriptable();
				param.put("uid", GlobalSetting.getUid());
				param.put("id", microblogId);
				param.put("puid", mTopicInfo.getUid());
				AppFactory.instance().triggerEvent(mContext, eventName, param);

			}
			
			// 当前状态和希望状态不一致则继续
			if (mAction == ACTION_UNLIKE && mTopicInfo.getObjectCount().isPraised()) {
				mAction = ACTION_LIKE;
			} else if (mAction == ACTION_LIKE && !mTopicInfo.getObjectCount().isPraised()) {
				mAction = ACTION_UNLIKE;
			} else if (mAction == ACTION_LIKE || mAction == ACTION_UNLIKE) {
				bFinish = true;
			}
		}
		
		return breturn;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// mAction here is the final action after any flips made in the loop.
		OptimizeUtil.log(mAction == ACTION_LIKE ? "赞微博" : "取消赞微博", mBeginTime);
	}

}
