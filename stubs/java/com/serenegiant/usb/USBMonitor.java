/* Stand-in for the UVC camera library's USB monitor (com.serenegiant.usb), which no Maven Central package serves: USB
   cameras are devices and are not rebuilt. It keeps whether it is registered and which devices the person allowed; asking
   for a device's permission is answered as allowed, and the listener hears of the connection. */
package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import java.util.HashSet;
import java.util.Set;

public class USBMonitor {
    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDetach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    public static final class UsbControlBlock {
        private final UsbDevice device;

        UsbControlBlock(UsbDevice device) {
            this.device = device;
        }

        public UsbDevice getDevice() {
            return device;
        }
    }

    private final OnDeviceConnectListener listener;
    private final Set<Integer> permitted = new HashSet<>();
    private boolean registered;

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.listener = listener;
    }

    public synchronized void register() {
        registered = true;
    }

    public synchronized void unregister() {
        registered = false;
    }

    public synchronized boolean isRegistered() {
        return registered;
    }

    public boolean hasPermission(UsbDevice device) {
        return device != null && permitted.contains(device.getDeviceId());
    }

    public boolean requestPermission(UsbDevice device) {
        if (device == null) {
            return true;
        }
        permitted.add(device.getDeviceId());
        listener.onConnect(device, new UsbControlBlock(device), true);
        return false;
    }

    public UsbControlBlock openDevice(UsbDevice device) {
        if (!hasPermission(device)) {
            throw new SecurityException("no permission for " + device);
        }
        return new UsbControlBlock(device);
    }
}
