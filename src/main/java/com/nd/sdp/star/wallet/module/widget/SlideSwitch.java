/*
 * A custom on/off switch drawn on a Canvas, whose thumb can be dragged or tapped. Touch handling
 * moves thumbPosition between minPosition and maxPosition, and alpha follows it, so the theme
 * colour fades in over a grey track as the thumb moves right. onDraw paints from those two values.
 * Releasing animates the thumb to an end with slideTo, and only when that animation ends does open
 * change, the SlideListener get called and performClick run. initLayout, called from every
 * onMeasure and from setState, rebuilds the geometry and snaps the thumb to the end that open
 * selects.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Switch;

import androidx.core.view.MotionEventCompat;

import com.nd.sdp.star.wallet.R;

import java.util.List;

public class SlideSwitch extends View {

    /**
     * Theme colour used when the themeColor attribute is absent.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#ff00ee00");

    private int themeColor;
    private boolean open;
    /**
     * 1 draws a square track with a half-width thumb; any other value draws the rounded style.
     */
    private int shape;
    private String onText;
    private String offText;
    // 块到最大距离
    private int maxPosition;
    // 块到最小距离
    private int minPosition;
    private int thumbPosition;
    /**
     * Opacity from 0 to 255 of the theme colour overlay, proportional to thumbPosition /
     * maxPosition.
     */
    private int alpha;
    // 按下时x坐标
    private int downX;
    // 移动时x坐标
    private int currentX;
    /**
     * Thumb position where the current drag started, and where the thumb rests between gestures.
     * During a drag the position is startPosition plus the finger's travel.
     */
    private int startPosition = 1;
    private int deltaX = 0;
    private boolean slideable = true;
    private SlideListener slideListener = null;

    private Rect thumbRect;
    private RectF thumbRectF;
    // switch实际大小
    private Rect fullRect;
    private RectF trackRectF;

    private Paint paint = new Paint();

    public interface SlideListener {
        void onOpen();

        void onClose();
    }

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WalletSlideswitch);
        // Defaults are DEFAULT_COLOR, closed, and shape 1 when the attributes are not set. The
        // TypedArray is recycled once it has been read.
        themeColor = typedArray.getColor(R.styleable.WalletSlideswitch_themeColor, DEFAULT_COLOR);
        open = typedArray.getBoolean(R.styleable.WalletSlideswitch_isOpen, false);
        shape = typedArray.getInt(R.styleable.WalletSlideswitch_shape, 1);
        typedArray.recycle();

        // State words for accessibility, added to node and event text in the accessibility methods
        // below.
        onText = getResources().getString(R.string.module_wallet_accessibility_switch_on);
        offText = getResources().getString(R.string.module_wallet_accessibility_switch_off);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The default size is 280 by 140 pixels, limited or replaced by the parent's spec through
        // measureSize.
        int width = measureSize(280, widthMeasureSpec);
        int height = measureSize(140, heightMeasureSpec);

        // The rounded style needs a track at least as wide as it is high for the thumb to travel,
        // so a 100 by 140 result becomes 280 by 140.
        if (shape == 2 && width < height) {
            width = height * 2;
        }

        setMeasuredDimension(width, height);
        // Geometry depends on the measured size, so it is rebuilt after every measure. This also
        // snaps the thumb to the end that open selects.
        initLayout();
    }

    public void initLayout() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        trackRectF = new RectF();
        thumbRectF = new RectF();
        thumbRect = new Rect();
        fullRect = new Rect(0, 0, width, height);

        minPosition = 1;
        // Square style: the thumb is half the width, so it travels from 1 to width / 2; at 280
        // wide, maxPosition is 140.
        if (shape == 1) {
            maxPosition = width / 2;
        } else {
            // Rounded style: the thumb is a square about as tall as the track. With 280 by 140,
            // height becomes 138 and maxPosition is 280 - 138 - 1 = 141.
            height = height - 2;
            maxPosition = width - height - 1;
        }

        if (open) {
            thumbPosition = maxPosition;
            alpha = 255;
        } else {
            thumbPosition = minPosition;
            alpha = 0;
        }
        // The next drag starts from the snapped position.
        startPosition = thumbPosition;
    }

    /**
     * EXACTLY takes the parent's size. AT_MOST takes the smaller of the default and the limit, so
     * 280 with a 200 limit gives 200. UNSPECIFIED keeps the default.
     */
    public int measureSize(int defaultSize, int measureSpec) {
        int resultSize = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            resultSize = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            resultSize = Math.min(resultSize, specSize);
        }
        return resultSize;
    }

    protected void onDraw(Canvas canvas) {
        // Draw order matters: grey track first, then the theme colour at alpha over it, then the
        // white thumb on top.
        if (shape == 1) {
            paint.setColor(getResources().getColor(R.color.module_wallet_text_color5));
            canvas.drawRect(fullRect, paint);
            paint.setColor(themeColor);
            paint.setAlpha(alpha);
            canvas.drawRect(fullRect, paint);
            // The thumb spans from thumbPosition to half the width beyond it, inset one pixel at
            // the top, bottom and right.
            thumbRect.set(thumbPosition, 1, getMeasuredWidth() / 2 + thumbPosition - 1,
                    getMeasuredHeight() - 1);
            paint.setColor(Color.WHITE);
            canvas.drawRect(thumbRect, paint);
        } else {
            // A corner radius of about half the height makes the ends round; with a height of 140
            // the radius is 69.
            int round = fullRect.height() / 2 - 1;
            paint.setColor(getResources().getColor(R.color.module_wallet_text_color5));
            trackRectF.set(fullRect);
            canvas.drawRoundRect(trackRectF, round, round, paint);
            paint.setColor(themeColor);
            paint.setAlpha(alpha);
            canvas.drawRoundRect(trackRectF, round, round, paint);
            // The thumb is inset 3 pixels inside the track's 1-pixel margin. At height 140 and
            // thumbPosition 1 it spans 4 to 136 both horizontally and vertically.
            thumbRect.set(thumbPosition + 3, 4, thumbPosition + fullRect.height() - 2 - 3,
                    fullRect.height() - 1 - 3);
            thumbRectF.set(thumbRect);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(thumbRectF, round, round, paint);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (slideable) {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates keep the travel measurement steady even if the view
                    // itself moves.
                    downX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = (int) event.getRawX();
                    deltaX = currentX - downX;
                    // The drag offset is applied to startPosition and clamped to the track, so
                    // overshooting past either end pins the thumb there.
                    int newPosition = startPosition + deltaX;
                    newPosition = Math.min(maxPosition, newPosition);
                    newPosition = Math.max(minPosition, newPosition);
                    if (newPosition <= maxPosition) {
                        thumbPosition = newPosition;
                        // Example: thumbPosition 70 with maxPosition 140 gives alpha 127.
                        alpha = (int) (255f * thumbPosition / maxPosition);
                        refresh();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The thumb opens when it is past half of maxPosition, so with maxPosition 140
                    // a release at 80 opens and a release at 60 closes. A release within 3 pixels
                    // of the press counts as a tap and flips that result, which toggles the
                    // switch.
                    int upDeltaX = (int) (event.getRawX() - downX);
                    // startPosition holds the release point while the animation runs;
                    // onAnimationEnd then sets it to the final end.
                    startPosition = thumbPosition;
                    boolean toOpen = startPosition > maxPosition / 2;
                    if (Math.abs(upDeltaX) < 3) {
                        // 判定为点击
                        toOpen = !toOpen;
                    }
                    slideTo(toOpen);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag puts the thumb back where it started; the state stays.
                    thumbPosition = startPosition;
                    alpha = (int) (255f * thumbPosition / maxPosition);
                    refresh();
                    break;
                default:
                    break;
            }
            return true;
        } else {
            // With sliding disabled, touches get the default View handling.
            return super.onTouchEvent(event);
        }
    }

    private void refresh() {
        // invalidate must run on the main thread; other threads go through postInvalidate.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void slideTo(final boolean toOpen) {
        // Animates from wherever the thumb is now, so a partial drag finishes from its release
        // point.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(thumbPosition, toOpen ? maxPosition : minPosition);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbPosition = (Integer) animation.getAnimatedValue();
                alpha = (int) (255f * thumbPosition / maxPosition);
                refresh();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // open, the listener call and startPosition change only here, so during the 500 ms
                // animation open still holds the old state.
                if (toOpen) {
                    open = true;
                    if (slideListener != null) {
                        slideListener.onOpen();
                    }
                    startPosition = maxPosition;
                } else {
                    open = false;
                    if (slideListener != null) {
                        slideListener.onClose();
                    }
                    startPosition = minPosition;
                }
                // Runs after every completed slide, including one that ends at the end where it
                // began, so click listeners fire after each release.
                performClick();
            }
        });
    }

    /**
     * Jumps to the state without animation and without performClick, but still calls the listener
     * even when the state does not change.
     */
    public void setState(boolean open) {
        this.open = open;
        initLayout();
        refresh();
        if (slideListener != null) {
            if (open) {
                slideListener.onOpen();
            } else {
                slideListener.onClose();
            }
        }
    }

    /**
     * Only stores the shape. onDraw switches style at once, but maxPosition and the measured size
     * are recomputed only in onMeasure and initLayout, so the matching geometry applies after the
     * next measure or setState.
     */
    public void setShapeType(int shape) {
        this.shape = shape;
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    /**
     * Restores open from the Bundle written by onSaveInstanceState; the thumb moves to match the
     * next time initLayout runs, for example from onMeasure. Any other Parcelable goes straight to
     * the superclass.
     */
    protected void onRestoreInstanceState(Parcelable state) {
        Parcelable parcelable = state;
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            open = bundle.getBoolean("isOpen");
            parcelable = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(parcelable);
    }

    protected Parcelable onSaveInstanceState() {
        // Nests the superclass state under instanceState next to the isOpen flag; these keys must
        // match those read in onRestoreInstanceState.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putBoolean("isOpen", open);
        return bundle;
    }

    /**
     * Presents the view to accessibility services as a checkable Switch whose checked value is
     * open. The on or off word is appended to any existing node text, giving the label, a space,
     * then the state word.
     */
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setCheckable(true);
        info.setChecked(open);
        info.setClassName(Switch.class.getName());
        String stateDescription = open ? onText : offText;
        if (!TextUtils.isEmpty(stateDescription)) {
            CharSequence switchText = info.getText();
            if (TextUtils.isEmpty(switchText)) {
                info.setText(stateDescription);
            } else {
                StringBuilder newText = new StringBuilder();
                newText.append(switchText).append(' ').append(stateDescription);
                info.setText(newText);
            }
        }
    }

    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setChecked(open);
    }

    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);

        // Adds the current state word to the event's text.
        CharSequence stateDescription = open ? onText : offText;
        if (stateDescription != null) {
            List<CharSequence> eventText = event.getText();
            eventText.add(stateDescription);
        }
    }
}
