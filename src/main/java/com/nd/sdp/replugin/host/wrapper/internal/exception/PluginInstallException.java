/*
 * Checked exception for plugin install failures that can carry either an InstallCode or just free
 * text.
 */
package com.nd.sdp.replugin.host.wrapper.internal.exception;

import com.nd.sdp.replugin.host.wrapper.constants.InstallCode;

/**
 * 插件安装过程中的错误码
 * getMessage 返回当前错误的名称
 * getCode    返回对应错误的code
 */

public class PluginInstallException extends Exception {
    private InstallCode mCode;

    public PluginInstallException(InstallCode code) {
        super(code.name());
        mCode = code;
    }

    /**
     * Leaves mCode unset, so getCode returns null for exceptions built this way.
     */
    public PluginInstallException(String message) {
        super(message);
    }

    public InstallCode getCode() {
        return mCode;
    }
}
