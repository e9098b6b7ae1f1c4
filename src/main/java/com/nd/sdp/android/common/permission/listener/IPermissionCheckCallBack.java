package com.nd.sdp.android.common.permission.listener;

import java.util.List;

/**
 * A permission check's answer that also hears of a cancel and of permissions the app's build disables.
 */
public interface IPermissionCheckCallBack extends IPermissionCallBack {
    /** {@code fromSetting}: cancelled on the settings dialog rather than on the check dialog. */
    void onCancel(boolean fromSetting);

    void onDisable(List<String> permissions);
}
