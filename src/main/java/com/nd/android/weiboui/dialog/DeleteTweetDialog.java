/*
 * Shows a cancel/confirm dialog that deletes one microblog and then removes its local cache entry.
 * The confirm handler checks the network, starts DeleteMyTweetTask and closes the dialog at once.
 * The task calls the microblog service with the tweet id, the two virtual org ids from
 * GlobalSetting and the ViewConfig's bizContextId, and clears the cache only after that call
 * returns. On success it shows a toast and broadcasts the deleted id. If needFinish was given, it
 * also closes the hosting activity. On both paths it logs the time taken.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

/**
 * Tip Dialog 已应用MaterialDialog
 * <p/>
 */
public class DeleteTweetDialog extends MaterialDialog.Builder {

    private Context mContext;
    private String mTweetId;
    /**
     * When true, a successful delete also finishes the activity behind the builder's context; a
     * failed delete never does.
     */
    private boolean mNeedFinish;

    /**
     * Must not be null: the background step reads its bizContextId.
     */
    private ViewConfig mViewConfig;

    public DeleteTweetDialog(Context context, String tweetId, boolean needFinish, ViewConfig viewConfig) {
        super(context);
        mContext = context;
        mTweetId = tweetId;
        mNeedFinish = needFinish;
        mViewConfig = viewConfig;
        setDisplay();
        setListener();
        title(R.string.weibo_delete_weibo);
    }

    public void setDisplay() {
        content(R.string.weibo_sure_delete_tweet);

    }

    public void setListener() {
        negativeText(mContext.getResources().getString(R.string.weibo_cancel));
        positiveText(mContext.getResources().getString(R.string.weibo_confirm));

        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (!NetWorkUtils.judgeNetWorkStatus(mContext)) {
                    ToastUtils.display(R.string.weibo_net_warn_no_network);
                    dialog.dismiss();
                    return;
                }
                // The dialog does not wait for the task; the result arrives later as a toast.
                WbAsyncTask.executeOnExecutor(new DeleteMyTweetTask(mContext), new Void[0]);
                dialog.dismiss();
            }
        });
    }

    private class DeleteMyTweetTask extends WbAsyncTask<Void, Void, Boolean> {

        public DeleteMyTweetTask(Context context) {
            super(context);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                long virtualOrgId = GlobalSetting.getVirtualOrgId();
                long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
                MicroblogManager.INSTANCE.getMicroBlogService()
                                         .deleteMicroblog(mTweetId, virtualOrgId, virtualVOrgId,
                                                 mViewConfig.bizContextId);
                // Runs only when the server delete did not throw, so a failed delete leaves the
                // cached copy in place.
                new MicroBlogInfoDao().deleteCache(mTweetId);
                return true;
            } catch (DaoException e) {
                e.printStackTrace();
                // Kept on the task for the error toast; the catch block is the only path that
                // returns false.
                mDaoException = e;
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                ToastUtils.display(R.string.weibo_delete_succes);
                BroadcastHelper.sendDelMicroblogBroadcast(mContext, mTweetId);

                if (mNeedFinish) {
                    // The builder's own context is turned into its activity by StyleUtils so it
                    // can be finished; this happens after the broadcast has been sent.
                    StyleUtils.contextThemeWrapperToActivity(DeleteTweetDialog.this.context).finish();
                }

            } else {
                ToastUtils.display(mContext,
                        ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
            }
            // Runs after both branches, so failed deletes are timed too, measured from the task's
            // mBeginTime.
            OptimizeUtil.log("删除微博", mBeginTime);
        }
    }

}
