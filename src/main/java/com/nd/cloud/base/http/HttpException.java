/*
 * IOException subtype for HTTP failures, with server and client subclasses so callers can catch by
 * status class. The status-code factory picks the subclass and builds its message from a localized
 * string resource, or from a fixed English text when no context is given. The exception factory
 * wraps a transport error in a plain HttpException with a localized network message.
 */
package com.nd.cloud.base.http;

import android.content.Context;

import com.nd.cloud.base.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

/**
 * 标准Http异常
 *
 */
public class HttpException extends IOException {

    public static class ServerHttpException extends HttpException {
        public ServerHttpException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static class ClientHttpException extends HttpException {
        public ClientHttpException(String detailMessage) {
            super(detailMessage);
        }
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(String detailMessage, Exception throwable) {
        super(detailMessage, throwable);
    }

    /**
     * 创建Http异常
     *
     * @param context
     * @param code    httpCode
     * @return @NonNull
     */
    public final static HttpException createHttpException(Context context, int code) {
        // Codes of 500 and above give ServerHttpException (503, for example), codes 400 to 499
        // give ClientHttpException, and anything else, including 1xx and 3xx, gives the base type.
        // The code is the single argument to String.format.
        if (code >= 500) {
            return new ServerHttpException(String.format(context == null ? "Server Error, Code:%d" : context.getString(R.string.co_base_error_server_fmt), code));
        } else if (code >= 400 && code < 500) {
            return new ClientHttpException(String.format(context == null ? "Client Error, Code:%d" : context.getString(R.string.co_base_error_client_fmt), code));
        } else {
            return new HttpException(String.format(context == null ? "Unknown Error, Code:%d" : context.getString(R.string.co_base_error_unknown_fmt), code));
        }
    }

    /**
     * 创建Http异常
     *
     * @param throwable
     * @return
     */
    public final static HttpException createHttpException(Exception throwable) {
        // This factory always looks up the application context through AppFactory and always
        // returns the base type, never a server or client subclass.
        return new HttpException(AppFactory.instance().getApplicationContext().getString(R.string.co_base_error_network), throwable);
    }
}
