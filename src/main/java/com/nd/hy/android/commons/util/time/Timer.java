package com.nd.hy.android.commons.util.time;

import android.os.SystemClock;
import android.util.Log;

/** Measures how long work takes: compute() times one piece, d() logs the time since the timer started or last logged. */
public class Timer {
    private static final String TAG = "Timer";

    private long mStart = SystemClock.elapsedRealtime();

    /** How many milliseconds the work took. */
    public static long compute(Runnable work) {
        long start = SystemClock.elapsedRealtime();
        work.run();
        return SystemClock.elapsedRealtime() - start;
    }

    public void d(String step) {
        long now = SystemClock.elapsedRealtime();
        Log.d(TAG, step + " - " + (now - mStart) + "ms");
        mStart = now;
    }
}
