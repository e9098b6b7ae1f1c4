package com.velsavan.android.monet.core.transformation;

import android.graphics.Bitmap;

/**
 * Changes a loaded bitmap before it is shown.
 */
public interface Transformation {

    Bitmap transform(Bitmap source);
}
