/*
 * Turns failures into a uniform Response that carries a local code, message, HTTP status, extra
 * error info and an optional payload. instance() maps a DaoException to a Response that copies its
 * code, status and error info. Any other throwable, or null, becomes a system-error Response with
 * a localized message. Response.isSuccess needs both a successful HTTP status and code 0.
 * getMessage checks in order: the act_error_no_network string for status code 1001, then the
 * explicit message, then the error info's own message. Context and resources come from the
 * Application.
 */
package com.nd.sdp.social3.activitypro;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.nd.sdp.social3.activitypro.helper.ExceptionHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class BasicViewModel extends AndroidViewModel {

    private static final String TAG = "BasicViewModel";


    public BasicViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A null throwable and a non-DAO throwable both map to LOCAL_CODE_SYSTEM_ERROR with the
     * generic system-error text; only the non-null case keeps the throwable for getThrowable().
     */
    protected Response instance(Throwable throwable) {
        if (throwable != null) {
            if (throwable instanceof DaoException) {
                DaoException exception = (DaoException) throwable;
                return new Response(exception);
            }
            return new Response(Response.LOCAL_CODE_SYSTEM_ERROR,
                    getResources().getString(R.string.act_common_error_system), throwable);
        } else {
            return new Response(Response.LOCAL_CODE_SYSTEM_ERROR,
                    getResources().getString(R.string.act_common_error_system));
        }

    }

    @Override
    protected Context getContext() {
        return getApplication().getApplicationContext();
    }

    @Override
    protected Resources getResources() {
        return getApplication().getResources();
    }

    public static class Response {
        public static final int LOCAL_SUCCESS = 0;
        public static final int LOCAL_CODE_SYSTEM_ERROR = -1;

        /**
         * code starts at LOCAL_SUCCESS and httpStatus at SUCCESS_OK, so a Response built with no
         * arguments or with only a data payload reports isSuccess() as true.
         */
        private int code = LOCAL_SUCCESS;
        private String message;
        private Throwable throwable;

        private Status httpStatus = Status.SUCCESS_OK;
        private ExtraErrorInfo errorInfo;
        private Object data;

        public Response() {

        }

        public Response(int code, String message) {
            this(code, message, null);
        }

        public Response(int code, String message, Throwable throwable) {
            super();
            this.code = code;
            this.message = message;
            this.throwable = throwable;
        }

        public Response(Object object) {
            this.data = object;
        }

        /**
         * A null exception leaves every default in place, so the resulting Response reports
         * success.
         */
        public Response(DaoException throwable) {
            super();
            transfer(throwable);
        }

        public String getMessage() {
            // 断网
            if (httpStatus != null && httpStatus.getCode() == 1001) {
                return getErrorString(R.string.act_error_no_network);
            }

            // The message comes from a constructor or from transfer; when it is empty, the raw
            // message in the extra error info is used instead.
            if (StringUtil.isEmpty(message) && errorInfo != null) {
                return errorInfo.getMessage();
            }
            return message;
        }

        private String getErrorString(int id) {
            return AppFactory.instance().getIApfApplication().getApplicationContext()
                    .getString(id);
        }

        public Throwable getThrowable() {
            return throwable;
        }

        public Object getData() {
            return data;
        }

        /**
         * Unlike isSuccess, this ignores the local code, so a response with code -1 and an OK
         * status still returns true here.
         */
        public boolean isHttpSuccess() {
            return httpStatus.isSuccess();
        }

        public boolean isSuccess() {
            return httpStatus != null && httpStatus.isSuccess() && code == LOCAL_SUCCESS;
        }

        /**
         * code and httpStatus always come from the exception, but message and errorInfo are set
         * only when extra info exists; without it, getMessage returns null unless the status code
         * is 1001.
         */
        private void transfer(DaoException throwable) {
            if (throwable != null) {
                this.throwable = throwable;

                code = throwable.getCode();
                httpStatus = throwable.getStatus();
                if (throwable.getExtraErrorInfo() != null) {
                    errorInfo = throwable.getExtraErrorInfo();
                    message = ExceptionHelper.getErrorMessage(throwable);
                }
            }
        }
    }
}
