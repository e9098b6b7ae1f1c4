package com.nd.hy.ele.channel.request.common;

import com.nd.hy.ele.channel.request.exception.BizException;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.hy.ele.common.widget.util.CommonRetrofitErrorHandler;

import retrofit.RetrofitError;

/** Turns a failed request of the channel's services into a BizException with the message to show. */
public class RetrofitErrorHandler extends CommonRetrofitErrorHandler {
    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        Throwable error = super.handleError(retrofitError);
        if (error instanceof CommonBizException) {
            CommonBizException e = (CommonBizException) error;
            return new BizException(e.getErrorKind(), e.getCode(), e.getMessage(), e.getOriginMessage(), e.getHttpCode());
        }
        return error;
    }
}
