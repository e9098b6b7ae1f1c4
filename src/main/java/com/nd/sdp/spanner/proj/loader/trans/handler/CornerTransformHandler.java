/*
 * Produces a copy of a bitmap with rounded corners. The public method picks a drawing step from
 * the four radii. The private overload then takes an ARGB_8888 bitmap of the source's size, from
 * the Glide BitmapPool when one is given, and paints the source into it through a BitmapShader
 * using that step. Equal radii use one drawRoundRect call, while mixed radii fill a Path with a
 * radius per corner. A null source yields null.
 */
package com.nd.sdp.spanner.proj.loader.trans.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * 圆角处理
 */

public final class CornerTransformHandler {

    /**
     * Drawing step that receives a canvas on the result bitmap, a paint already carrying the
     * source shader, and the full-size rectangle.
     */
    private interface DrawCornersCallBack {
        void onDraw(Canvas canvas, Paint paint, RectF rectF);
    }

    /**
     * 绘制圆角
     *
     * @param bitmap      要处理的bitmap
     * @param pool        bitmap缓存池，用来重用的
     * @param topLeft     左上
     * @param topRight    右上
     * @param bottomLeft  左下
     * @param bottomRight 右下
     * @return 变成圆角后的bitmap
     */
    public static Bitmap drawRoundedCorners(Bitmap bitmap, BitmapPool pool,
                                             float topLeft, float topRight,
                                             float bottomLeft, float bottomRight) {
        // The choice rests on exact float equality. Radii 8, 8, 8, 8 take drawRoundRect, while 8,
        // 8, 8, 0 build a Path.
        if (topLeft == topRight && topLeft == bottomLeft && topLeft == bottomRight) {
            return drawRoundedCorners(pool, bitmap, (canvas, paint, rect) ->
                    canvas.drawRoundRect(rect, topLeft, topLeft, paint));
        } else {
            return drawRoundedCorners(pool, bitmap, (canvas, paint, rect) -> {
                Path path = new Path();
                // Path.addRoundRect reads eight values as x/y pairs, clockwise from the top-left:
                // top-left, top-right, bottom-right, bottom-left. That is why bottomRight fills
                // slots 4-5 before bottomLeft fills 6-7, and each corner uses the same x and y
                // radius.
                float[] radii = new float[8];
                radii[0] = topLeft;
                radii[1] = topLeft;
                radii[2] = topRight;
                radii[3] = topRight;
                radii[4] = bottomRight;
                radii[5] = bottomRight;
                radii[6] = bottomLeft;
                radii[7] = bottomLeft;
                path.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(path, paint);
            });
        }
    }

    /**
     * 绘制圆角
     *
     * @param pool           bitmap缓存池，用来重用的
     * @param bitmap         要处理的bitmap
     * @param drawCallBack   负责绘制的回调
     * @return 变成圆角后的bitmap
     */
    private static Bitmap drawRoundedCorners(BitmapPool pool, Bitmap bitmap, DrawCornersCallBack drawCallBack) {
        if (bitmap == null) {
            return null;
        }

        Bitmap result = null;

        // A pooled bitmap is tried first. createBitmap is the fallback when there is no pool or
        // the pool returns null.
        if (pool != null) {
            result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Filling with this shader paints the source pixels only inside whatever shape the
        // callback draws. CLAMP repeats the edge pixels if the shape reaches past the source.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());

        drawCallBack.onDraw(canvas, paint, rectF);

        return result;
    }

}
