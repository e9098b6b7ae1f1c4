/*
 * Forwards RePlugin's install-succeeded and install-failed events to listeners registered through
 * addInstallListener, while the other overridden events are left empty.
 */
package com.nd.sdp.replugin.host.wrapper.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.replugin.host.wrapper.internal.download.callback.IPluginInstallCallback;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.model.PluginInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于转发replugin提供的回调项
 */
public class RepluginEventWrapperCallbacks extends RePluginEventCallbacks {
    private static final String TAG = "RepluginEventWrapperCallbacks";
    /**
     * Copy-on-write so listeners can be added or removed while a dispatch loop runs. Each loop
     * walks the snapshot taken when it started, so a listener added mid-dispatch only hears later
     * events.
     */
    private List<IPluginInstallCallback> mInstallListeners = new CopyOnWriteArrayList<>();

    public RepluginEventWrapperCallbacks(Context context) {
        super(context);
    }

    /**
     * This and the other empty overrides ignore their events.
     */
    @Override
    public void onStartActivityCompleted(String plugin, String activity, boolean result) {

    }

    @Override
    public void onBinderReleased() {

    }

    @Override
    public void onInstallPluginFailed(String path, InstallResult result) {
        // Listeners are called in registration order, on the thread that delivered the event.
        for (IPluginInstallCallback callback : mInstallListeners) {
            callback.onInstallPluginFailed(path, result);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onInstallPluginSucceed(PluginInfo info) {
        for (IPluginInstallCallback callback : mInstallListeners) {
            callback.onInstallPluginSucceed(info);
        }
    }

    @Override
    public void onPrepareAllocPitActivity(Intent in) {

    }

    @Override
    public void onPrepareStartPitActivity(Context context, Intent in, Intent pit) {

    }

    public void addInstallListener(IPluginInstallCallback listener) {
        // Null listeners are dropped. The same listener added twice is notified twice, and each
        // remove call takes out one entry.
        if (listener != null) {
            mInstallListeners.add(listener);
        }
    }

    public void removeInstallListener(IPluginInstallCallback listener) {
        mInstallListeners.remove(listener);
    }
}
