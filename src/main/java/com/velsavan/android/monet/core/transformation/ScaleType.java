package com.velsavan.android.monet.core.transformation;

/**
 * How a loaded image fills its view.
 */
public enum ScaleType {
    FitCenter,
    CenterCrop,
    CenterInside
}
