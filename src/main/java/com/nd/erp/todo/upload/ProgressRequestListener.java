package com.nd.erp.todo.upload;

/**
 * Told how far an upload's body has been written: its size, the bytes still to send, and whether it is done.
 */
public interface ProgressRequestListener {
    void onRequestProgress(long totalBytes, long remainingBytes, boolean done);
}
