package com.nd.hy.android.hermes.frame.thread;

import android.os.Process;

/**
 * A named worker thread that runs its work at the background priority.
 */
public class BackgroundThread extends Thread {

    public BackgroundThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
