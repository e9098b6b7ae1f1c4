/*
 * Wraps a platform Dialog showing a loading layout that the back key or an outside touch cannot
 * cancel. show() skips a dialog already showing, and hide() dismisses it so the same instance can
 * be shown again later.
 */
package com.nd.sdp.qa.discuss.widgets;

import android.app.Dialog;
import android.content.Context;

import com.nd.sdp.qa.discuss.R;

public class CommonLoadingDialog {

    private final Dialog mLoadingDialog;


    private CommonLoadingDialog(Context context) {
        mLoadingDialog = new Dialog(context, R.style.EqaDialogLoadingStyle);
        mLoadingDialog.setContentView(R.layout.eqa_dlog_common_loading);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }

    public static final CommonLoadingDialog newInstance(Context context) {
        return new CommonLoadingDialog(context);
    }

    /**
     * Safe to call when the dialog is not showing.
     */
    public void hide() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void show() {
        if (mLoadingDialog == null) {
            return;
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }


}
