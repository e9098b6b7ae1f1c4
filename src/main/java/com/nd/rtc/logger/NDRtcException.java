/*
 * Throwable that carries a string error code along with either a message or a cause. It extends
 * Throwable directly, so catching Exception will not catch it.
 */
package com.nd.rtc.logger;

public final class NDRtcException extends Throwable
{
	public final String getErrorCode()
	{
		return errorCode;
	}

	public NDRtcException(String errorCode, String detailMessage)
	{
		super(detailMessage);
		this.errorCode = errorCode;
	}

	public NDRtcException(String errorCode, Throwable cause)
	{
		super(cause);
		this.errorCode = errorCode;
	}

	private final String errorCode;
}
