package com.nd.sdp.android.plugin.capability;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;

import java.util.List;

/**
 * Registers plugin infos with the host; true when the host took them.
 */
public interface IPluginInfoRegister {
    boolean registerNDPluginInfo(List<NDPluginInfo> pluginInfoList);
}
