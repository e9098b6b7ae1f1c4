/*
 * Checks whether code is running in the download service's separate process. getCurrentProcessName
 * finds this process's name by matching its pid against the running app processes.
 * isDownloadProcess returns false when the download manager uses the local service type, since
 * that mode has no background process. Otherwise it checks the name's suffix.
 */
package com.nd.sdp.ele.android.download.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.service.ServiceType;

public class ProcessUtil {

    private ProcessUtil(){

    }

    public static String getCurrentProcessName(Context context) {
        Log.d("DownloadManager ", "getCurrentProcessName");

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Returns null when no listed process has this pid; isDownloadProcess treats a null or
        // empty name as not the download process.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static boolean isDownloadProcess(Context context) {

        ServiceType serviceType = DownloadManager.getInstance().getServiceType();

        // 不开后台服务，就没有后台进程
        if (ServiceType.LOCAL == serviceType) {
            return false;
        }

        String currentProcess = getCurrentProcessName(context);
        if (TextUtils.isEmpty(currentProcess)) {
            return false;
        }

        // A name such as "app:hy_download" matches, while the main process, named without a colon
        // suffix, does not.
        return currentProcess.endsWith(":hy_download");
    }
}
