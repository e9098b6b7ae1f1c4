/* Stand-in for the UVC camera library's frame callback (com.serenegiant.usb), which no Maven Central package serves. */
package com.serenegiant.usb;

import java.nio.ByteBuffer;

public interface IFrameCallback {
    void onFrame(ByteBuffer frame);
}
