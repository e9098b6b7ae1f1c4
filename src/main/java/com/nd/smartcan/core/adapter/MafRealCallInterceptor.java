/*
 * Terminal interceptor that sends the request through the chain's NetworkClientExt and never calls
 * proceed. A 408 failure is retried once per instance; other ResourceExceptions are retried while
 * SecurityDelegate.handleError returns 1, up to the chain's retry limit; an IOException becomes a
 * ResourceException with status 1000.
 */
package com.nd.smartcan.core.adapter;

import com.nd.android.smartcan.network.NetworkClientExt;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.network.base.http.ClientResponse;

import java.io.IOException;

public class MafRealCallInterceptor implements IApfCrInterceptor {

	private static final String TAG = MafRealCallInterceptor.class.getSimpleName();
	private static final int DEFAULT_MAX_NUM_408_RETRIES = 1;
	
	/**
	 * Instance state, not per call: after one 408 retry on an instance, later 408s on it go to the
	 * error handler instead; MafRealCall builds a fresh instance per call.
	 */
	private int retries408 = 0;

	@Override
	public ClientResponse intercept(Chain chain) throws ResourceException {
		NetworkRequest networkRequest = chain.getNetworkRequest();
		IExtendedRequestDelegate extendedRequestDelegate = chain
				.getExtendedRequestDelegate();
		NetworkClientExt networkClient = chain.getNetworkClient();
		int retryCount = 0;
		while (true) {
			try {
				return networkClient.request(networkRequest);
			} catch (ResourceException e) {
				if (e.getStatus().getCode() == 408
						&& retries408 < DEFAULT_MAX_NUM_408_RETRIES) {
					retries408++;
					Logger.i(TAG, "MafRealCallInterceptor 返回408 重试");
					continue;
				}

				if (SecurityDelegate.getInstance().handleError(
						extendedRequestDelegate, e) == 1) {
					retryCount++;
					// With a retry limit of 2, failures for which handleError returns 1 are
					// retried at counts 1 and 2, and the third such failure is rethrown.
					if (retryCount <= chain.getMaxRetryTime()) {
						Logger.i(TAG, "MafRealCallInterceptor 重试次数： " + retryCount);
						continue;
					}
				}
				throw e;

			} catch (IOException e) {
				Logger.e(TAG,
						networkRequest.getUrl() + " 请求异常， e :"
								+ e.getMessage());
				Status status = new Status(1000, e.getMessage());
				throw new ResourceException(status);
			}
		}
	}

	@Override
	public int getFlag() {
		return FLAG_SAFE_MODE_INTERCEPTOR;
	}

}
