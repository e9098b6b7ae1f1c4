/*
 * Base for requests that run as a Runnable: a subclass does the work in run() and reports through
 * notifyRequestSuccess or notifyRequestFail. Both post to the main thread and call the listener
 * only if it is still reachable at that moment.
 */
package com.nd.cloud.base.runnable;

import com.nd.cloud.base.util.ThreadUtil;

import java.lang.ref.WeakReference;

/**
 * 这是一个抽象请求框架，不限制实现方式，只需完成具体的请求并将结果
 * 通过OnRequestFinishListener通知注册者
 */
public abstract class AbstractRequest<T> implements Runnable {

    /**
     * Held weakly so that a pending request does not keep its listener alive; once the listener is
     * collected, results are dropped.
     */
    private WeakReference<OnRequestFinishListener<T>> mOnRequestFinishListener;

    public AbstractRequest(OnRequestFinishListener<T> listener) {
        mOnRequestFinishListener = new WeakReference<>(listener);
    }

    protected void notifyRequestFail(final Throwable t) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Read on the main thread when the result is delivered, not when it is reported,
                // so a listener collected in between gets nothing.
                OnRequestFinishListener l = mOnRequestFinishListener.get();
                if (null != l) {
                    l.onRequestFailure(t);
                }
            }
        });
    }

    protected void notifyRequestSuccess(final T t) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OnRequestFinishListener l = mOnRequestFinishListener.get();
                if (null != l) {
                    l.onRequestFinish(t);
                }
            }
        });
    }

    protected OnRequestFinishListener getOnRequestFinishListener() {
        return mOnRequestFinishListener.get();
    }
}
