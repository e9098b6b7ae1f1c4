/* Stand-in for the UVC camera library's frame size (com.serenegiant.usb), which no Maven Central package serves. */
package com.serenegiant.usb;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
