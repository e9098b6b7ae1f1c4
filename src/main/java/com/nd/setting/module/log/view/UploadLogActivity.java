/*
 * Transparent activity that exists only to run a log upload. On start it creates the presenter,
 * attaches itself as the view and triggers the upload check. If an older log exists, the bottom
 * LogCommitDialog lets the user choose a latest-only or a continued upload; either choice starts
 * the upload through the presenter and closes the dialog. Success, failure, the cancel button and
 * cancelling the dialog all end the activity.
 */
package com.nd.setting.module.log.view;

import android.os.Build;
import android.view.Gravity;

import com.nd.setting.base.BaseActivity;
import com.nd.setting.module.log.presenter.UploadLogPresenter;
import com.nd.setting.utils.ToastHelper;
import com.sdp.nd.social.settingui.R;

/**
 * 上传日志
 */

public class UploadLogActivity extends BaseActivity implements IUploadLogView {
    private LogCommitDialog mLogCommitDialog;
    private UploadLogPresenter mPresenter;

    @Override
    protected void initTheme() {
        setTheme(R.style.Setting_Transparent_Activity);
    }

    @Override
    protected boolean isActivityThemeTransparent() {
        return true;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.setting_upload_log_activity;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        initUploadLogDialog();
    }

    @Override
    protected void initData() {
        mPresenter = new UploadLogPresenter();
        mPresenter.attach(this);
        mPresenter.upload();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }

    private void initUploadLogDialog() {
        // Guards against creating a second dialog if this runs again.
        if (mLogCommitDialog != null) {
            return;
        }
        mLogCommitDialog = new LogCommitDialog(this);
        // Bottom gravity is set on the window here, and the dialog's init sets it again.
        mLogCommitDialog.getWindow().setGravity(Gravity.BOTTOM);
        mLogCommitDialog.setClickListener(new LogCommitDialog.ClickListenerInterface() {
            @Override
            public void doUploadLatestLog() {
                // The upload starts before the dialog is dismissed. Dismissal only triggers the
                // accessibility announcement below, so the activity stays open until the upload
                // reports back.
                mPresenter.doUploadLatestLog();
                mLogCommitDialog.dismiss();
            }

            @Override
            public void doContinueUploadLog() {
                mPresenter.doContinueUploadLog();
                mLogCommitDialog.dismiss();
            }

            @Override
            public void doCancelUploadLog() {
                // The cancel button closes the dialog and the activity without uploading anything.
                mLogCommitDialog.dismiss();
                finish();
            }

            @Override
            public void onCancelDialog() {
                // Back key or outside touch also finishes the activity, without starting an
                // upload.
                finish();
            }

            @Override
            public void onDismissDialog() {
                // announceForAccessibility needs API 16 (JELLY_BEAN), hence the version check. The
                // null checks skip the announcement when no window or decor view exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && getWindow() != null && getWindow().getDecorView() != null) {
                    getWindow().getDecorView().announceForAccessibility(getResources().getString(R.string.setting_cd_close_dialog));
                }
            }
        });
    }

    @Override
    public void showProgress() {
        // The start and in-progress callbacks both show the same loading message.
        showLoadDialog(getString(R.string.setting_log_uploading));
    }

    @Override
    public void hideProgress() {
        hideLoadDialog();
    }

    @Override
    public void onUploading() {
        showLoadDialog(getString(R.string.setting_log_uploading));
    }

    @Override
    public void showCommitDialog() {
        // Relies on initView having created the dialog before the presenter reports an old log.
        mLogCommitDialog.show();
    }

    @Override
    public void onSuccess(String str) {
        // Both outcomes show a toast and then finish the activity, so every completed upload run
        // closes this screen.
        ToastHelper.show(str);
        finish();
    }

    @Override
    public void onFail(String str) {
        ToastHelper.show(str);
        finish();
    }
}
