package com.nd.android.socialshare.direct;

/**
 * Told when a direct share has ended.
 */
public interface IShareDirectCallback {
    void onComplete();
}
