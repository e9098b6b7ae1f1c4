/*
 * Binder stub that lets other processes or plugins hand a plugin list to an IPluginInfoService for
 * storage.
 */
package com.nd.sdp.replugin.host.wrapper.internal.repo;

import android.os.RemoteException;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.provider.IPluginInfoRegister;

import java.util.List;

public class PluginInfoRegister extends IPluginInfoRegister.Stub
{

    private IPluginInfoService mPluginInfoService;
    public PluginInfoRegister(IPluginInfoService pluginInfoService)
    {
        this.mPluginInfoService = pluginInfoService;
    }

    @Override
    public boolean registerPluginInfo(List<NDPluginInfo> list) throws RemoteException
    {
        mPluginInfoService.registerPluginListInfo(list);
        // Returns true unconditionally, since registerPluginListInfo reports no result.
        return true;
    }
}
