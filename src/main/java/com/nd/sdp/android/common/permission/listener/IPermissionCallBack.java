package com.nd.sdp.android.common.permission.listener;

import com.nd.sdp.android.common.permission.outinterface.PermissionErrorCode;

import java.util.List;

/**
 * The answer of a permission check.
 */
public interface IPermissionCallBack {
    /** {@code allSuccess}: every permission asked for was granted (none disabled or unknown). */
    void onSuccess(List<String> permissions, boolean allSuccess);

    void onFail(List<String> permissions, boolean neverAskAgain, PermissionErrorCode errorCode, String errorMsg);
}
