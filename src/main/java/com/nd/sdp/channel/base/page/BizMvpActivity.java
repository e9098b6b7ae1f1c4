/*
 * Base MVP activity for channel pages. Before creation it sets the theme and status bar colour and
 * builds a loading dialog. Subclasses toggle that dialog with showLoading and hideLoading.
 * Exposure is reported through BuryPointHelper on pause and resume.
 */
package com.nd.sdp.channel.base.page;

import android.app.Dialog;
import android.os.Bundle;

import com.nd.hy.ele.channel.R;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.spanner.core.view.BaseMvpActivity;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

/**
 * 业务基础 Activity
 */
public abstract class BizMvpActivity<V extends BizContract.Viewer, P extends BizContract.Presenter<V>> extends BaseMvpActivity<V, P> {

    /**
     * Built in onWouldCreated; the null checks in showLoading and hideLoading cover calls made
     * before that point.
     */
    protected Dialog loadingDialog;

    @Override
    protected void onWouldCreated(Bundle savedInstanceState) {
        setTheme(R.style.CommonBase_Theme);
        CommonStatusBarUtils.setDefaultWindowStatusBarColor(this);

        loadingDialog = new Dialog(this, R.style.ElLoadingDialog);
        loadingDialog.setContentView(R.layout.el_channel_dialog_loading);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BuryPointHelper.triggerExplore(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BuryPointHelper.triggerExplore(this, false);
    }

    protected void showLoading() {
        // The isShowing check keeps repeated calls from showing the dialog again while it is
        // already visible.
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
    }

    /**
     * Dismissing is not guarded by isShowing, so calling this when the dialog is already hidden
     * simply dismisses it again.
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
