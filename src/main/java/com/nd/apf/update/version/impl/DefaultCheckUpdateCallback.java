package com.nd.apf.update.version.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.apf.update.Constant;
import com.nd.apf.update.UpdateControl;
import com.nd.apf.update.builder.UpdateBuilder;
import com.nd.apf.update.version.VersionTools;
import com.nd.apf.update.version.interfaces.ICheckUpdateCallback;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Hands the result of an update check to the builder's command: a newer version to onCheckUpdateSuccess, anything
 * else to onCheckUpdateFailed with its state; and tells the builder's receiver whether there is an update.
 */
public class DefaultCheckUpdateCallback implements ICheckUpdateCallback {
    private static final String TAG = DefaultCheckUpdateCallback.class.getSimpleName();

    private final Context mContext;
    private final UpdateBuilder mBuilder;

    public DefaultCheckUpdateCallback(Context context, UpdateBuilder builder) {
        mContext = context;
        mBuilder = builder;
    }

    @Override
    public void onRequestSuccess(int code) {
        UpdateControl.instance().setLastRequestTime();
    }

    @Override
    public void onRequestFailure(int code, String message) {
        Logger.w(TAG, "version request failed: code = " + code + ", message = " + message);
        UpdateControl.instance().sendNeedUpdateBroadcast(mContext, mBuilder.getInterruptReceiverClassName(), false, null);
        mBuilder.getCommand().onCheckUpdateFailed(Constant.UpdateState.CHECK_UPDATE_REQUEST_ERROR, message);
    }

    @Override
    public void onSuccess(IVersionInfo versionInfo) {
        if (versionInfo == null) {
            UpdateControl.instance().sendNeedUpdateBroadcast(mContext, mBuilder.getInterruptReceiverClassName(), false, null);
            mBuilder.getCommand().onCheckUpdateFailed(Constant.UpdateState.CHECK_UPDATE_LATEST, "no version offered");
            return;
        }
        UpdateControl.instance().setVersionInfo(versionInfo);
        if (UpdateControl.instance().isArchivePatchAvailable() && versionInfo instanceof DefaultVersionInfo) {
            ((DefaultVersionInfo) versionInfo).updatePatchInfo(Constant.PATCH_TOOL_ARCHIVE_PATCHER);
        }
        SharedPreferences sp = mContext.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(Constant.IS_LAST_REQUEST_FORCE, versionInfo.isForceUpdate())
                .putString(Constant.LAST_REQUEST_VERSION_CODE, versionInfo.getVersionCode()).apply();
        boolean needUpdate = VersionTools.needUpdate(mContext, versionInfo, mBuilder.isMultiCheck());
        UpdateControl.instance().sendNeedUpdateBroadcast(mContext, mBuilder.getInterruptReceiverClassName(), needUpdate, versionInfo);
        if (needUpdate) {
            mBuilder.getCommand().onCheckUpdateSuccess(versionInfo);
        } else {
            mBuilder.getCommand().onCheckUpdateFailed(Constant.UpdateState.CHECK_UPDATE_LATEST, "already the latest version");
        }
    }

    @Override
    public void onException(Exception exception) {
        UpdateControl.instance().sendNeedUpdateBroadcast(mContext, mBuilder.getInterruptReceiverClassName(), false, null);
        mBuilder.getCommand().onCheckUpdateFailed(Constant.UpdateState.CHECK_UPDATE_EXCEPTION, exception.getMessage());
    }
}
