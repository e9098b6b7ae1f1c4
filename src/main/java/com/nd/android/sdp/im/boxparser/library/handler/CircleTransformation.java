package com.nd.android.sdp.im.boxparser.library.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/** Cuts a round picture (class img-circle) from the middle of a bitmap. */
public final class CircleTransformation {
    private CircleTransformation() {
    }

    /** The largest centred circle of the bitmap, on a transparent square. */
    public static Bitmap toCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(translation((source.getWidth() - size) / -2f, (source.getHeight() - size) / -2f));
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }

    private static android.graphics.Matrix translation(float dx, float dy) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(dx, dy);
        return matrix;
    }
}
