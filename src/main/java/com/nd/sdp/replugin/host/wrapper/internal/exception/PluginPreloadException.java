/*
 * Checked exception for preload failures, holding either a message alone or a message plus the
 * Throwable that caused it as its cause.
 */
package com.nd.sdp.replugin.host.wrapper.internal.exception;

/**
 * 插件预加载过程中的错误信息
 */

public class PluginPreloadException extends Exception {
    public PluginPreloadException(String detailMessage) {
        super(detailMessage);
    }

    public PluginPreloadException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
