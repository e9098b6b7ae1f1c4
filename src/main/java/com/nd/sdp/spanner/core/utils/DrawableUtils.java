/*
 * Builds Drawables in code through two fluent builders obtained from makeShape and makeSelector.
 * ShapeBuilder gathers fill, stroke, gradient and corner settings and turns them into a
 * GradientDrawable in create(); its Res setters resolve color ids through AppContext.getColor
 * first. SelectorBuilder maps drawables to view states and assembles a StateListDrawable. Setters
 * only record values, so they may be called in any order, and each create() builds a new Drawable
 * from the current settings.
 */
package com.nd.sdp.spanner.core.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nd.sdp.spanner.AppContext;

public final class DrawableUtils {
    public static ShapeBuilder makeShape() {
        return new ShapeBuilder();
    }

    public static SelectorBuilder makeSelector() {
        return new SelectorBuilder();
    }

    public static final class ShapeBuilder {
        /**
         * Eight values, an x and a y radius per corner in the order top-left, top-right,
         * bottom-right, bottom-left, as setCornerRadii expects; all zero by default, giving square
         * corners.
         */
        private final float[] mCornerRadii = new float[8];
        /**
         * Fill color, used only when no gradient colors are set; defaults to 0, fully transparent.
         */
        @ColorInt
        private int mShapeColor;
        @ColorInt
        private int mStrokeColor;
        /**
         * Stroke width in pixels, passed with mStrokeColor to setStroke in create().
         */
        private int mStrokeWidth;
        /**
         * When non-null, create() builds a gradient from these colors and ignores mShapeColor.
         */
        @Nullable
        @ColorInt
        private int[] mGradientColors;
        /**
         * Null means create() falls back to TOP_BOTTOM.
         */
        @Nullable
        private GradientDrawable.Orientation mGradientOrientation;

        private ShapeBuilder() {
        }

        public ShapeBuilder setColor(@ColorInt int color) {
            mShapeColor = color;
            return this;
        }

        public ShapeBuilder setColorRes(@ColorRes int color) {
            return setColor(AppContext.getColor(color));
        }

        /**
         * Width and color are stored independently, so calling them in either order gives the same
         * result.
         */
        public ShapeBuilder setStroke(@ColorInt int color, int width) {
            setStrokeWidth(width);
            setStrokeColor(color);
            return this;
        }

        public ShapeBuilder setStrokeRes(@ColorRes int color, int width) {
            setStrokeWidth(width);
            setStrokeColorRes(color);
            return this;
        }

        public ShapeBuilder setStrokeWidth(int width) {
            mStrokeWidth = width;
            return this;
        }

        public ShapeBuilder setStrokeColor(@ColorInt int color) {
            mStrokeColor = color;
            return this;
        }

        public ShapeBuilder setStrokeColorRes(@ColorRes int color) {
            return setStrokeColor(AppContext.getColor(color));
        }

        public ShapeBuilder setGradient(GradientDrawable.Orientation orientation, @NonNull @ColorInt int[] colors) {
            setGradientColors(colors);
            setGradientOrientation(orientation);
            return this;
        }

        /**
         * colors here are resource ids; they are resolved one by one in setGradientColorsRes.
         */
        public ShapeBuilder setGradientRes(GradientDrawable.Orientation orientation, @NonNull @ColorInt int[] colors) {
            setGradientColorsRes(colors);
            setGradientOrientation(orientation);
            return this;
        }

        public ShapeBuilder setGradientColors(@ColorInt int[] colors) {
            // The array is stored as passed, not copied, so later changes made by the caller show
            // in the next create().
            mGradientColors = colors;
            return this;
        }

        /**
         * Resolves each id through AppContext.getColor into a new array of the same length and
         * order.
         */
        public ShapeBuilder setGradientColorsRes(@NonNull @ColorRes int[] colors) {
            final int colorsLength = colors.length;
            final int[] colorsValue = new int[colorsLength];
            for (int i = 0; i < colorsLength; i++) {
                colorsValue[i] = AppContext.getColor(colors[i]);
            }
            return setGradientColors(colorsValue);
        }

        public ShapeBuilder setGradientOrientation(GradientDrawable.Orientation orientation) {
            mGradientOrientation = orientation;
            return this;
        }

