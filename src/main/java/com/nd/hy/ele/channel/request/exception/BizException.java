package com.nd.hy.ele.channel.request.exception;

import com.nd.hy.ele.common.widget.model.CommonBizException;

import retrofit.RetrofitError;

/** A failed request of the channel's services: its kind (network, HTTP…), code and message. */
public class BizException extends CommonBizException {
    public BizException(RetrofitError.Kind errorKind, String code, String displayMessage, String originMessage, int httpCode) {
        super(errorKind, code, displayMessage, originMessage, httpCode);
    }
}
