/*
 * Callback a dialog or request flow invokes once it is done, so its host can close.
 */
package com.nd.sdp.android.common.permission.listener;

public interface IPermissionDialogCloseBack {
    void onFinish();
}
