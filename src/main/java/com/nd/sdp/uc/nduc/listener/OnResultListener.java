package com.nd.sdp.uc.nduc.listener;

import android.os.Bundle;

/**
 * Receives the result of a page that a view model opened for a result.
 */
public interface OnResultListener {
    void onResult(int requestCode, int resultCode, Bundle data);
}
