package com.nd.smartcan.datatransfer.SelfException;

/**
 * A transfer was asked for while the same one is still running.
 */
public class DuplicateTaskException extends Exception {
    public DuplicateTaskException(String message) {
        super(message);
    }
}
