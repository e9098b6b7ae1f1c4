package com.velsavan.android.monet.core.transformation;

import android.graphics.Bitmap;

/**
 * Changes a loaded bitmap before it is shown.
 */
public interface Transformation {

    /** The picture drawn anew from the source into the result bitmap, for a view of that size. */
    Bitmap transform(Bitmap source, Bitmap result, int outWidth, int outHeight);

    /** The picture drawn anew at its own size. */
    default Bitmap transform(Bitmap source) {
        return transform(source, source, source.getWidth(), source.getHeight());
    }
}
