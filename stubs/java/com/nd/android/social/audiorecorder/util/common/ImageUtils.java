// Stand-in for the maker's audio recorder SDK (com.nd.android.social.audiorecorder), which no registry serves: scaling and
// turning the pictures of its voice animation.
package com.nd.android.social.audiorecorder.util.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** The picture scaled to that width and height. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /** A copy of the picture turned by the degrees; the picture itself stays. */
    public static Bitmap rotateBitmapNotRecycle(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
