/*
 * System-level counterpart of the business exception, also a HermesException; its constructors
 * forward message and cause unchanged, so catch blocks can tell system faults apart by type.
 */
package com.nd.ele.android.note.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * sdk 内系统异常
 *
 */
@SuppressWarnings("unused")
public class SysException extends HermesException {


    public SysException() {
    }

    public SysException(String s) {
        super(s);
    }

    public SysException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public SysException(Throwable throwable) {
        super(throwable);
    }
}
