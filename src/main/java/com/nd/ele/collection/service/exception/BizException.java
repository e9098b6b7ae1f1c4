/*
 * Business-level runtime exception carrying an optional numeric code or Retrofit error kind, plus
 * a message that getMessage returns in place of the superclass message.
 */
package com.nd.ele.collection.service.exception;

import retrofit.RetrofitError;

/**
 * 业务异常
 */
public class BizException extends RuntimeException {

	private int code;

	/** 操作失败，请重试 */
	private final static String DEFAULT_MESSAGE = "操作失败，请重试";

	/**
	 * Shadows the superclass message. The Throwable-only and no-argument constructors leave it
	 * null, so getMessage then returns null even when the cause has text.
	 */
	private String message;

    private RetrofitError.Kind errorKind;

    public BizException() {
	}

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

	public BizException(int code, String message) {
		this.code = code;
		// A null message falls back to the default retry text; the same rule applies in the
		// error-kind constructor.
		this.message = message != null ? message : DEFAULT_MESSAGE;
	}

    public BizException(RetrofitError.Kind errKind, String message) {
        this.errorKind = errKind;
        this.message = message != null ? message : DEFAULT_MESSAGE;
    }

	/**
	 * 错误代码
	 * 
	 * @return
	 */
	public int getCode() {
		return code;
	}

	/**
	 * 错误描述
	 * 
	 * @return
	 */
	@Override
	public String getMessage() {
		return message;
	}

}
