// Stand-in for the maker's IM process helper (com.nd.sdp.module.improc.ImProcUtils): the name of the current
// process, and whether a process is the IM module's own process.
package com.nd.sdp.module.improc;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class ImProcUtils {
    private ImProcUtils() {
    }

    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return Application.getProcessName();
    }

    /** True for the IM module's own process (a name ending in ":im"). */
    public static boolean checkCurProcName(String processName) {
        return processName != null && processName.endsWith(":im");
    }
}
