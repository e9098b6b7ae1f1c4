/*
 * Sends a tread or untread request for a microblog in the background. It repeats with the opposite
 * action until the action agrees with the microblog's cached tread flag. A non-null service result
 * marks the task successful. So does a server error showing the tread already exists or is already
 * absent. No platform event is raised.
 */
package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.frame.exception.DaoException;

public class TreadAsyncTask extends WbAsyncTask<Void, Void, Boolean> {
    public static final int ACTION_TREAD = 0;   // 踩
    public static final int ACTION_UNTREAD = 1; // 取消踩
    private MicroblogInfoExt mMicInfo;
    private int mAction;
    private ViewConfig mViewConfig;
    
    public TreadAsyncTask(MicroblogInfoExt topicInfo, int action, Context context, ViewConfig viewConfig) {
        super(context);
        this.mMicInfo = topicInfo;      // 缓存微博内容信息
        this.mAction = action;          // Tread OR Untread
        this.mViewConfig = viewConfig;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String microblogId = mMicInfo.getId();
        // This flag carries across passes, so once any request succeeds the task returns true.
        boolean breturn = false;
        boolean bFinish = false;
        // 当前状态和希望状态不一致则继续
        while (!bFinish) {
            // Each pass ends by checking isTread. UNTREAD while still treaded becomes TREAD, TREAD
            // while not treaded becomes UNTREAD, and agreement ends the loop. Example: TREAD with
            // isTread false sends a tread, flips to UNTREAD, sends a cancel, then stops.
            try {
                Object interaction = null;
                if (mAction == ACTION_TREAD) {
                    // Treading needs the microblog scope and the author id, while cancelling needs
                    // only the microblog id.
                    interaction = MicroblogManager.INSTANCE.getMicroblogInteractionService().treadMicroblog(mMicInfo.createMicroblogScope(), mMicInfo.getUid(), microblogId, mViewConfig.bizContextId);
                } else {
                    interaction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelTreadMicroblog(microblogId, mViewConfig.bizContextId);
                }
                if (interaction != null) {
                    breturn = true;
                }
            } catch (DaoException e) {
                e.printStackTrace();
                // 已经踩过或已经取消踩
                String errCode = ErrMsgHelper.getDaoExceptionErrCode(e);
                // These codes mean the server already holds the requested state, so they are
                // accepted as success.
                if ((mAction == ACTION_TREAD && errCode.equals("INTERACTION_INTERACTION_EXISTS"))
                    || ((mAction == ACTION_UNTREAD) && errCode.equals("INTERACTION_INTERACTION_NOT_FOUND"))) {
                    breturn = true;
                }
            }
            // 当前状态和希望状态不一致则继续
            if (mAction == ACTION_UNTREAD && mMicInfo.getObjectCount().isTread()) {
                mAction = ACTION_TREAD;
            } else if (mAction == ACTION_TREAD && !mMicInfo.getObjectCount().isTread()) {
                mAction = ACTION_UNTREAD;
            } else if (mAction == ACTION_TREAD || mAction == ACTION_UNTREAD) {
                bFinish = true;
            }
        }
        
        return breturn;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Logs using the final action after any flips.
        OptimizeUtil.log(mAction == ACTION_TREAD ? "赞微博" : "取消赞微博", mBeginTime);
    }

}
