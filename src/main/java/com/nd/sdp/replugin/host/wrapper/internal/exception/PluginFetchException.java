/*
 * Checked exception that carries only a text message about a failed plugin fetch.
 */
package com.nd.sdp.replugin.host.wrapper.internal.exception;

public class PluginFetchException extends Exception {
    public PluginFetchException(String msg) {
        super(msg);
    }
}
