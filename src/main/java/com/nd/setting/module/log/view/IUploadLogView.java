package com.nd.setting.module.log.view;

/**
 * The log upload page as its presenter drives it.
 */
public interface IUploadLogView {
    void showProgress();

    void hideProgress();

    void onUploading();

    void showCommitDialog();

    void onSuccess(String message);

    void onFail(String message);
}
