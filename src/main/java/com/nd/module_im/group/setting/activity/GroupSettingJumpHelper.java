package com.nd.module_im.group.setting.activity;

import android.app.Activity;

import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;

/**
 * Opens a group's settings page (GroupSettingNormalActivity, the one settings page of the module).
 */
public final class GroupSettingJumpHelper {
    private GroupSettingJumpHelper() {
    }

    public static void start(Activity activity, long gid) {
        GroupSettingNormalActivity.start(activity, gid);
    }

    public static void startForResult(Activity activity, long gid) {
        GroupSettingNormalActivity.startForResult(activity, gid);
    }
}
