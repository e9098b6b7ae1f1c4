/*
 * Checked exception reporting that a loaded component could not be initialized with the app
 * factory.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

public class RegisterException extends Exception {
    public RegisterException(String message) {
        super(message);
    }

    public RegisterException(Throwable cause) {
        super(cause);
    }
}
