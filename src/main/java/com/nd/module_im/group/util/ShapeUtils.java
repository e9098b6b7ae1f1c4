/*
 * Chained builder for a GradientDrawable. Each setter stores a fill colour or gradient, corner
 * radii or a stroke, and returns this. create() builds a new drawable from the stored values on
 * each call, so one builder can make several drawables.
 */
package com.nd.module_im.group.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

public class ShapeUtils {
    /**
     * Holds eight values, an x and y radius per corner, in the order top-left, top-right,
     * bottom-right, bottom-left, as GradientDrawable.setCornerRadii expects. They all start at 0.
     */
    private final float[] radii = new float[8];

    private int mColor;
    private int[] mColors;
    private GradientDrawable.Orientation mOrientation;

    private int mStrokeWidth;
    private int mStrokeColor;


    public ShapeUtils setColor(@ColorInt int color) {
        mColor = color;
        return this;
    }


    public ShapeUtils setCornerRadius(float radius) {
        for (int i = 0; i < radii.length; i++) {
            // A negative radius is clamped to 0 for all eight slots.
            radii[i] = radius < 0 ? 0 : radius;
        }
        return this;
    }


    public ShapeUtils setCornerRadius(float topLeftRadius, float topRightRadius,
                                      float bottomRightRadius, float bottomLeftRadius) {
        float[] tempRadius = new float[]{topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius};
        for (int i = 0; i < radii.length; i++) {
            // i/2 maps each pair of slots to one corner. Slots 0 and 1 take topLeftRadius, 2 and 3
            // take topRightRadius, and so on. Each value is clamped at 0.
            radii[i] = tempRadius[i / 2] < 0 ? 0 : tempRadius[i / 2];
        }
        return this;
    }


    public ShapeUtils setGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
        this.mOrientation = orientation;
        this.mColors = colors;
        return this;
    }


    public ShapeUtils setStroke(int width, @ColorInt int color) {
        this.mStrokeWidth = width;
        this.mStrokeColor = color;
        return this;
    }

    public Drawable create() {
        GradientDrawable drawable;

        // Once setGradient has stored a non-null array, the gradient wins and mColor is ignored.
        if (mColors != null) {
            drawable = new GradientDrawable(mOrientation, mColors);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(this.mColor);
        }
        // The stroke is always applied. Without setStroke, its width and colour stay at 0.
        drawable.setStroke(this.mStrokeWidth, this.mStrokeColor);
        drawable.setCornerRadii(this.radii);
        return drawable;
    }
}
