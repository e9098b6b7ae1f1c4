/*
 * Checked exception for group config failures, carrying a message and an optional cause.
 */
package com.nd.android.im.groupconfig;

public class GroupConfigException extends Exception {

    public GroupConfigException(String message) {
        super(message);
    }

    public GroupConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
