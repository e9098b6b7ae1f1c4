/*
 * Hardware acceleration modes, each paired with an integer code; valueOf(int) maps a code back to
 * its mode.
 */
package com.nd.sdp.ele.android.video.core.model;

import java.io.Serializable;

/**
 * 硬件加速
 */

public enum HwAcceleration implements Serializable {

    /**
     * 自动
     */
    HW_ACCELERATION_AUTOMATIC(-1),

    /**
     * 禁用
     */
    HW_ACCELERATION_DISABLED(0),

    /**
     * 硬解码
     */
    HW_ACCELERATION_DECODING(1),

    /**
     * 硬解码和渲染
     */
    HW_ACCELERATION_FULL(2);

    private int value;

    HwAcceleration(int value) {
        this.value = value;
    }

    /**
     * For the four defined codes, getValue and valueOf(int) are inverses, so codes round-trip.
     */
    public int getValue() {
        return value;
    }

    /**
     * Overloads the generated valueOf(String). Any code outside -1 to 2, such as 5, falls back to
     * HW_ACCELERATION_DISABLED rather than failing.
     */
    public static HwAcceleration valueOf(int value) {
        switch (value) {
            case -1:
                return HwAcceleration.HW_ACCELERATION_AUTOMATIC;
            case 1:
                return HwAcceleration.HW_ACCELERATION_DECODING;
            case 2:
                return HwAcceleration.HW_ACCELERATION_FULL;
            case 0:
            default:
                return HwAcceleration.HW_ACCELERATION_DISABLED;
        }
    }

}
