/*
 * Static helpers about the host app: a process-wide context injected by
 * RepluginWrapper.attachBaseContext, whether a package is debuggable, whether this app's task is
 * in front, and the installed version code and name. The methods that take no context use the
 * injected one. They return fallback values (-1 or an empty string) until it is set.
 */
package com.nd.sdp.replugin.host.wrapper.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

public class AppUtils {
    private static Context mApplicationContext;

    public static void injectApplicationContext(Context context) {
        // Holds the Application passed in; RepluginWrapper calls this in every process.
        mApplicationContext = context;
    }

    public static Context getApplicationContext() {
        return mApplicationContext;
    }

    public static boolean isAppDebug(Context context) {
        return isAppDebug(context, context.getPackageName());
    }

    public static boolean isAppDebug(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
            // FLAG_DEBUGGABLE is set when the manifest marks the app debuggable; empty names and
            // unknown packages give false.
            return ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAppIsInBackgroundUsingTask(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; the app counts as background unless that task's top
        // activity belongs to this package.
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        if (taskInfos != null && taskInfos.size() != 0) {
            ComponentName topActivity = taskInfos.get(0).topActivity;
            if (topActivity != null) {
                LogX.logDebug("TAG_REPLUGIN_WRAPPER", "In the bg, top task is  " + topActivity.getPackageName());
                if (topActivity.getPackageName().equals(context.getPackageName())) {
                    isInBackground = false;
                }
            }
            LogX.logInfo("TAG_REPLUGIN_WRAPPER", "The result App in the Background is : " + isInBackground);
            return isInBackground;
        }
        // When no task list is reported, the method returns false, the same as foreground.
        return false;
    }

    public static int getLocalVersion() {
        int verCode = -1;
        // Gives -1 before injectApplicationContext has run, and also when the package lookup
        // fails.
        if (mApplicationContext == null) {
            return verCode;
        }
        try {
            verCode = mApplicationContext.getApplicationContext().
                    getPackageManager().getPackageInfo(mApplicationContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    public static String getLocalVersionName(Context context) {
        // An empty string is returned if the package can't be found.
        String verName = "";
        try {
            verName = context.getApplicationContext().
                    getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 获取当前包名
     */
    public static String getCurrentPackageName() {
        Context context = getApplicationContext();
        // Gives an empty string before a context is injected.
        return context == null ? "" : context.getPackageName();
    }

}
