/*
 * Carries a failed request's error kind, business code, user-facing message, raw server message
 * and HTTP status as one unchecked exception. The shorter constructors chain down to the
 * five-argument one, filling a default at each step, and both message getters are overridden so
 * any code reading getMessage gets the user-facing text.
 */
package com.nd.hy.ele.common.widget.model;

import retrofit.RetrofitError;

public class CommonBizException extends RuntimeException {

    private RetrofitError.Kind errorKind;
    private String             code;
    private String             displayMessage;
    private String             originMessage;
    private int                httpCode;

    /**
     * Defaults the kind to UNEXPECTED, and through the next constructors the code to CODE_UNKNOWN
     * and the HTTP status to 0.
     */
    public CommonBizException(String message) {
        this(RetrofitError.Kind.UNEXPECTED, message, "");
    }

    public CommonBizException(RetrofitError.Kind kind, String displayMessage, String originMessage) {
        this(kind, "CODE_UNKNOWN", displayMessage, originMessage);
    }

    public CommonBizException(RetrofitError.Kind kind, String code, String message, String originMessage) {
        this(kind, code, message, originMessage, 0);
    }

    public CommonBizException(RetrofitError.Kind errorKind, String code, String displayMessage, String originMessage, int httpCode) {
        // No message is passed to the superclass; getMessage and getLocalizedMessage return
        // displayMessage instead.
        super();
        this.errorKind = errorKind;
        this.code = code;
        this.displayMessage = displayMessage;
        this.originMessage = originMessage;
        this.httpCode = httpCode;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getOriginMessage() {
        return originMessage;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    @Override
    public String getMessage() {
        return getDisplayMessage();
    }

    @Override
    public String getLocalizedMessage() {
        return getDisplayMessage();
    }

    public int getHttpCode() {
        return httpCode;
    }
}
