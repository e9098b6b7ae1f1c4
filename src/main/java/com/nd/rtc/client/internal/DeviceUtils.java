package com.nd.rtc.client.internal;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Readings of the device that the stats report prints.
 */
public final class DeviceUtils {
    private static final String CPU_THERMAL_ZONE = "/sys/class/thermal/thermal_zone0/temp";

    private DeviceUtils() {
    }

    /**
     * The CPU's temperature in millidegrees Celsius, as the first thermal zone reports it; 0 where the device gives
     * none.
     */
    public static float getCpuTemperature() {
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU_THERMAL_ZONE))) {
            String line = reader.readLine();
            return line == null ? 0f : Float.parseFloat(line.trim());
        } catch (IOException | RuntimeException e) {
            return 0f;
        }
    }
}
