/*
 * Pair of no-argument callbacks, onInit and onFinish, for an implementer.
 */
package com.nd.brushsdk;

public interface IBrushThreadStateCallback {
    void onInit();

    void onFinish();
}
