/*
 * Result codes for plugin-info checks, covering missing fields, unreachable URLs and network or
 * download failures.
 */
package com.nd.sdp.replugin.host.wrapper.constants;

/**
 * 检查插件信息的返回错误信息
 */
public enum PluginInfoCheckCode {
    EMPTY,
    MD5_NOT_FOUND,
    DOWNLOAD_URL_NOT_FOUND,
    URL_NOT_AVAILABLE,
    PLUGIN_INFO_NOT_FOUND,
    NAME_NOT_FOUND,
    NO_NETWORK,
    NETWORK_ABORT,
    DOWNLOAD_INTERNAL_ERROR,
    UPDATE_TIME_NOT_FOUND;
}
