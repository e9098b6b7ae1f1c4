/*
 * Unchecked exception that signals a network failure. Its constructors pass the message and cause
 * straight to RuntimeException.
 */
package com.nd.ele.collection.service.exception;

/**
 * RuntimeException - 网络异常
 */
public class NetworkException extends RuntimeException {

	public NetworkException() {
		super();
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
