/*
 * Holds a mutable width and height pair passed as a view-size update message.
 */
package com.nd.brushsdk.bus;

public class UpdateViewSizeEvent {
    public int width;
    public int height;

    public UpdateViewSizeEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
