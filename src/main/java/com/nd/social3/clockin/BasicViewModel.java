/*
 * Base view model that turns failures into a uniform Response. A DaoException keeps its code and a
 * localized message, plus the HTTP status when it carries extra error info. Any other throwable,
 * or a null one, becomes the local system-error code -1 with a generic message. Response also
 * wraps successful data, and isSuccess combines the HTTP status with the local code so that
 * callers check one flag.
 */
package com.nd.social3.clockin;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.nd.sdp.social3.clockin.R;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.helper.ErrorResourceUtils;

/**
 * @ClassName: BasicViewModel
 * @Package: com.nd.social3.clockin
 */

public class BasicViewModel extends AndroidViewModel {
    private static final String TAG = "BasicViewModel";

    public BasicViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Null yields the system error with no throwable attached; a throwable that is not a
     * DaoException is kept on the response but gets the same generic message and code -1.
     */
    protected Response instance(Throwable throwable){
        if(null != throwable){
            if(throwable instanceof DaoException){
                return new Response((DaoException)throwable);
            }else{
                return new Response(Response.LOCAL_CODE_SYSTEM_ERROR, getResources().getString(R.string.clockin_common_error_system), throwable);
            }
        }
        return new Response(Response.LOCAL_CODE_SYSTEM_ERROR, getResources().getString(R.string.clockin_common_error_system));
    }

    @Override
    protected Context getContext(){
        return getApplication().getApplicationContext();
    }

    @Override
    public Resources getResources(){
        return getApplication().getResources();
    }

    /**
     * Defaults are code 0 and HTTP 200 OK, so new Response(data) counts as success, while new
     * Response(-1, msg) is HTTP-successful yet not successful overall.
     */
    public static class Response{
        public static final int LOCAL_SUCCESS = 0;
        public static final int LOCAL_CODE_SYSTEM_ERROR = -1;
        private int code = LOCAL_SUCCESS;
        private String message;
        private Throwable throwable;
        private Status httpStatus = Status.SUCCESS_OK;
        private Object data;
        private ExtraErrorInfo errorInfo;

        public Response(){

        }

        public Response(int code, String message, Throwable throwable){
            this.code = code;
            this.message = message;
            this.throwable = throwable;
        }

        public Response(int errCode, String errMessage){
            this(errCode, errMessage, null);
        }

        public Response(DaoException throwable){
            // Code, message and, when available, status come from the exception; the module name
            // clockin is passed to the error-message lookup.
            transfer(throwable, "clockin");
        }

        public Response(Object data){
            this.data = data;
        }

        public String getMessage() {
            // An empty local message falls back to the server's extra error message; if there is
            // no extra error info, the empty or null local value is returned.
            if(StringUtil.isEmpty(message) && errorInfo != null){
                return errorInfo.getMessage();
            }

            return message;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        public Object getData(){
            return data;
        }

        public boolean isHttpSuccess(){
            return httpStatus.isSuccess();
        }

        public boolean isSuccess(){
            // Both must hold: a DaoException without extra error info keeps the OK status, so its
            // nonzero code alone makes this false.
            return httpStatus.isSuccess() && code == LOCAL_SUCCESS;
        }

        private void transfer(DaoException throwable, String module){
            if(null != throwable){
                code = throwable.getCode();
                this.throwable = throwable;
                // The message is looked up through the app-wide context from AppFactory, not
                // through this view model's application.
                message = ErrorResourceUtils.getErrorMessage(AppFactory.instance().getApfConfig().getContext(), throwable, module);
                // Status and error info are copied only together; otherwise the default OK status
                // stays in place.
                if(throwable.getExtraErrorInfo() != null) {
                    httpStatus = throwable.getStatus();
                    errorInfo = throwable.getExtraErrorInfo();
                }
            }
        }
    }
}
