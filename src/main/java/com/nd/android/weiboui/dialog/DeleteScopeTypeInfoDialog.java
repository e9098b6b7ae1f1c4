/*
 * Shows a cancel/confirm dialog that deletes one scope type entry on the server. The constructor
 * sets the content, the two buttons with the confirm handler, and the title. On confirm, the
 * handler checks the network and closes the dialog, either with a no-network toast or after
 * starting DeleteMyTweetTask. The task sends a copy of the entry with its status changed to the
 * server under the current user's id. Its boolean result picks between a success toast plus a
 * broadcast of the scope type and an error toast built from the caught DaoException.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

public class DeleteScopeTypeInfoDialog extends MaterialDialog.Builder {

    private Context mContext;
    /**
     * The entry chosen by the caller; the task reads it twice, once to build the copy it sends and
     * once to get the scope type it broadcasts.
     */
    private MicroblogScopeTypeInfo microblogScopeTypeInfo;

    public DeleteScopeTypeInfoDialog(Context context, MicroblogScopeTypeInfo microblogScopeTypeInfo) {
        super(context);
        mContext = context;
        this.microblogScopeTypeInfo = microblogScopeTypeInfo;
        setDisplay();
        setListener();
        title(R.string.weibo_delete_scope_type_info_title);
    }

    public void setDisplay() {
        content(R.string.weibo_delete_scope_type_info_des);

    }

    public void setListener() {
        negativeText(mContext.getResources().getString(R.string.weibo_cancel));
        positiveText(mContext.getResources().getString(R.string.weibo_confirm));

        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // With no network the task is never started, so nothing is sent and no broadcast
                // goes out.
                if (!NetWorkUtils.judgeNetWorkStatus(mContext)) {
                    ToastUtils.display(R.string.weibo_net_warn_no_network);
                    dialog.dismiss();
                    return;
                }
                // The dialog closes right after the task starts, so the outcome is reported only
                // by toast, never inside the dialog.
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
                // The status change goes onto a copy, so the object held by the dialog keeps its
                // original status even if the delete fails.
                MicroblogScopeTypeInfo tmpInfo = copyMicroblogScopeTypeInfo(microblogScopeTypeInfo);
                // status 2 marks the scope type as deleted
                tmpInfo.setStatus(2);
                MicroblogServiceFactory.INSTANCE.getMicroblogScopeTypeService()
                                                .delScopeType(GlobalSetting.getUid(), tmpInfo);
                return true;
            } catch (DaoException e) {
                e.printStackTrace();
                // The exception is kept on the task so onPostExecute can turn it into a message;
                // the catch block is the only path that returns false, so the field is set
                // whenever the result is false.
                mDaoException = e;
                return false;
            }
        }

        private MicroblogScopeTypeInfo copyMicroblogScopeTypeInfo(MicroblogScopeTypeInfo info) {
            // Builds a new instance from every getter of the original, so setStatus on the copy
            // changes only the copy.
            return new MicroblogScopeTypeInfo(info.getId(), info.getScopeType(), info.getName(),
                    info.getDesc(), info.getIcon(), info.isNoText(), info.getCreateTime(),
                    info.getCreateUid(), info.isOfficial(), info.getActiveTime(),
                    info.getLastestMicroblogId(), info.getPageview(), info.isHasHotList(),
                    info.getMicroblogs(), info.isFollow(), info.getStatus(),
                    info.getAuditComment());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // True only when delScopeType returned without throwing DaoException.
            if (result) {
                ToastUtils.display(R.string.weibo_delete_succes);
                // Other screens learn of the removal through this broadcast, keyed by the scope
                // type rather than the entry id.
                BroadcastHelper.sendDelScopeTypeInfoBroadcast(mContext,
                        microblogScopeTypeInfo.getScopeType());

            } else {
                ToastUtils.display(mContext,
                        ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
            }
        }
    }

}
