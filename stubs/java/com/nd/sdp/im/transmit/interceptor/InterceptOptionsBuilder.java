// Stand-in for the maker's IM transmit SDK (com.nd.sdp.im.transmit): the check's kind of transfer and its callback.
package com.nd.sdp.im.transmit.interceptor;

public class InterceptOptionsBuilder {
    private int mType;
    private IInterceptorCallback mCallback;

    public InterceptOptionsBuilder type(int type) {
        mType = type;
        return this;
    }

    public InterceptOptionsBuilder callback(IInterceptorCallback callback) {
        mCallback = callback;
        return this;
    }

    public InterceptOptionsBuilder build() {
        return this;
    }

    public int getType() {
        return mType;
    }

    public IInterceptorCallback getCallback() {
        return mCallback;
    }
}
