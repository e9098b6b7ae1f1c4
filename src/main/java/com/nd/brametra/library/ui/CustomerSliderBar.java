/*
 * Vertical slider whose thumb sits at the right edge and moves along a bar made of segments
 * described by parallel arrays of colors, heights and widths. Setters store configuration and
 * return this for chaining; it takes effect when the bar and thumb are rebuilt, which happens on a
 * size change, on reattachment or through applay. createThumbs places the thumb in the middle of
 * the first segment with a non-zero width and reports that index. Dragging moves the thumb within
 * the bar, and release snaps it to the coordinate Bar gives for the nearest tick, optionally
 * animated, and reports the new index.
 */
package com.nd.brametra.library.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.nd.brametra.library.ui.thumb.Bar;
import com.nd.brametra.library.ui.thumb.Thumb;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * @des SliderBar
 */
public class CustomerSliderBar extends View {
    public interface OnSliderBarChangeListener {
        public void onIndexChanged(CustomerSliderBar sliderBar, int index);
    }

    /**
     * Thumb radius in pixels; it also sets the thumb's inset from the right edge and the starting
     * y from which the thumb position is computed.
     */
    private static final float DEFAULT_THUMB_RADIUS = 30;
    private static final float DEFAULT_BAR_WDITH = 3;

    private static final int DEFAULT_THUMB_COLOR_NORMAL = 0xFF33B5E5;
    private static final int DEFAULT_THUMB_COLOR_PRESSED = 0xFF33B5E5;

    private float mThumbRadius = DEFAULT_THUMB_RADIUS;
    private float mBarWidth = DEFAULT_BAR_WDITH;
    private int mThumbColorNormal = DEFAULT_THUMB_COLOR_NORMAL;
    private int mThumbColorPressed = DEFAULT_THUMB_COLOR_PRESSED;

    // Listener
    private OnSliderBarChangeListener mListener;

    private Bar mBar;
    private Thumb mThumb;

    /**
     * Gap in pixels above and below the bar, set to 10 dp; the bar length is the view height minus
     * twice this gap.
     */
    private float yOffset;
    private int[] mColors;
    private int[] mHeightSizes;
    private int[] widthSizes;
    private ValueAnimator mAnimator;
    private boolean mAnimation = true;
    /**
     * Last index chosen by the bar on release, or -1 when none was found.
     */
    private int mCurrentIndex = 0;
    private Context context;
    private float density;
    /**
     * dp-derived sizes: minDefaultWidth is the fixed spacing per segment in thumb placement, and
     * lastHeight is the fixed span for the last segment and for zero-height segments, recomputed
     * in createThumbs.
     */
    private float minDefaultWidth, lastHeight, minDefaultHeight;
    /**
     * Together with viewWidth this gives pixels per width unit (viewWidth / maxWidth); with
     * maxWidth 0 that factor stays 0.
     */
    private int maxWidth;
    private float viewWidth;

    public CustomerSliderBar(Context context) {
        this(context, null);
    }

