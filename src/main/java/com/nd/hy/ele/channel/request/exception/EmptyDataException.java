package com.nd.hy.ele.channel.request.exception;

/** A request that answered no data (a BizException, so its handlers take it too). */
public class EmptyDataException extends BizException {
    public EmptyDataException() {
        super(null, null, null, null, 0);
    }
}
