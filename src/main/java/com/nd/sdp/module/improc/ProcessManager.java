package com.nd.sdp.module.improc;

/** The processes of the device, read from /proc (android-processes' AndroidProcesses). */
public final class ProcessManager {
    private ProcessManager() {
    }

    /** Whether this app's process is the one in the foreground. */
    public static boolean isMyProcessInTheForeground() {
        return com.jaredrummler.android.processes.AndroidProcesses.isMyProcessInTheForeground();
    }
}
