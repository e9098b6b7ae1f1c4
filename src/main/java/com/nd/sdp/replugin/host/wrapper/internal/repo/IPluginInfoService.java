package com.nd.sdp.replugin.host.wrapper.internal.repo;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;

import java.util.List;

/**
 * The plugin list: the configured plugins merged with the install records.
 */
public interface IPluginInfoService {
    List<NDPluginInfo> getAllList();

    void registerPluginListInfo(List<NDPluginInfo> list);

    NDPluginInfo getNDPluinInfoByName(String name);
}
