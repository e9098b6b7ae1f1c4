/*
 * Reports a cipher update's outcome: plain success, or failure carrying a SecurityException.
 */
package com.nd.sdp.android.security.transporter.callback;

import com.nd.sdp.android.security.transporter.utils.SecurityException;

public interface CipherUpdateCallBack {

    void onSuccess();

    void onFail(SecurityException exception);
}
