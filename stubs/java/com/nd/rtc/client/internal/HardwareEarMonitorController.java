/* Stand-in for the RTC SDK's hardware in-ear monitor, which the first commit lacks: the monitor is a device (the phone maker's
   audio kit) and is not rebuilt; it keeps the volume it is given and reports itself unsupported, as on a phone without one. */
package com.nd.rtc.client.internal;

import android.content.Context;

public class HardwareEarMonitorController implements IHardwareEarMonitor {
    private int hardwareEarMonitorVolume = 100;

    public HardwareEarMonitorController(Context context) {
    }

    @Override
    public boolean isHardwareEarMonitorSupported() {
        return false;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public int enableHardwareEarMonitor(boolean enable) {
        return -1;
    }

    @Override
    public int setHardwareEarMonitorVolume(int level) {
        hardwareEarMonitorVolume = level;
        return -1;
    }

    public int getHardwareEarMonitorVolume() {
        return hardwareEarMonitorVolume;
    }
}
