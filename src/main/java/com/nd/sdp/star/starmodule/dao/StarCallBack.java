package com.nd.sdp.star.starmodule.dao;

/**
 * Result of a {@link StarRequest} that {@link StarCommandHelper} ran; it is called on the main thread.
 */
public abstract class StarCallBack<T> {

    public abstract void onSuccess(T data);

    /** The request failed; by default nothing more happens. */
    public void onFail(Exception e) {
    }
}
