package com.nd.sdp.android.common.permission.listener;

import java.util.List;

/**
 * A permission check's answer that also hears of the permissions it doesn't know.
 */
public interface IPermissionAllCallBack extends IPermissionCheckCallBack {
    void onUnknown(List<String> permissions, boolean othersGranted);
}
