package com.nd.apf.update.command.interfaces;

import com.nd.apf.update.Constant.UpdateState;
import com.nd.apf.update.version.interfaces.IVersionInfo;

import java.util.Map;

/**
 * What the updater does at each step of an update: check, download, patch, and the end of it.
 */
public interface ICommand {
    void onCheckUpdateFailed(UpdateState state, String message);

    void onCheckUpdateSuccess(IVersionInfo versionInfo);

    void onDownloadProgress(int progress);

    void onDownloadPause(UpdateState state, Map<String, Object> extras);

    void onDownloadFailed(UpdateState state, Map<String, Object> extras);

    void onDownloadSuccess(Map<String, Object> extras);

    void onPatchFailed(String message);

    void onPatchSuccess(String apkPath);

    void done(String message);
}
