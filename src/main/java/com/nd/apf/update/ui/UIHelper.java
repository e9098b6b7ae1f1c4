/*
 * Holds process-wide volatile flags for the update screen and starts it from any context.
 * startUpdateActivity launches UpdateActivity only while the showing flag is false. It passes the
 * version info as JSON, plus the reminder interval and download flags, as extras that
 * UpdateActivity.onCreate reads back under the same keys. UpdateActivity sets the showing flag on
 * create and clears it on pause and destroy; IPresenterImp.exitApplication sets the exit flag.
 */
package com.nd.apf.update.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.apf.update.version.VersionTools;
import com.nd.apf.update.version.interfaces.IVersionInfo;

import java.util.List;

/**
 * UI层相关的辅助类 <br/>
 */
public final class UIHelper {
    /** 是否正在显示App升级Activity. */
    private static volatile boolean isUpdateActivityShow = false;

    /** 是否正在显示Crash弹框 */
    private static volatile boolean isUpgradeOnCrashActivityShow = false;

    /**是否点击退出应用按钮*/
    private static volatile boolean isExitAppClicked = false;

    /**
     * 启动升级更新Activity
     */
    public static void startUpdateActivity(Context context, IVersionInfo versionInfo,
            int dontRemindUpdateInterval, boolean isDownInNotWifi, boolean isUpdateFileExist) {
        if (null != context && !isUpdateActivityShow()) {
            Intent intent = new Intent();
            // NEW_TASK lets a context that is not an activity start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, UpdateActivity.class);
            // These extra keys must match the ones read in UpdateActivity.onCreate; if a key
            // differs, that side gets its default instead.
            intent.putExtra(".EXTRA_VERSION_INFO",
                    VersionTools.versionInfo2Json(versionInfo).toString());
            intent.putExtra("dont_remind_update_interval", dontRemindUpdateInterval);
            intent.putExtra(".KEY_IS_DOWN_IN_NOT_WIFI", isDownInNotWifi);
            intent.putExtra(".KEY_IS_UPDATE_FILE_EXIST", isUpdateFileExist);
            context.startActivity(intent);
        }
    }

    public static boolean isUpdateActivityShow() {
        return isUpdateActivityShow;
    }

    public static void setUpdateActivityShow(boolean isUpdateActivityShow) {
        UIHelper.isUpdateActivityShow = isUpdateActivityShow;
    }

    public static boolean isUpgradeOnCrashActivityShow() {
        return isUpgradeOnCrashActivityShow;
    }

    public static void setUpgradeOnCrashActivityShow(boolean isUpgradeOnCrashActivityShow) {
        UIHelper.isUpgradeOnCrashActivityShow = isUpgradeOnCrashActivityShow;
    }

    /**
     * 判断App升级更新Activity是否在Top Activity
     *
     * @param c the context
     * @return true, if successful
     */
    public static boolean isUpdateActivityRunningTop(Context c) {
        if (null != c) {
            ActivityManager am =
                    (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
            if (null != am) {
                // Looks only at the top task's top activity. Using contains rather than equals
                // also matches any class name that has UpdateActivity's full name inside it.
                // Returns false when the context, service, task list or top component is missing.
                List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
                if (null != rti && !rti.isEmpty()) {
                    ComponentName actName = rti.get(0).topActivity;
                    if (null != actName) {
                        String actClassName = actName.getClassName();
                        return actClassName.contains(UpdateActivity.class.getName());
                    }
                }
            }
        }
        return false;
    }

    /**
     * 设置点击退出主应用的标志
     */
    public static void setExitAppClicked(boolean isExitAppClicked) {
        UIHelper.isExitAppClicked = isExitAppClicked;
    }

    /**
     * 判断是否点击服务器强升弹框退出主应用界面
     */
    public static boolean isExitAppClicked() {
        return isExitAppClicked;
    }
}
