/*
 * Likes or unlikes a comment on a worker thread through the microblog interaction service. It
 * retries with the opposite action until the action agrees with the comment's cached praised flag.
 * Server errors meaning the like already exists or is already gone count as success. No platform
 * event is raised; it only logs the elapsed time at the end.
 */
package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.frame.exception.DaoException;

public class LikeCommentAsyncTask extends WbAsyncTask<Void, Void, Boolean> {
    public static final int ACTION_LIKE = 0;    // 赞
    public static final int ACTION_UNLIKE = 1;  // 取消赞
    private int mAction;
    private MicroblogCommentExt mTopicInfo;
    private ViewConfig mViewConfig;
    
    public LikeCommentAsyncTask(MicroblogCommentExt topicInfo, int action, Context context, ViewConfig viewConfig) {
        super(context);
        this.mTopicInfo = topicInfo;    // 缓存评论信息
        this.mAction = action;          // Like OR Unlike
        this.mViewConfig = viewConfig;
    }
    
    @Override
    protected Boolean doInBackground(Void... params) {
        // This flag is never cleared by the loop, so it stays true once any pass succeeds.
        boolean breturn = false;
        boolean bFinish = false;
        // The loop exits only when mAction is LIKE with isPraised true, or UNLIKE with isPraised
        // false. Otherwise the action flips and the request is sent again. Example: LIKE on a
        // comment whose flag is false sends a praise, flips to UNLIKE, sends a cancel, then stops.
        while (!bFinish) {
            try {
                // 点赞或取消赞
                Object interaction = null;
                if (mAction == ACTION_LIKE) {
                    // The praise call also receives the comment object itself, along with its
                    // author id and id.
                    interaction = MicroblogManager.INSTANCE.getMicroblogInteractionService().praiseComment(mTopicInfo.getUid(), mTopicInfo.getId(), mTopicInfo, mViewConfig.bizContextId);
                } else {
                    interaction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraiseComment(mTopicInfo.getId(), mViewConfig.bizContextId);
                }
                if (interaction != null) {
                    breturn = true;
                }
            } catch (DaoException e) {
                e.printStackTrace();
                // 已经点赞或已经取消赞
                String errCode = ErrMsgHelper.getDaoExceptionErrCode(e);
                // Error codes for a like that already exists or is already absent are accepted as
                // success.
                if ((mAction == ACTION_LIKE && errCode.equals("INTERACTION_INTERACTION_EXISTS"))
                    || (mAction == ACTION_UNLIKE && errCode.equals("INTERACTION_INTERACTION_NOT_FOUND"))) {
                    breturn = true;
                }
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
        // Logs using the action left after the loop.
        OptimizeUtil.log(mAction == ACTION_LIKE ? "赞微博" : "取消赞微博", mBeginTime);

    }
}
