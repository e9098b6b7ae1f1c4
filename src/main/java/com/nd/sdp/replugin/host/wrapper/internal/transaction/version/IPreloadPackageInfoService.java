package com.nd.sdp.replugin.host.wrapper.internal.transaction.version;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean.PluginDLBean;

import java.util.List;

import rx.Observable;

/**
 * The update server's plugin list and the package of one listed plugin.
 */
public interface IPreloadPackageInfoService {
    Observable<List<PluginDLBean>> fetchVersionList();

    Observable<NDPluginInfo> getDownloadInformation(String pluginName, String versionUrl);
}
