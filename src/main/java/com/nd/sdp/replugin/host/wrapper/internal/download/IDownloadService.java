package com.nd.sdp.replugin.host.wrapper.internal.download;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.internal.download.callback.IPluginDownloaListener;

/**
 * Downloads plugin packages.
 */
public interface IDownloadService {
    void startDownload(NDPluginInfo pluginInfo, IPluginDownloaListener listener);

    void cancelDownloadTask(NDPluginInfo pluginInfo);

    void delete(NDPluginInfo pluginInfo);
}
