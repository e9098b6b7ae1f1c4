/*
 * Hardware ear monitoring contract covering a support check, lifecycle, an on/off switch and
 * volume, with int results.
 */
package com.nd.rtc.client.internal;

public interface IHardwareEarMonitor {
    boolean isHardwareEarMonitorSupported();
    void initialize();
    void destroy();

    int enableHardwareEarMonitor(boolean enable);
    int setHardwareEarMonitorVolume(int level);
}
