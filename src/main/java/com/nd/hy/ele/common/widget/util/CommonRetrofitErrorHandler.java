/*
 * Converts each Retrofit failure into a CommonBizException whose message depends on the failure
 * kind. For HTTP failures the JSON error body supplies the code and the server message, and
 * CommonBizUtil maps them to display text.
 */
package com.nd.hy.ele.common.widget.util;

import com.nd.hy.ele.common.widget.R;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.hy.ele.common.widget.model.ErrorEntry;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class CommonRetrofitErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        try {
            RetrofitError.Kind errorKind = retrofitError.getKind();
            // These defaults stay for any kind not handled below, such as UNEXPECTED. They also
            // stay for an HTTP response whose body cannot be read as an ErrorEntry.
            String code = "CODE_UNKNOWN";
            String message = CommonBizUtil.getUnknownMessage();
            String originMsg = retrofitError.getMessage();
            int httpCode = 0;

            switch (errorKind) {
                case NETWORK:
                    message = AppContextUtils.getContext().getString(R.string.esv_network_fail_text3);
                    break;
                case HTTP:
                    // The status is kept even when the body fails to parse, so is404 still
                    // recognizes those errors.
                    httpCode = retrofitError.getResponse().getStatus();
                    ErrorEntry body = null;
                    try {
                        body = (ErrorEntry) retrofitError.getBodyAs(ErrorEntry.class);
                    } catch (Exception e) {
                        // 响应体无法解析时按未知错误处理
                    }
                    if (body != null) {
                        originMsg = body.getMessage();
                        code = body.getCode();
                        message = CommonBizUtil.getDisplayMessage(code, httpCode, originMsg);
                    }
                    break;
                case CONVERSION:
                    message = AppContextUtils.getContext().getString(R.string.esv_fail_data_error);
                    break;
            }
            return new CommonBizException(errorKind, code, message, originMsg, httpCode);
        } catch (Exception e) {
            return retrofitError;
        }
    }

}
