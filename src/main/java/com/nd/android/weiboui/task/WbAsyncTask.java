/*
 * Base class for the feature's background tasks. It records a start time before each run and can
 * show a modal progress dialog that is dismissed after the run. The dialog exists only when a wait
 * hint is given and the context resolves to an Activity that is not finishing; the other
 * constructors leave it null. Subclasses use the start time, context and paging fields directly,
 * and must call super.onPostExecute for the dialog to close.
 */
package com.nd.android.weiboui.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

public abstract class WbAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	/**
	 * Set in onPreExecute and read by subclasses to log elapsed time.
	 */
	protected long mBeginTime;
    protected Context mContext;
    protected DaoException mDaoException;
    
    /**
     * Paging anchor. Long.MAX_VALUE marks a pull-to-refresh load, as checked by isPullToRefresh.
     */
    protected long mMaxId;
    protected int mPageSize = 20;
    protected StringBuilder mMsg = null;
    protected String mWaitHintStr;
    
    /**
     * Stays null unless initDialog creates it from one of the wait-hint constructors.
     */
    protected ProgressDialog mProgressDialog;
    /**是否可以取消*/
    protected boolean mIsCanCancel = false;
    
    /**
     * 构造函数
     * @param context
     */
    public WbAsyncTask(Context context) {
        this.mContext = context;
    }
    
    /**
     * 构造函数
     * @param context
     * @param maxId
     */
    public WbAsyncTask(Context context, long maxId) {
        this.mContext = context;
        this.mMaxId = maxId;
    }
    
    /**
     * 
     * @param context
     * @param waitHint    弹出框的提示语
     */
    public WbAsyncTask(Context context, String waitHint) {
        this.mContext = context;
        this.mWaitHintStr = waitHint;
        // The dialog is created at construction time; onPreExecute only shows it.
        initDialog();
    }
    
    public WbAsyncTask(Context context, int msgResId) {
        // context must be non-null here because getString is called on it.
        this(context, context.getString(msgResId));
    }
    
    private void initDialog() {
        if (mProgressDialog == null) {
            if (isValidDialogContext(mContext)) {
                mProgressDialog = new ProgressDialog(mContext);
                // Back cannot dismiss the dialog through default handling; the key listener below
                // decides instead.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back is always consumed. It cancels the task and hides the dialog
                            // only when mIsCanCancel is true; otherwise the dialog stays up.
                            if (mIsCanCancel) {
                                cancel(true);
                                dismissProgressDialog();
                            }
                            return true;
                        case KeyEvent.KEYCODE_SEARCH:
                            // The search key is swallowed so it cannot act on the dialog.
                            return true;
                        default:
                            break;
                        }
                        
                        return false;
                    }
                });
                mProgressDialog.setMessage(mWaitHintStr);
            }
        }
    }
    
    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        dismissProgressDialog();
        
    }
    
    private void dismissProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            Logger.e("WbAsyncTask dismissProgressDialog", e.getMessage());
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 记录时间
    	mBeginTime = OptimizeUtil.getCurTime();
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private static boolean isValidDialogContext(Context context) {
		// Contexts that do not resolve to an Activity yield false, so no dialog is created for
		// them.
		Activity activity = StyleUtils.contextWrapperToActivity(context);
		if (null != activity)
			return !activity.isFinishing();

		return false;
	}
    
    protected boolean isPullToRefresh() {
        return mMaxId == Long.MAX_VALUE;
    }

    public static <Params, Progress, Result> void executeOnExecutor(AsyncTask<Params, Progress, Result> asyncTask,
        Params... params) {
        // Uses the shared thread pool, so tasks started this way run in parallel instead of
        // queuing on AsyncTask's default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                params);
    }

}
