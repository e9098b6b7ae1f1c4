/*
 * Retry listener that holds its target through a WeakReference, so the listener does not keep that
 * object alive; onRetry returns at once when the target is gone.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import com.nd.sdp.android.ele.state.view.RetryListener;

import java.lang.ref.WeakReference;

public class ElCertificateRetryListener<T> implements RetryListener {

    private WeakReference<T> reference;

    private ElCertificateRetryListener() {
    }

    public ElCertificateRetryListener(T object) {
        reference = new WeakReference<T>(object);
    }

    @Override
    public void onRetry() {
        if (reference == null || reference.get() == null) {
            return;
        }
        // todo overwrite for reload
    }
}
