/*
 * Checked exception thrown by the fetchers, carrying either a message or a cause.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.config;

public class FetchException extends Exception{

    public FetchException(String message) {
        super(message);
    }

    public FetchException(Throwable cause) {
        super(cause);
    }
}
