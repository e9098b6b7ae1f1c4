/*
 * Business-level exception of the note module built on HermesException; each constructor only
 * forwards its message and cause and adds no fields or behaviour.
 */
package com.nd.ele.android.note.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * 业务异常类,一般通过ErrEntry包装服务端返回的异常
 *
 */
public class NoteBizException extends HermesException {

    public NoteBizException() {
    }

    public NoteBizException(String s) {
        super(s);
    }

    public NoteBizException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public NoteBizException(Throwable throwable) {
        super(throwable);
    }
}
