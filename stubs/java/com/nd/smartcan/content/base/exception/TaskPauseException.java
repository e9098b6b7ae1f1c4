// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the failure that
// a paused transfer reports.
package com.nd.smartcan.content.base.exception;

public class TaskPauseException extends Exception {
    public TaskPauseException(String message) {
        super(message);
    }
}
