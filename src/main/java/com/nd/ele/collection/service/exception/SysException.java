/*
 * Exception for system-level failures such as unreadable response data. It extends
 * HermesException, and each constructor forwards its message and cause to it.
 */
package com.nd.ele.collection.service.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

public class SysException extends HermesException {

    public SysException() {
        super();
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
