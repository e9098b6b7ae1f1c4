package com.nd.apf.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.apf.update.Constant;
import com.nd.apf.update.Constant.UpdateState;
import com.nd.apf.update.UpdateControl;
import com.nd.apf.update.command.interfaces.ICommand;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Hears the download service's local broadcasts and hands each state to the current update's command.
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = DownloadBroadcastReceiver.class.getSimpleName();

    public DownloadBroadcastReceiver(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        if (UpdateControl.instance().getUpdateBuilder() == null) {
            return;
        }
        ICommand command = UpdateControl.instance().getUpdateBuilder().getCommand();
        UpdateState state;
        try {
            state = UpdateState.valueOf(intent.getStringExtra(Constant.KEY_DOWN_STATUS));
        } catch (Exception e) {
            Logger.w(TAG, "no download state in " + intent);
            return;
        }
        Object extra = intent.getSerializableExtra(Constant.KEY_EXTRA);
        Map<String, Object> extras = extra instanceof Map ? (Map<String, Object>) extra : new HashMap<String, Object>();
        switch (state) {
            case DOWNLOADING:
                Object progress = extras.get(Constant.KEY_DOWNLOAD_PROGRESS);
                command.onDownloadProgress(progress instanceof Integer ? (Integer) progress : 0);
                break;
            case DOWNLOAD_FINISH:
                command.onDownloadSuccess(extras);
                break;
            case DOWNLOAD_AUTO_PAUSE:
            case DOWNLOAD_MANUAL_PAUSE:
                command.onDownloadPause(state, extras);
                break;
            case DOWNLOAD_BEGIN_FAIL:
            case DOWNLOAD_FAILED:
                command.onDownloadFailed(state, extras);
                break;
            default:
                UpdateControl.instance().getUIObsManager().notifyObsStatus(state, extras);
                break;
        }
    }
}
