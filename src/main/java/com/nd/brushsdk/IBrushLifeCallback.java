/*
 * Single callback an implementer receives once initialization reports completion.
 */
package com.nd.brushsdk;

public interface IBrushLifeCallback {
    void onInitComplete();
}
