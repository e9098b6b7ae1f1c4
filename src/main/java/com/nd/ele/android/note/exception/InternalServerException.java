/*
 * Unchecked exception wrapping a server ErrorEntry: the entry's message becomes the exception
 * message, and getCode and getErrorEntry give the entry back to handlers.
 */
package com.nd.ele.android.note.exception;

import com.nd.ele.android.note.service.api.ErrorEntry;

/**
 * 服务端返回错误,服务端约定
 *
 */
public class InternalServerException extends RuntimeException {

    private ErrorEntry mErrorEntry;

    public InternalServerException(ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        this.mErrorEntry = errorEntry;
    }

    public String getCode() {
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
