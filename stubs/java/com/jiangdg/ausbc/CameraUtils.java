/* Stand-in for the USB camera library's utilities (com.jiangdg.ausbc), which no Maven Central package serves: a device
   counts as a USB camera when it or one of its interfaces is of the USB video class. */
package com.jiangdg.ausbc;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

public final class CameraUtils {
    private CameraUtils() {
    }

    public static boolean isUsbCamera(UsbDevice device) {
        if (device == null) {
            return false;
        }
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFilterDevice(Context context, UsbDevice device) {
        return isUsbCamera(device);
    }
}
