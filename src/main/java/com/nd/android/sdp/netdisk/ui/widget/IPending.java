package com.nd.android.sdp.netdisk.ui.widget;

/**
 * A screen that shows a waiting dialog while its presenter works, and the outcome.
 */
public interface IPending {
    void pending(int resId);

    void clearPending();

    void error(Throwable e);

    void toast(int resId);

    void toast(String message);
}
