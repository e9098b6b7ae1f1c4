/*
 * Holds what NDPluginDownloadService needs to route an engine callback: the task id, the plugin
 * being downloaded and the listener to notify. Equality and hash code use only the task id and the
 * plugin info. Two entries for the same task and plugin therefore compare equal even when their
 * listeners differ.
 */
package com.nd.sdp.replugin.host.wrapper.internal.download.bean;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.internal.download.callback.IPluginDownloaListener;

import java.util.Arrays;

public class PluginDownloadTask {
    private long taskId;
    private NDPluginInfo pluginInfo;
    /**
     * Set only in the constructor; unlike the other two fields it has no setter.
     */
    private IPluginDownloaListener mDownloadAndInstallListener;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public PluginDownloadTask(long taskId, NDPluginInfo pluginInfo, IPluginDownloaListener mDownloadAndInstallListener) {
        this.taskId = taskId;
        this.pluginInfo = pluginInfo;
        this.mDownloadAndInstallListener = mDownloadAndInstallListener;
    }

    public NDPluginInfo getPluginInfo() {
        return pluginInfo;
    }

    public void setPluginInfo(NDPluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
    }

    @Override
    public int hashCode() {
        // Boxes the id and combines it with the plugin's hash, matching the two fields that equals
        // compares.
        return Arrays.hashCode(new Object[]{taskId, pluginInfo});
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof PluginDownloadTask) {
            PluginDownloadTask other = (PluginDownloadTask) obj;

            return taskId != other.getTaskId() ? false : pluginInfo.equals(other.getPluginInfo());
        } else {
            return false;
        }
    }

    public IPluginDownloaListener getDownloadAndInstallListener() {
        return mDownloadAndInstallListener;
    }

}
