/*
 * Shows and hides one process-wide, non-cancelable progress dialog and remembers the context it
 * was built with. loading(true) shows it, rebuilding it for a new context; loading(false)
 * dismisses and forgets it. isLoading reports the last requested state.
 */
package com.nd.erp.projectpool.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.nd.erp.projectpool.R;

public class LoadingUtil {

    private static ProgressDialog mLoadingDialog;
    private static Context mDialogContext;
    private static LoadingUtil singleInstance;
    private boolean isLoading = false;

    public static LoadingUtil getInstance() {
        if (singleInstance == null) {
            singleInstance = new LoadingUtil();
        }
        return singleInstance;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void loading(Context context, boolean b) {

        if (b) {
            showLoading(context);
        } else {
            hideLoading();
        }
        isLoading = b;
    }

    private void showLoading(Context context) {
        // A dialog built on another context is dismissed and rebuilt, so it appears in the
        // caller's window.
        if (mLoadingDialog != null && mDialogContext != context) {
            hideLoading();
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(context);
            mDialogContext = context;
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setMessage(context.getResources().getString(R.string.erp_todo_project_pool_create_ing));
            mLoadingDialog.setCancelable(false);
        }
        // Exceptions from show and dismiss are only printed, so a failed display does not reach
        // the caller.
        try {
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally, so even after a failed dismiss the next show builds a fresh
                // dialog.
                mLoadingDialog = null;
                mDialogContext = null;
            }
        }
    }
}
