/*
 * Exception carrying a Status, optional extra error info, and the OkHttp response or the
 * deprecated Apache response linked to it.
 */
package com.nd.smartcan.core.restful;

import android.text.TextUtils;

import okhttp3.Response;

import org.apache.http.HttpResponse;

/**
 * 客户端资源处理异常类
 * */
public class ResourceException extends Exception {
	@Deprecated
	private HttpResponse httpResponse;
	private Response response;

	private static final long serialVersionUID = 1L;
	
	private Status mStatus;
	private ExtraErrorInfo mExtraErrorInfo;

	/**
	 * @param status
	 *            指定此异常状态;
	 **/
	public ResourceException(Status status) {
		mStatus = status;
	}

	/** 获取异常状态 **/
	public Status getStatus() {
		return mStatus;
	}

	public ExtraErrorInfo getExtraErrorInfo() {
		return mExtraErrorInfo;
	}

	public void setExtraErrorInfo(ExtraErrorInfo info) {
		mExtraErrorInfo = info;
	}

	/**
	 * Prefers the extra error message, then the status description, then the plain Exception
	 * message, skipping any that are empty.
	 */
	@Override
	public String getMessage() {
		ExtraErrorInfo error = this.mExtraErrorInfo;
		String message = error != null ? error.getMessage() : null;
		if (!TextUtils.isEmpty(message)) {
			return message;
		} else {
			Status status = this.mStatus;
			String statusDes = status != null ? status.getDescription() : null;
			return !TextUtils.isEmpty(statusDes) ? statusDes : super.getMessage();
		}
	}

	/**
	 * Builds the error for a response body that could not be converted. Non-empty response content
	 * is appended to the description, and a non-null cause is kept through initCause.
	 */
	static ResourceException createJsonConvertException(String responseContent, Throwable cause) {
		// A fresh Status with the same code receives the description, so the shared constant's own
		// description is left unchanged.
		Status status = new Status(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getCode());
		if (responseContent != null && responseContent.length() > 0) {
			status.setDescription(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getDescription() + "  response content: " + responseContent);
		}
		ResourceException resourceException = new ResourceException(status);
		if (cause != null) {
			resourceException.initCause(cause);
		}
		return resourceException;
	}

	@Deprecated
	public HttpResponse getHttpResponse() {
		return httpResponse;
	}

	@Deprecated
	public void setHttpResponse(HttpResponse httpResponse) {
		this.httpResponse = httpResponse;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public Response getResponse() {
		return response;
	}
}