        /**
         * Applies one radius to all four corners.
         */
        public ShapeBuilder setCornerRadius(float radius) {
            return setCornerRadius(radius, radius, radius, radius);
        }

        public ShapeBuilder setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            final float[] radii = new float[]{topLeft, topRight, bottomRight, bottomLeft};
            //每个圆角的x、y半径相同，负数按0处理
            for (int i = 0, length = mCornerRadii.length; i < length; i++) {
                // i / 2 maps slots 0-1 to topLeft, 2-3 to topRight, 4-5 to bottomRight and 6-7 to
                // bottomLeft; e.g. (8, -2, 8, 0) gives {8, 8, 0, 0, 8, 8, 0, 0}.
                mCornerRadii[i] = radii[i / 2] < 0 ? 0 : radii[i / 2];
            }
            return this;
        }

        public Drawable create() {
            final GradientDrawable drawable;
            // Without gradient colors a solid fill is used; with them the orientation and colors
            // go to the constructor instead.
            if (mGradientColors == null) {
                drawable = new GradientDrawable();
                drawable.setColor(mShapeColor);
            } else {
                drawable = new GradientDrawable(mGradientOrientation == null
                        ? GradientDrawable.Orientation.TOP_BOTTOM : mGradientOrientation, mGradientColors);
            }
            // Corner radii and stroke are applied in both cases.
            drawable.setCornerRadii(mCornerRadii);
            drawable.setStroke(mStrokeWidth, mStrokeColor);
            return drawable;
        }
    }

    /**
     * Each state holds at most one drawable; states left unset are not added to the selector.
     */
    public static final class SelectorBuilder {

        private Drawable mPressedDrawable;
        private Drawable mFocusedDrawable;
        private Drawable mNormalDrawable;
        private Drawable mDisabledDrawable;
        private Drawable mSelectedDrawable;

        private SelectorBuilder() {
        }

        public SelectorBuilder setNormal(Drawable drawable) {
            mNormalDrawable = drawable;
            return this;
        }

        public SelectorBuilder setNormal(@DrawableRes int drawabreId) {
            return setNormal(AppContext.getDrawable(drawabreId));
        }

        public SelectorBuilder setFocused(Drawable drawable) {
            mFocusedDrawable = drawable;
            return this;
        }

        public SelectorBuilder setFocused(@DrawableRes int drawabreId) {
            return setFocused(AppContext.getDrawable(drawabreId));
        }

        public SelectorBuilder setPressed(Drawable drawable) {
            mPressedDrawable = drawable;
            return this;
        }

        public SelectorBuilder setPressed(@DrawableRes int drawabreId) {
            return setPressed(AppContext.getDrawable(drawabreId));
        }

        public SelectorBuilder setSelected(Drawable drawable) {
            mSelectedDrawable = drawable;
            return this;
        }

        public SelectorBuilder setSelected(@DrawableRes int drawabreId) {
            return setSelected(AppContext.getDrawable(drawabreId));
        }

        public SelectorBuilder setDisabled(Drawable drawable) {
            mDisabledDrawable = drawable;
            return this;
        }

        public SelectorBuilder setDisabled(@DrawableRes int drawabreId) {
            return setDisabled(AppContext.getDrawable(drawabreId));
        }

        public Drawable create() {
            final StateListDrawable drawable = new StateListDrawable();

            // StateListDrawable uses the first entry whose states match, so this order is the
            // priority: disabled, selected, pressed, focused, and the empty state set last as the
            // catch-all. e.g. a view both selected and pressed shows the selected drawable.
            if (mDisabledDrawable != null) {
                drawable.addState(new int[]{-android.R.attr.state_enabled}, mDisabledDrawable);
            }
            if (mSelectedDrawable != null) {
                drawable.addState(new int[]{android.R.attr.state_selected}, mSelectedDrawable);
            }
            if (mPressedDrawable != null) {
                drawable.addState(new int[]{android.R.attr.state_pressed}, mPressedDrawable);
            }
            if (mFocusedDrawable != null) {
                drawable.addState(new int[]{android.R.attr.state_focused}, mFocusedDrawable);
            }
            if (mNormalDrawable != null) {
                drawable.addState(new int[]{}, mNormalDrawable);
            }

            return drawable;
        }
    }
}
