/*
 * Builder that collects a fill colour or gradient, a stroke and per-corner radii, then turns them
 * into a GradientDrawable in create. Setters store values and return this for chaining. The Res
 * and Dp variants resolve colour resources through the app context, or convert dp to pixels,
 * before storing. State stays in the instance, so one builder can create several drawables with
 * the same settings.
 */
package com.nd.sdp.channel.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public class ShapeUtils {

    /**
     * Solid fill colour, used only when no gradient colours are set; defaults to 0.
     */
    private int mColor;
    /**
     * Gradient colours; once non-null they take precedence over mColor in create.
     */
    private int[] mColors;
    /**
     * Gradient direction, passed with mColors to the GradientDrawable constructor.
     */
    private GradientDrawable.Orientation mOrientation;

    /**
     * Stroke width in pixels, applied together with mStrokeColor in create.
     */
    private int mStrokeWidth;
    private int mStrokeColor;
    /**
     * Eight radii, two per corner (x then y), in the corner order top-left, top-right,
     * bottom-right, bottom-left that GradientDrawable.setCornerRadii expects.
     */
    private final float radii[] = new float[8];


    public ShapeUtils setColor(int color){
        mColor = color;
        return this;
    }

    public ShapeUtils setColorRes(int colorRes){
        return setColor(AppContextUtils.getContext().getResources().getColor(colorRes));
    }

    public ShapeUtils setCornerRadius(float radius){
        return setCornerRadius(radius, radius, radius, radius);
    }

    public ShapeUtils setCornerRadiusDp(float radius){
        return setCornerRadius(DimenUtils.dp2px(radius));
    }

    public ShapeUtils setCornerRadius(float topLeftRadius,
                                      float topRightRadius,
                                      float bottomRightRadius,
                                      float bottomLeftRadius){
        final float[] r = {topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius};
        for (int i = 0; i < radii.length; i++) {
            // i/2 maps slots 0-1 to top-left, 2-3 to top-right and so on, so each corner gets
            // equal x and y radii. Negative values are clamped to 0, e.g. (-4, 8, 8, 8) gives
            // {0,0,8,8,8,8,8,8}.
            radii[i] = r[i/2] < 0 ? 0 : r[i/2];
        }
        return this;
    }

    public ShapeUtils setCornerRadiusDp(float topLeftRadius,
                                      float topRightRadius,
                                      float bottomRightRadius,
                                      float bottomLeftRadius){
        return setCornerRadius(DimenUtils.dp2px(topLeftRadius),
                DimenUtils.dp2px(topRightRadius),
                DimenUtils.dp2px(bottomRightRadius),
                DimenUtils.dp2px(bottomLeftRadius));
    }

    public ShapeUtils setGradient(GradientDrawable.Orientation orientation, int[] colors){
        mOrientation = orientation;
        mColors = colors;
        return this;
    }

    public ShapeUtils setGradientRes(GradientDrawable.Orientation orientation, int[] colorRes){
        // Resolves each resource id in order into a colour array of the same length and order.
        int[] colors = new int[colorRes.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = AppContextUtils.getContext().getResources().getColor(colorRes[i]);
        }
        return setGradient(orientation, colors);
    }

    public ShapeUtils setStroke(int strokeWidth, int strokeColor){
        mStrokeWidth = strokeWidth;
        mStrokeColor = strokeColor;
        return this;
    }

    /**
     * Width is converted from dp and the colour is resolved from a resource, unlike setStroke,
     * which takes raw pixels and a colour value.
     */
    public ShapeUtils setStrokeDpRes(float strokeWidth, int strokeColorRes){
        mStrokeWidth = DimenUtils.dp2px(strokeWidth);
        mStrokeColor = AppContextUtils.getContext().getResources().getColor(strokeColorRes);
        return this;
    }

    public Drawable create(){

        GradientDrawable drawable;

        // A gradient wins over a solid colour; the stroke and radii below apply in either case.
        if(mColors != null){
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
