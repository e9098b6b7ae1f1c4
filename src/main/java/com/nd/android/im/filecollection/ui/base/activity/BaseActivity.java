/*
 * Base activity that implements the shared view callbacks presenters use: finishing, a blocking
 * progress dialog, and toasts, including turning an exception into a display message. The toolbar
 * home item is routed to onBackPressed, so a subclass that overrides back handling controls the up
 * arrow too.
 */
package com.nd.android.im.filecollection.ui.base.activity;

import android.content.Context;
import android.view.MenuItem;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.cscollectionui.R;
import com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.im.common.utils.exception.ExceptionUtils;

public abstract class BaseActivity extends CommonBaseCompatActivity implements IBasePresenter.IBaseView {
    /**
     * Built lazily on the first showPending call and reused afterwards, so the content text set on
     * that first call stays for later calls.
     */
    private MaterialDialog mProgressDialog;

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showPending(int strResId) {
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .progressIndeterminateStyle(false)
                    .content(strResId)
                    .build();
        }

        mProgressDialog.show();
    }

    @Override
    public void dismissPending() {
        // Does nothing if showPending has never run.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void toast(int strResId) {
        Toast.makeText(this, strResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(Throwable e, int defaultResId) {
        String msg = ExceptionUtils.getDisplayMessage(this, e);
        if (msg != null) {
            if ("MESSAGE.FILE_NOT_NEED_MOVE".equals(msg)) {
                msg = getResources().getString(R.string.cscollection_file_no_need_move);
            }
            toast(msg);
        } else {
            toast(defaultResId);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
