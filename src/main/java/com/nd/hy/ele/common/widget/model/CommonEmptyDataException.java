package com.nd.hy.ele.common.widget.model;

/**
 * A request that succeeded with nothing to show; its message, if any, is the empty state's text.
 */
public class CommonEmptyDataException extends RuntimeException {
    public CommonEmptyDataException(String message) {
        super(message);
    }
}
