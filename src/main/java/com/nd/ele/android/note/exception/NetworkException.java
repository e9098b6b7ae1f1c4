/*
 * Unchecked exception for locally raised network failures; each constructor passes message and
 * cause straight to RuntimeException, so callers need no throws clause.
 */
package com.nd.ele.android.note.exception;

/**
 * 没有网络等人为定义的异常类,一些错误处理,直接封装此类
 *
 */
@SuppressWarnings("unused")
public class NetworkException extends RuntimeException {

    public NetworkException() {
    }

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }
}
