/*
 * Fluent builder that collects fill, gradient, stroke and corner settings and turns them into a
 * new GradientDrawable on each create call.
 */
package com.nd.sdp.android.xxue.ui.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {
    private int mColor;
    /**
     * Eight values, an x and a y radius per corner in the order top-left, top-right, bottom-right,
     * bottom-left; all start at 0.
     */
    private final float[] radii = new float[8];
    private int mStrokeWidth;
    private int mStrokeColor;

    private GradientDrawable.Orientation mOrientation;
    private int[] mColors;

    public ShapeUtils setColor(int color) {
        mColor = color;
        return this;
    }

    public ShapeUtils setCornerRadius(float radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius < 0 ? 0 : radius;
        }
        return this;
    }

    public ShapeUtils setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] radius = new float[]{topLeft, topRight, bottomRight, bottomLeft};
        // 每个角对应 radii 中相邻的两个值
        for (int i = 0; i < radii.length; i++) {
            // i / 2 maps indices 0-1 to the first corner, 2-3 to the second, and so on. Negatives
            // clamp to 0, so (4, 8, 0, -2) gives {4,4,8,8,0,0,0,0}.
            radii[i] = radius[i / 2] < 0 ? 0 : radius[i / 2];
        }
        return this;
    }

    public ShapeUtils setGradient(GradientDrawable.Orientation orientation, int[] colors) {
        mOrientation = orientation;
        mColors = colors;
        return this;
    }

    public ShapeUtils setStroke(int widthPx, int color) {
        mStrokeWidth = widthPx;
        mStrokeColor = color;
        return this;
    }

    public Drawable create() {
        GradientDrawable drawable;
        // A non-null colour array takes precedence, and the solid colour from setColor is then
        // ignored.
        if (mColors != null) {
            drawable = new GradientDrawable(mOrientation, mColors);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(mColor);
        }

        drawable.setStroke(mStrokeWidth, mStrokeColor);
        drawable.setCornerRadii(radii);
        return drawable;
    }
}
