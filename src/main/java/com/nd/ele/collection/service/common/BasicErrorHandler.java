/*
 * Converts Retrofit failures into this module's own exceptions. Network failures become
 * NetworkException and body conversion failures become SysException, both with localized
 * string-resource messages. Every other kind is passed to LocalErrMessageWrapper to build a
 * message from the HTTP response. Creating an instance also tries to install a process-wide RxJava
 * error handler that prints stack traces.
 */
package com.nd.ele.collection.service.common;

import android.util.Log;

import com.nd.ele.collection.R;
import com.nd.ele.collection.service.exception.LocalErrMessageWrapper;
import com.nd.ele.collection.service.exception.NetworkException;
import com.nd.ele.collection.service.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {

	private static final String TAG = BasicErrorHandler.class.getSimpleName();

	public BasicErrorHandler() {

		// 1.RxJava Error Handler
		try {

			// RxJavaPlugins accepts only one registration, so building a second BasicErrorHandler
			// reaches the catch below rather than failing.
			RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {

				@Override
				public void handleError(Throwable e) {
					e.printStackTrace();
				}
			});
		} catch (IllegalStateException ignored) {
			// a handler is already registered; keep it
		}
	}

	@Override
	public Throwable handleError(RetrofitError cause) {

		Log.d(TAG, "handleError:" + cause.getMessage());
		switch (cause.getKind()) {
		case NETWORK:
			return new NetworkException(AppContextUtil.getString(R.string.ele_my_collect_network_error));
		case CONVERSION:
			return new SysException(AppContextUtil.getString(R.string.ele_my_collect_data_error));
		default:
			// HTTP and unexpected kinds land here, where the response body may supply a server or
			// local message.
			return LocalErrMessageWrapper.handleHttpError(cause);
		}
	}

}
