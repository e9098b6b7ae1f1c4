package com.nd.setting.module.log.model;

/**
 * Told how an upload of the app's logs goes.
 */
public interface IUploadCallback {
    /** Logs of an earlier upload are still kept: the person chooses to send them or the latest. */
    void onExistOldLog();

    void onStart();

    void onUploading();

    void onFail(Exception e);

    void onSuccess();
}
