/*
 * Checked exception raised from a PluginInfoCheckCode; only the code's name is kept, not the code
 * object itself.
 */
package com.nd.sdp.replugin.host.wrapper.internal.exception;

import com.nd.sdp.replugin.host.wrapper.constants.PluginInfoCheckCode;

/**
 * 插件信息校验错误
 * getMessage 返回当前错误的名称
 */

public class PluginInfoException extends Exception {
    public PluginInfoException(PluginInfoCheckCode code) {
        super(code.name());
    }
}
