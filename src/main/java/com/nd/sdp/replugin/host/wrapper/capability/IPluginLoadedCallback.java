package com.nd.sdp.replugin.host.wrapper.capability;

/**
 * 插件加载结果回调
 */
public interface IPluginLoadedCallback {
    /** 后台预装插件加载完毕 */
    void onBackgroundPluginLoaded();

    /** 插件加载成功 */
    void onPluginLoadedComplete();

    /** 插件加载失败 */
    void onPluginLoadedFailed();

}
