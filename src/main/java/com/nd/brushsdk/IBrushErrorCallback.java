package com.nd.brushsdk;

/**
 * Passed to IMagicView's file and background calls, and to setBrushErrorCallback.
 */
public interface IBrushErrorCallback {
    void onError(int code, String str);
}
