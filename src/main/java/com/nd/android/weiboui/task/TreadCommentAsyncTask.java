/*
 * Sets or clears a negative rating on a comment in the background. It cycles between the two
 * actions until the action agrees with the comment's cached tread flag. The cancel call names the
 * target by id plus the object types COMMENT and MICROBLOG. The tread call passes the comment
 * object itself. Ratings the server reports as already existing or already absent count as
 * success.
 */
package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.frame.exception.DaoException;

public class TreadCommentAsyncTask extends WbAsyncTask<Void, Void, Boolean> {
    public static final int ACTION_TREAD = 0;   // 差评
    public static final int ACTION_UNTREAD = 1; // 取消差评
    private int mAction;
    private MicroblogCommentExt commentInfo;
    private ViewConfig mViewConfig;
    
    public TreadCommentAsyncTask(MicroblogCommentExt commentInfo, int action, Context context, ViewConfig viewConfig) {
        super(context);
        this.commentInfo = commentInfo;    // 缓存评论信息
        this.mAction = action;          // Tread OR Untread
        this.mViewConfig = viewConfig;
    }
    
    @Override
    protected Boolean doInBackground(Void... params) {
        String commentId = commentInfo.getId();
        // This flag is never cleared inside the loop, so one successful pass makes the result
        // true.
        boolean breturn = false;
        boolean bFinish = false;
        // The loop exits only when TREAD meets isTread true, or UNTREAD meets isTread false. Any
        // mismatch flips mAction and resends. Example: UNTREAD with isTread true sends a cancel,
        // flips to TREAD, sends a tread, then stops.
        while (!bFinish) {
            try {
                Object interaction = null;
                if (mAction == ACTION_TREAD) {
                    interaction = MicroblogManager.INSTANCE.getMicroblogInteractionService().treadComment(commentInfo.getUid(), commentId, commentInfo, mViewConfig.bizContextId);
                } else {
                    interaction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelTreadObject(commentInfo.getId(), "COMMENT", "MICROBLOG", mViewConfig.bizContextId);
                }
                if (interaction != null) {
                    breturn = true;
                }
            } catch (DaoException e) {
                e.printStackTrace();
                // The error code carried by the DAO exception decides whether the failure means
                // the rating already matches.
                String errCode = ErrMsgHelper.getDaoExceptionErrCode(e);
                // 已经差评
                if ((mAction == ACTION_TREAD && errCode.equals("INTERACTION_INTERACTION_EXISTS"))
                    // 已经取消差评
                    || ((mAction == ACTION_UNTREAD) && errCode.equals("INTERACTION_INTERACTION_NOT_FOUND"))) {
                    breturn = true;
                }
            }
            // 当前状态和希望状态不一致则继续
            if (mAction == ACTION_UNTREAD && commentInfo.getObjectCount().isTread()) {
                mAction = ACTION_TREAD;
            } else if (mAction == ACTION_TREAD && !commentInfo.getObjectCount().isTread()) {
                mAction = ACTION_UNTREAD;
            } else if (mAction == ACTION_TREAD || mAction == ACTION_UNTREAD) {
                bFinish = true;
            }
        }
        return breturn;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // mAction here is the final value from the loop, not necessarily the one passed to the
        // constructor.
        OptimizeUtil.log(mAction == ACTION_TREAD ? "赞微博" : "取消赞微博", mBeginTime);

    }

}
