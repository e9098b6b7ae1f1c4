/*
 * Unchecked exception that carries a message plus either an integer code or a Retrofit error kind.
 * getMessage is overridden to read this class's own message field, not the message held by
 * RuntimeException, so what it returns depends on which constructor ran.
 */
package com.nd.hy.elearnig.certificate.sdk.request.exception;

import retrofit.RetrofitError;

public class BizException extends RuntimeException {

    /**
     * 当前应用被屏蔽
     */
    public static final String ACCESS_DENIED = "WAF/ACCESS_DENIED";

    /**
     * Read by getMessage. Only constructors taking a String set it, so the no-arg and
     * Throwable-only constructors leave getMessage returning null.
     */
    private String message;
    private int code;
    private static final String DEFAULT_MESSAGE = "unknown error, please try again";

    /**
     * 敏感词汇错误码
     */
    public static final int SENSITIVE_WORD_ERROR_CODE = 50004;

    public BizException() {
    }

    private RetrofitError.Kind errorKind;

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
    }

    public BizException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    public BizException(Throwable throwable) {
        super(throwable);
    }

    /**
     * The code stays 0 and errorKind stays null unless the matching constructor is used. A null
     * message becomes DEFAULT_MESSAGE here, and no cause or super message is set.
     */
    public BizException(int code, String message) {
        this.code = code;
        this.message = message != null ? message : DEFAULT_MESSAGE;
    }

    public BizException(RetrofitError.Kind errorKind, String message) {
        this.errorKind = errorKind;
        this.message = message != null ? message : DEFAULT_MESSAGE;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
