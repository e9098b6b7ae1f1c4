/* Stand-in for the UVC camera library's camera (com.serenegiant.usb), which no Maven Central package serves: a USB camera
   is a device and is not rebuilt. It opens the device that the monitor allowed, offers one preview size and keeps the size,
   callback and preview state it is given; it delivers no frames. */
package com.serenegiant.usb;

import android.graphics.SurfaceTexture;

import java.util.Collections;
import java.util.List;

public class UVCCamera {
    private USBMonitor.UsbControlBlock ctrlBlock;
    private int previewWidth = 640;
    private int previewHeight = 480;
    private IFrameCallback frameCallback;
    private boolean previewing;

    public synchronized void open(USBMonitor.UsbControlBlock ctrlBlock) {
        this.ctrlBlock = ctrlBlock;
    }

    public List<Size> getSupportedSizeList() {
        return Collections.singletonList(new Size(640, 480));
    }

    public String getSupportedSize() {
        return "{\"formats\":[{\"size\":[\"640x480\"]}]}";
    }

    public void setPreviewSize(int width, int height, int mode) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        frameCallback = callback;
    }

    private SurfaceTexture previewTexture;

    public SurfaceTexture getPreviewTexture() {
        return previewTexture;
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        previewTexture = texture;
    }

    public synchronized void startPreview() {
        if (ctrlBlock == null) {
            throw new IllegalStateException("camera not opened");
        }
        previewing = true;
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    public synchronized void close() {
        previewing = false;
        ctrlBlock = null;
    }
}
