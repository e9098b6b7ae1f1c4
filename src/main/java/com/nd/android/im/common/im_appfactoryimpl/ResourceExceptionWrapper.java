/*
 * Adapts a restful ResourceException to the proxy layer's ProxyException, reading the status code,
 * message and extra error code from the wrapped exception on each call.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

public class ResourceExceptionWrapper extends ProxyException{
	
	protected ResourceException mException;
	
	ResourceExceptionWrapper(ResourceException extraError) {
		super(extraError);
		this.mException = extraError;
	}

	@Override
	public int getCode() {
		return mException.getStatus().getCode();
	}

	@Override
	public String getMessage() {
		return mException.getMessage();
	}

	@Override
	public String getErrorCode() {
		ExtraErrorInfo errInfo = mException.getExtraErrorInfo();
		// Returns null when the server sent no extra error info.
		return errInfo != null ? errInfo.getCode() : null;
	}

	@Override
	public Throwable getExceptionObject() {
		return mException;
	}
}
