/*
 * Unchecked exception that carries a message together with either a numeric code or a Retrofit
 * error kind. Its own getMessage override returns the stored message field instead of the text
 * kept by RuntimeException.
 */
package com.nd.ele.android.note.service.exception;

import retrofit.RetrofitError;

/**
 * 业务异常
 */

public class BizException extends RuntimeException {

    /**
     * Stays 0 unless the (int, String) constructor is used.
     */
    private int code;

    private String message;

    public static final String DEFAULT_MESSAGE = "操作失败，请重试";

    /**
     * Null unless the (Kind, String) constructor is used; callers read it through getErrorKind.
     */
    private RetrofitError.Kind errorKind;

    public BizException() {
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    public BizException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    public BizException(String message) {
        super(message);
        this.message = message;
    }

    public BizException(Throwable cause) {
        super(cause);
    }

    public BizException(int code, String message) {
        this.code = code;
        // A null message falls back to DEFAULT_MESSAGE here and in the Kind constructor, but the
        // single-String constructors keep null.
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public BizException(RetrofitError.Kind errorKind, String message) {
        this.errorKind = errorKind;
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        // Returns the field, so the no-arg and cause-only constructors give null even when a cause
        // is present.
        return message;
    }
}
