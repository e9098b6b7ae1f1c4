package com.nd.hy.ele.channel.view.zrefactor.model;

/**
 * The answer of a channel model's request: its data, or the error with its code, message and cause.
 */
public interface IRequestCallBack<T> {

    void success(T data);

    void error(String errCode, String errMessage, Throwable cause);
}
