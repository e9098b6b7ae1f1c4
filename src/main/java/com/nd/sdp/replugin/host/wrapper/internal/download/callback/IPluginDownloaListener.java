package com.nd.sdp.replugin.host.wrapper.internal.download.callback;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.ele.android.download.core.ErrorType;

/**
 * Hears one plugin download: its start, progress, the downloaded file's path, a failure or a pause.
 */
public interface IPluginDownloaListener {
    void onStart(NDPluginInfo info);

    void onReStart(NDPluginInfo info);

    void onProgress(int progress);

    void onComplete(String path);

    void onError(ErrorType errorType);

    void onPause();
}
