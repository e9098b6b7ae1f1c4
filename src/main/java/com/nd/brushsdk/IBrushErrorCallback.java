package com.nd.brushsdk;

/**
 * Passed to IMagicView's file and background calls, and to setBrushErrorCallback.
 * The brush reports a call's code (1 for an opened or saved snapshot) through onError, and the
 * data of a call that answers with data through onResult; a caller overrides the ones it uses.
 */
public interface IBrushErrorCallback {
    default void onError(int code, String str) {
    }

    default void onResult(Object data) {
    }
}
