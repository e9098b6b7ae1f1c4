/*
 * Static helpers for the progress views. One draws a drawable into a new bitmap, and one builds a
 * configured int ObjectAnimator. Two compute icon bounds that keep a drawable's aspect ratio
 * inside a box of ratio times width by ratio times height. One centers that box on a point, and
 * the other pins it to the lower-right corner of the width-by-height box around the point.
 */
package com.nd.sdp.android.progress;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class ProgressUtils {
    /**
     * Returns null for a null drawable; otherwise the drawable is stretched to fill width by
     * height, and its bounds stay set to that size afterwards.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        } else {
            // Opaque drawables get RGB_565 without alpha, and all others get ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * 获取int类型动画
     */
    public static ObjectAnimator buildObjectAnimatorOfInt(View target, String propertyName, final long duration, Interpolator interpolator, int... values) {
        ObjectAnimator animator = ObjectAnimator.ofInt(target, propertyName, values);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Auto-cancel, available from API 18, stops any other ObjectAnimator on the same
            // target and property when this one starts.
            animator.setAutoCancel(true);
        }
        animator.setDuration(duration);
        // A null interpolator falls back to accelerate-decelerate easing.
        if (interpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
        }
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * The longer intrinsic side takes the full box size. Example: width 200 and ratio 0.9 give
     * 180; a 48x24 icon has aspect 2, so the height becomes 90 and the rect is 180x90 around cpt.
     */
    public static Rect getDrawableTangentCenterRect(Drawable drawable, float width, float height, float ratio, PointF cpt) {
        Rect rect = new Rect(0, 0, 0, 0);
        if (drawable == null) {
            return rect;
        }
        float drawWidth = width * ratio;
        float drawHeight = height * ratio;
        float intrinsicWidth = (float) drawable.getIntrinsicWidth();
        float intrinsicHeight = (float) drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size reports -1 for both sides, which gives an aspect of 1
        // here.
        float percentage = intrinsicWidth / intrinsicHeight;
        if (intrinsicWidth > intrinsicHeight) {
            drawHeight = drawWidth / percentage;
        } else {
            drawWidth = drawHeight * percentage;
        }

        float tempWidth = drawWidth / 2.0F;
        float tempHeight = drawHeight / 2.0F;
        // Each edge is truncated separately, so the final size may differ from drawWidth by a
        // pixel.
        rect.set((int) (cpt.x - tempWidth), (int) (cpt.y - tempHeight), (int) (cpt.x + tempWidth), (int) (cpt.y + tempHeight));
        return rect;
    }

    /**
     * Same aspect fitting, but the right and bottom edges sit on the edges of the width-by-height
     * box centered on cpt, and the local named top holds that bottom edge. Example: center
     * (100,100), box 200, ratio 0.35 and a square icon give the rect (130,130)-(200,200).
     */
    public static Rect getDrawableTangentRightBottomRect(Drawable drawable, float width, float height, float ratio, PointF cpt) {
        Rect rect = new Rect(0, 0, 0, 0);
        if (drawable == null) {
            return rect;
        }
        float drawWidth = width * ratio;
        float drawHeight = height * ratio;
        float intrinsicWidth = (float) drawable.getIntrinsicWidth();
        float intrinsicHeight = (float) drawable.getIntrinsicHeight();
        float percentage = intrinsicWidth / intrinsicHeight;
        if (intrinsicWidth > intrinsicHeight) {
            drawHeight = drawWidth / percentage;
        } else {
            drawWidth = drawHeight * percentage;
        }

        float top = cpt.y + height / 2.0F;
        float right = cpt.x + width / 2.0F;
        rect.set((int) (right - drawWidth), (int) (top - drawHeight), (int) right, (int) top);
        return rect;
    }

}