    public CustomerSliderBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is kept for building the Thumb.
     */
    public CustomerSliderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Without a current activity, density and every dp-derived size here stay 0.
        if (AppFactory.instance().getCurrentActivityContext() != null) {
            Activity activity = AppFactory.instance().getCurrentActivityContext();
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            density = dm.density;
            yOffset = 10 * density;
            minDefaultWidth = 20 * density;
            lastHeight = 30 * density;
            minDefaultHeight = 10 * density;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);

        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // Each AT_MOST dimension becomes 100 px wide or 300 px tall, with the other side taken
        // from its spec size; when neither is AT_MOST, the size from super.onMeasure stands.
        if (wMode == MeasureSpec.AT_MOST && hMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(100, 300);
        } else if (wMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(100, hSize);
        } else if (hMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(wSize, 300);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bar and thumb both depend on the new width and height, and createThumbs may notify the
        // listener of the starting index.
        createBar();
        createThumbs();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Stop animation when the widget isn't visible
        if (visibility != VISIBLE) {
            stopAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view reattached at its old size gets no size change, so rebuild what detach released.
        if ((mBar == null || mThumb == null) && getWidth() > 0) {
            createBar();
            createThumbs();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulls the bar and thumb, which onAttachedToWindow checks when deciding whether to
        // rebuild them.
        destroyResources();
        super.onDetachedFromWindow();
    }

    /**
     * 设置index改变监听器.
     */

    public CustomerSliderBar setOnSliderBarChangeListener(OnSliderBarChangeListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 设置barColor.
     */
    public CustomerSliderBar setBarColors(int[] colors) {
        // Per-segment arrays are passed to Bar as they are and take effect only after createBar
        // runs again, for example through applay.
        this.mColors = colors;
        return this;
    }

    /**
     * 设置barHeight.
     */
    public CustomerSliderBar setBarHeights(int[] heightSizes) {
        // mHeightSizes and widthSizes are indexed together in createThumbs, so widthSizes must be
        // non-null and at least as long whenever heights are set.
        this.mHeightSizes = heightSizes;
        return this;
    }

    /**
     * 设置viewWidths.
     */
    public CustomerSliderBar setViewWidths(int[] widthSizes) {
        this.widthSizes = widthSizes;
        return this;
    }


    /**
     * 设置viewMaxWidth.
     */
    public CustomerSliderBar setViewMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * 设置viewWidth.
     */
    public CustomerSliderBar setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
        return this;
    }

    /**
     * 设置Thumb Normal颜色.
     */
    public CustomerSliderBar setThumbColorNormal(int color) {
        this.mThumbColorNormal = color;
        return this;
    }

    /**
     * 设置Thumb Pressed颜色.
     */
    public CustomerSliderBar setThumbColorPressed(int color) {
        this.mThumbColorPressed = color;
        return this;
    }

    /**
     * 是否启动动画.
     */
    public CustomerSliderBar withAnimation(boolean animate) {
        this.mAnimation = animate;
        return this;
    }

    /**
     * 创建Bar.
     */
    private void createBar() {
        // Bar gets the same density, coordinates, length and arrays used to place the thumb, so
        // both must be built from the same configuration.
        mBar = new Bar(density,
                getXCoordinate(),
                getYCoordinate(),
                getBarLength(),
                mBarWidth,
                mColors,
                mHeightSizes,
                widthSizes,
                viewWidth,
                maxWidth);
    }

    /**
     * 创建Thumbs.
     */
    private void createThumbs() {
        float firstThumbY = getYCoordinate();
        float totalHeight = 0;

        float units = 0;

        // units converts width values to pixels as viewWidth / maxWidth.
        if (maxWidth != 0) {
            units = viewWidth / maxWidth;
        }

        if (widthSizes != null) {
            // The last segment's height is width * units / 6 * tan(60 degrees), about 0.289 of its
            // scaled width; width 60 with units 2 gives 60 * 2 / 6 * 1.732 = 34.6 px. widthSizes
            // must not be empty here.
            lastHeight = widthSizes[widthSizes.length - 1] * units / 6f * (float) Math.tan(60 * Math.PI / 180);
        } else {
            lastHeight = 30 * density;
        }
        if (mHeightSizes != null) {
            float height = 0;
            float calcLength = 0;
            // A zero height after the first segment counts as a fixed lastHeight span when its
            // width is non-zero, while a zero first segment adds nothing; non-zero heights are
            // summed as weights in calcLength.
            for (int i = 0; i < mHeightSizes.length; i++) {
                if (mHeightSizes[i] == 0) {
                    if (i != 0) {
                        if (widthSizes[i] != 0) {
                            height += lastHeight;
                            calcLength += mHeightSizes[i];
                        }
                    }
                } else {
                    calcLength += mHeightSizes[i];
                }
            }
            if (calcLength != 0) {
                // totalHeight becomes pixels per height unit: the bar length minus the fixed spans
                // and 2.5 minDefaultWidth, split over the summed heights. If every height is zero
                // it stays 0.
                totalHeight = (getBarLength() - height - minDefaultWidth * 5 / 2) / calcLength;
            }

            // index is the first segment with a non-zero width, or -1 when all widths are zero,
            // and the thumb starts at the center of that segment. With heights {0, 2, 3}, widths
            // {0, 10, 20}, bar length 400 and density 1: calcLength 5, totalHeight (400 - 50) / 5
            // = 70, index 1, and firstThumbY = 30 + 10 + (10 + 70 * 2) / 2 = 115.
            int index = gotoIndex(0);
            firstThumbY = getYCoordinate();
            if (index != -1) {
                for (int i = 0; i < index; i++) {
                    if (index > 0) {
                        if (widthSizes[i] != 0) {
                            firstThumbY += (minDefaultWidth / 2 + totalHeight * mHeightSizes[i]);
                        } else {
                            firstThumbY += minDefaultWidth / 2;
                        }
                    }
                }
                // The last segment is centered on half its fixed span; any other is centered on
                // half of its spacing plus its scaled height.
                if (index == widthSizes.length - 1) {
                    firstThumbY += lastHeight / 2;
                } else {
                    firstThumbY += (minDefaultWidth / 2 + totalHeight * mHeightSizes[index]) / 2;
                }
            }

            // This runs inside onSizeChanged and applay, so the listener can receive the starting
            // index, including -1, during layout.
            if (mListener != null) {
                mListener.onIndexChanged(this, index);
            }
        }

        mThumb = new Thumb(context,
                mHeightSizes,
                getXCoordinate(),
                firstThumbY,
                mThumbColorNormal,
                mThumbColorPressed,
                mThumbRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // pLeft holds the top padding; the bar starts yOffset below it and spans getBarLength().
        int pLeft = getPaddingTop();

        // Draw the bar
        mBar.setBarY(pLeft + yOffset, getBarLength());
        mBar.draw(canvas);

        // Draw the thumbs
        mThumb.draw(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches are refused while disabled or while a snap animation runs; returning false on
        // ACTION_DOWN means this view gets no further events of that gesture.
        if (!isEnabled() || isAnimationRunning()) {
            return false;
        }

        // getAction() keeps the pointer-index bits, so secondary-pointer actions match no case and
        // return true.
        int actionMasked = event.getAction();

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                return onActionDown(event.getX(), event.getY());

            case MotionEvent.ACTION_MOVE:
                return onActionMove(event.getY());

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Parent views may intercept touches again once the gesture ends.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return onActionUp(event.getX(), event.getY());
        }

        return true;
    }

    private boolean onActionDown(float x, float y) {

        // Presses only when the touch falls in the thumb's target zone; it returns true either
        // way, so move and up events keep arriving.
        if (!mThumb.isPressed() && mThumb.isInTargetZone(x, y)) {
            pressThumb(mThumb);
        }

        return true;
    }

    private boolean onActionMove(float y) {
        if (mThumb.isPressed()) {
            moveThumb(mThumb, y);
        }

        return true;
    }

    private boolean onActionUp(float x, float y) {
        if (mThumb.isPressed()) {
            releaseThumb(mThumb);
        }

        return true;
    }

    private void pressThumb(Thumb thumb) {
        thumb.press();
        invalidate();
    }

    private void moveThumb(Thumb thumb, float y) {
        // Positions beyond the bar ends are ignored rather than clamped, so the thumb stays at its
        // last in-range y.
        if (y < mBar.getTopY() ||
                y > mBar.getBottomY()) {
            return;
        }

        thumb.setY(y);

        invalidate();
    }

    private void releaseThumb(Thumb thumb) {
        // Bar chooses the tick nearest the thumb; -1 means no tick, and then nothing is reported,
        // moved or released.
        int nearestTickIndex = mBar.getNearestTickIndex(thumb);
        mCurrentIndex = nearestTickIndex;
        if (nearestTickIndex != -1) {
            if (mListener != null) {
                mListener.onIndexChanged(this, nearestTickIndex);
            }

            float nearestTickY = thumb.getY();
            float nearestTickNewY = mBar.getNearestTickCoordinate(thumb);
            // With animation the thumb glides from its current y to the tick y; without it, the
            // thumb jumps there and redraws once. release() runs right after the animation starts,
            // while the animator keeps moving the thumb.
            if (mAnimation) {
                startAnimation(thumb, nearestTickY, nearestTickNewY);
            } else {
                thumb.setY(nearestTickNewY);
                invalidate();
            }

            thumb.release();
        }
    }

    /**
     * Rebuilds the thumb, then the bar, from the current setters, so configuration changes made
     * after layout show up; requestLayout allows a new measured size.
     */
    public void applay() {
        createThumbs();
        createBar();
        requestLayout();
        invalidate();
    }

    private float getXCoordinate() {
        // Thumb center x is one radius in from the right edge.
        return getWidth() - mThumbRadius;
    }

    private float getYCoordinate() {
        return mThumbRadius;
    }

    private float getBarLength() {
        // The bar leaves a gap of yOffset at both top and bottom.
        return getHeight() - yOffset * 2;
    }

    private void stopAnimation() {
        // Stop animating
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void destroyResources() {
        stopAnimation();

        if (mBar != null) {
            mBar.destroyResources();
            mBar = null;
        }

        if (mThumb != null) {
            mThumb.destroyResources();
            mThumb = null;
        }
    }

    /**
     * Any running snap is cancelled first; while the 80 ms animator runs, each frame sets the
     * thumb y and redraws, and onTouchEvent rejects new touches.
     */
    private void startAnimation(final Thumb thumb, float fromY, float toY) {
        stopAnimation();

        mAnimator = ValueAnimator.ofFloat(fromY, toY);
        mAnimator.setDuration(80);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (Float) animation.getAnimatedValue();
                thumb.setY(offset);
                invalidate();
            }
        });
        mAnimator.start();
    }

    private boolean isAnimationRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    /**
     * Walks down from startIndex and keeps each match, so it returns the lowest index at or below
     * startIndex with a non-zero width. If there is none, it returns the first non-zero width at
     * or after startIndex, otherwise -1. For example, widths {5, 0, 7} with startIndex 2 give 0.
     */
    private int gotoIndex(int startIndex) {
        int index = -1;
        for (int i = startIndex; i > -1; i--) {
            if (widthSizes[i] != 0) {
                index = i;
            }
        }
        if (index == -1) {
            for (int i = startIndex; i < widthSizes.length; i++) {
                if (widthSizes[i] != 0) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }
}
