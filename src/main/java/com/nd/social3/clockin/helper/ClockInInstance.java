/*
 * Process-wide, lazily created holder for shareIconDentryId, a public mutable field that any
 * caller reads and writes directly.
 */
package com.nd.social3.clockin.helper;

public final class ClockInInstance {
    public String shareIconDentryId;

    private static volatile ClockInInstance sInstance;

    public static ClockInInstance instance() {
        if (sInstance == null) {
            synchronized (ClockInInstance.class) {
                if (sInstance == null) {
                    sInstance = new ClockInInstance();
                }
            }
        }
        return sInstance;
    }
}
