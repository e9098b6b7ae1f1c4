/*
 * Runtime exception carrying an optional numeric code, a Retrofit error kind and its own message
 * field.
 */
package com.nd.hy.android.sdp.qa.service.exception;

import retrofit.RetrofitError;

public class BizException extends RuntimeException {
    public static final String DEFAULT_MESSAGE = "操作失败，请重试";

    private int code;

    /**
     * Shadows the Throwable message: getMessage returns this field, so the no-argument and
     * cause-only constructors give a null message.
     */
    private String message;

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

    public BizException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    public BizException(Throwable cause) {
        super(cause);
    }

    /**
     * A null msg is replaced by DEFAULT_MESSAGE here and in the Kind constructor; code stays 0 and
     * errorKind stays null unless these constructors set them.
     */
    public BizException(int code, String msg) {
        this.code = code;
        this.message = msg == null ? DEFAULT_MESSAGE : msg;
    }

    public BizException(RetrofitError.Kind errorKind, String msg) {
        this.errorKind = errorKind;
        this.message = msg == null ? DEFAULT_MESSAGE : msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
