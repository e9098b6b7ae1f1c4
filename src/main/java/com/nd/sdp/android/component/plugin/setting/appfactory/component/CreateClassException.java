/*
 * Checked exception reporting that a plugin component class could not be loaded, instantiated or
 * accepted as a ComponentBase.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

public class CreateClassException extends Exception {
    public CreateClassException(String message) {
        super(message);
    }

    public CreateClassException(Throwable cause) {
        super(cause);
    }
}
