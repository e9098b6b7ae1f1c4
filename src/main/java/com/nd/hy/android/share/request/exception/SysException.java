/*
 * System-level exception built on HermesException; each constructor only forwards its message and
 * cause to the matching HermesException constructor, adding no state.
 */
package com.nd.hy.android.share.request.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * 系统异常
 */
public class SysException extends HermesException {

    public SysException() {
    }

    public SysException(String detailMessage) {
        super(detailMessage);
    }

    public SysException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SysException(Throwable throwable) {
        super(throwable);
    }
}
