package com.nd.hy.ele.channel.view.zrefactor.model;

import java.util.List;

/**
 * The answer of a channel model's request for a list: its items, or the error with its code, message and cause.
 */
public interface IRequestCallBackOutList<T> {

    void success(List<T> data);

    void error(String errCode, String errMessage, Throwable cause);
}
