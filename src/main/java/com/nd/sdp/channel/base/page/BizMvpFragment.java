/*
 * Base MVP fragment for channel pages. It builds a loading dialog in onCreate, restores fields
 * through RestoreUtil once the view exists, and reports exposure through BuryPointHelper on pause
 * and resume. showLoading and hideLoading act on that dialog only after onCreate has set it.
 * Launch data comes from saved state when present; otherwise it is the activity extras overlaid
 * with the fragment arguments.
 */
package com.nd.sdp.channel.base.page;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.ele.channel.R;
import com.nd.sdp.spanner.core.view.BaseMvpFragment;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

/**
 * 业务基础 Fragment
 */
public abstract class BizMvpFragment<V extends BizContract.Viewer, P extends BizContract.Presenter<V>> extends BaseMvpFragment<V, P> {
    protected Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog uses the fragment's context, so it must be created after attachment; onCreate
        // is the earliest point used here.
        loadingDialog = new Dialog(getContext(), R.style.ElLoadingDialog);
        loadingDialog.setContentView(R.layout.el_channel_dialog_loading);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RestoreUtil.loadState(getBundle(savedInstanceState), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BuryPointHelper.triggerExplore(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        BuryPointHelper.triggerExplore(this, false);
    }

    protected void showLoading() {
        // Both this and hideLoading do nothing while loadingDialog is still null, before onCreate.
        // The isShowing check keeps a visible dialog from being shown again.
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A non-null saved state is returned unchanged. Otherwise intent extras are copied first and
     * arguments second, so arguments override extras on the same key; for example, channel_id "1"
     * in the extras and "2" in the arguments gives "2".
     */
    private Bundle getBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return savedInstanceState;
        }

        Bundle bundle = new Bundle();
        Bundle extra = this.getActivity().getIntent().getExtras();
        if (extra != null) {
            bundle.putAll(extra);
        }
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        return bundle;
    }
}
