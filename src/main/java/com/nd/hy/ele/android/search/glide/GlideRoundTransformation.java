/*
 * Rounds the corners of a bitmap for Glide, with the option to keep chosen corners square.
 * transform hands the source to roundCrop, which paints the whole image through a clamped shader
 * as a rounded rectangle. It then repaints a radius-sized square at each corner whose Corners flag
 * is false, so that corner shows square again. getId encodes the rounded radius and the four
 * corner flags, so each radius and corner choice gives a distinct id.
 */
package com.nd.hy.ele.android.search.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 *  仅需要其中位置上的圆角时，这里做了相应的处理：
 *  其中矩形为圆角度切割，然后在可去掉特殊的圆角，只要给 Corners 对应的字段false就行。
 */
public class GlideRoundTransformation extends BitmapTransformation {
    /**
     * Corner radius in source bitmap pixels, because the drawing rectangles use the source's own
     * coordinates; the one-argument constructor passes 4.
     */
    private float radius = 0F;
    /**
     * Null means all four corners are rounded, and getId treats it the same as a Corners with
     * every flag true.
     */
    private Corners corners = null;

    public GlideRoundTransformation(Context context) {
        this(context, 4);
    }

    public GlideRoundTransformation(Context context, int radius) {
        this(context, radius, null);
    }

    public GlideRoundTransformation(Context context, int radius, Corners corners) {
        super(context);
        this.corners = corners;
        this.radius = radius;

    }

    /**
     * outWidth and outHeight are ignored, so the result always has the source's size.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled ARGB_8888 bitmap of the source's exact size when the pool has one,
        // otherwise allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // A CLAMP shader paints the source at 1:1, so any shape drawn with this paint shows
        // exactly the source pixels beneath it.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        // Paints the source inside a rounded rectangle covering the whole bitmap; the areas
        // outside the four corner arcs are not painted here.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // For each corner flagged false, a radius-by-radius square at that corner is painted with
        // the same shader, filling back the area the arc left out; e.g. radius 4 on a 100×60
        // bitmap makes the top-right square span x 96–100, y 0–4.
        if (corners != null) {
            if (!corners.isNeedTopLeft) {
                RectF rectFOne = new RectF(0f, 0f, radius, radius);
                canvas.drawRoundRect(rectFOne, 0, 0, paint); // 左上角 直角
            }

            if (!corners.isNeedTopRight) {
                RectF rectFTwo = new RectF(source.getWidth() - radius, 0f, source.getWidth(), radius);
                canvas.drawRoundRect(rectFTwo, 0, 0, paint); // 右上角 直角
            }

            if (!corners.isNeedBottomLeft) {
                RectF rectFThree = new RectF(0f, source.getHeight() - radius, radius, source.getHeight());
                canvas.drawRoundRect(rectFThree, 0, 0, paint); // 左下角 直角
            }

            if (!corners.isNeedBottomRight) {
                RectF rectFFour = new RectF(source.getWidth() - radius, source.getHeight() - radius, source.getWidth(), source.getHeight());
                canvas.drawRoundRect(rectFFour, 0, 0, paint); // 右下角 直角
            }
        }

        return result;
    }

    @Override
    public String getId() {
        // For example, radius 4 with corners null gives
        // "com.nd.hy.ele.android.search.glide.GlideRoundTransformation4_1111".
        return getClass().getName() + Math.round(radius) + "_" + (corners == null ? "1111" : decode());
    }

    /**
     * Digit order is top-left, top-right, bottom-left, bottom-right; rounding only the top two
     * corners gives "1100". Called only when corners is non-null.
     */
    private String decode() {
        return (corners.isNeedTopLeft ? "1" : "0") + (corners.isNeedTopRight ? "1" : "0") + (corners.isNeedBottomLeft ? "1" : "0") + (corners.isNeedBottomRight ? "1" : "0");
    }

    /**
     * All flags start true (rounded); set one to false to keep that corner square.
     */
    public static class Corners {
        public boolean isNeedTopLeft = true;
        public boolean isNeedTopRight = true;
        public boolean isNeedBottomLeft = true;
        public boolean isNeedBottomRight = true;
    }
}
