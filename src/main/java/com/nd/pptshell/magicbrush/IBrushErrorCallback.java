package com.nd.pptshell.magicbrush;

/**
 * Result of a magic brush file or background call: code 0 is success.
 */
public interface IBrushErrorCallback {
    void onError(int code, String message);
}
