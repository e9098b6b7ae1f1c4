/*
 * Registers a list of plugin descriptions through a global binder looked up in RePlugin by name,
 * wrapped in the AIDL-generated proxy, in one cross-process call. It returns false when the binder
 * is missing or the call throws RemoteException, and otherwise the remote result.
 */
package com.nd.sdp.replugin.host.wrapper.capability;

import android.os.IBinder;
import android.os.RemoteException;

import com.nd.sdp.android.plugin.capability.IPluginInfoRegister;
import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.qihoo360.replugin.RePlugin;

import java.util.List;

/**
 * 动态注册PluginInfo
 */
public class IPluginInfoRegiserImpl implements IPluginInfoRegister {

    private static final String TAG = "TAG_REPLUGIN_WRAPPER";

    @Override
    public boolean registerNDPluginInfo(List<NDPluginInfo> pluginInfoList) {
        IBinder binder = RePlugin.getGlobalBinder("GLOBAL_BINDER_PLUGIN_INFO_REGISTER");
        if (binder == null) {
            LogX.logError(TAG, "registerNDPluginInfo cannot get global binder");
            return false;
        }

        // Fully qualified because the capability interface imported above has the same simple
        // name.
        com.nd.sdp.replugin.host.wrapper.provider.IPluginInfoRegister pluginInfoRegister =
                com.nd.sdp.replugin.host.wrapper.provider.IPluginInfoRegister.Stub.asInterface(binder);
        try {
            return pluginInfoRegister.registerPluginInfo(pluginInfoList);
        } catch (RemoteException e) {
            LogX.logError(TAG, e.getMessage());
            e.printStackTrace();
        }
        // Reached only after a RemoteException.
        return false;
    }
}
