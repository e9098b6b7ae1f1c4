/*
 * Runtime exception wrapping a server ErrorEntry. The entry's message becomes the exception
 * message, and getCode exposes the entry's code, or "-1" when no entry is held.
 */
package com.nd.ele.collection.service.exception;

import com.nd.ele.collection.service.common.ErrorEntry;

/**
 * 内部错误异常
 */
public class InternalServerException extends RuntimeException {

    private ErrorEntry mErrorEntry;

    public InternalServerException(ErrorEntry data) {
        super(data.getMessage());

        this.mErrorEntry = data;

    }

    public String getCode() {
        if (mErrorEntry != null) {
            return mErrorEntry.getCode();
        } else {
            return "-1";
        }
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
