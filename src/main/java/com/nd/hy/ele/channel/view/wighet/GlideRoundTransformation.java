/*
 * Glide bitmap transformation that redraws a bitmap with rounded corners at its own size, and can
 * leave chosen corners square. roundCrop paints the whole bitmap through a shader into a rounded
 * rectangle, then paints square patches over the corners whose flag is false. getId folds the
 * radius and the corner flags into a key, so different settings give different ids.
 */
package com.nd.hy.ele.channel.view.wighet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransformation extends BitmapTransformation {
    private float      radius  = 0f;
    private Corners    corners = null;

    /**
     * Per-corner flags. A fresh instance rounds only the top two corners, while passing null to
     * the constructor rounds all four.
     */
    public static class Corners {
        public boolean isNeedTopLeft     = true;
        public boolean isNeedTopRight    = true;
        public boolean isNeedBottomLeft  = false;
        public boolean isNeedBottomRight = false;
    }

    public GlideRoundTransformation(Context context) {
        this(context, 4);
    }

    public GlideRoundTransformation(Context context, int dp) {
        this(context, dp, null);
    }

    public GlideRoundTransformation(Context context, int dp, Corners corner) {
        super(context);
        this.corners = corner;
        // The dp value is stored as given and used directly as the canvas radius in pixels.
        this.radius = dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the output keeps the source's dimensions.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // A pooled ARGB_8888 bitmap of the source size is reused when one is available; otherwise
        // a new one is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (corners != null) {
            if (!corners.isNeedTopLeft) {
                // Each patch is a radius-by-radius square drawn with the same shader. It refills
                // that corner with source pixels so the corner shows square.
                canvas.drawRoundRect(new RectF(0, 0, radius, radius), 0, 0, paint);
            }
            if (!corners.isNeedTopRight) {
                canvas.drawRoundRect(new RectF(source.getWidth() - radius, 0, source.getWidth(), radius), 0, 0, paint);
            }
            if (!corners.isNeedBottomLeft) {
                canvas.drawRoundRect(new RectF(0, source.getHeight() - radius, radius, source.getHeight()), 0, 0, paint);
            }
            if (!corners.isNeedBottomRight) {
                canvas.drawRoundRect(new RectF(source.getWidth() - radius, source.getHeight() - radius, source.getWidth(), source.getHeight()), 0, 0, paint);
            }
        }
        return result;
    }

    @Override
    public String getId() {
        String cornerKey = corners == null ? "1111" : decode();
        // For radius 4 with default Corners the id ends in 4_1100; with null corners it ends in
        // 4_1111.
        return getClass().getName() + Math.round(radius) + "_" + cornerKey;
    }

    private String decode() {
        return (corners.isNeedTopLeft ? "1" : "0") + (corners.isNeedTopRight ? "1" : "0") + (corners.isNeedBottomLeft ? "1" : "0") + (corners.isNeedBottomRight ? "1" : "0");
    }
}
