/*
 * Draws a round progress indicator whose look depends on the current NDProgressState held by a
 * ProgressStateManager. The constructors read sizes, colors, icons and the maximum from XML
 * attributes into fields and paints. The public state methods (reset, resume, pause, fail,
 * compile, waitLoad) switch the manager's state, stop a running animation where they call
 * cancelAnim, and ask for a redraw. Each onDraw recomputes the center and icon bounds from the
 * measured size. In PROGRESS and PAUSE it also recomputes the background ring, the percentage text
 * and the progress arc. Progress changes either at once through setProgress or through an
 * ObjectAnimator whose updates write mCurProgress and invalidate.
 */
package com.nd.sdp.android.progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nd.sdp.android.view.progress.R;

/**
 * 圆形进度条
 * <p>
 * ND 圆形进度条，这里有几个参数可以根据需求在xml中更改的
 * 1.图标（normal pause fail等各种状态图标，当图片大小不规则时，我们会进行等比例缩放显示，但是我们设置了{@link NDProgressCircleView#ICON_NORMAL_FIXED_DIMENSION}和
 * {@link NDProgressCircleView#ICON_PAUSE_FIXED_DIMENSION}两个参数来控制缩放比例这样，可以在不同分辨率时控制)
 * 2.带百分比的进度圈大小也可以通过设置{@link NDProgressCircleView#CIRCLE_FIXED_DIMENSION}来进行控制
 * 3.动画时长可以设置{@link NDProgressCircleView#ANIMATION_DURATION}来进行控制，目前是按比例来计算动画时长
 */

public class NDProgressCircleView extends View implements INDProgressBar {

    /**
     * 图标宽度相对于外圆的比例
     */
    protected static float ICON_NORMAL_FIXED_DIMENSION = 0.90f;
    /**
     * 图标宽度相对外园的比例
     */
    protected static float ICON_PAUSE_FIXED_DIMENSION = 0.35f;
    /**
     * 带百分比的圆宽度相对外园的比例
     */
    protected static float CIRCLE_FIXED_DIMENSION = 0.45f;
    /**
     * 动画总时长
     */
    protected static int ANIMATION_DURATION = 1000;
    /**
     * 图标绳绘位置
     */
    protected Rect mIconRect;
    /**
     * 中心点坐标
     */
    protected PointF mCenter;
    /**
     * 带百分比进度圈绘制的轮廓
     */
    protected RectF mPaintRectF;
    /**
     * 是否是实心，默认空心borderWidth部分才是背景色
     */
    protected boolean isSolid;
    /**
     * 带百分比的圈圈线条大小
     */
    protected float mStrokeWidth;
    /**
     * 当前进度
     */
    private int mCurProgress = 0;
    /**
     * 最大进度
     */
    private int mMaxProgress = 100;
    /**
     * 初始化位置,默认从正上方开始
     */
    private int mInitPosition;
    /**
     * Start angle of the arc in Canvas degrees, where 0 points right and angles grow clockwise;
     * init derives it from mInitPosition as a share of mMaxProgress, so position 0 gives -90 (top)
     * and position 25 of 100 gives -90 + 90 = 0 (right).
     */
    private float mInitAngle;
    /**
     * 动画器
     */
    private ObjectAnimator mAnimator;
    /**
     * 进度条插值器
     */
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Stroke paint for the progress arc, set up in init with the progress color, the stroke width
     * and optional round caps.
     */
    private Paint mProgressPaint;
    /**
     * Paint for the background circle; it strokes a ring unless isSolid, in which case it keeps
     * Paint's default fill style and draws a disc.
     */
    private Paint mBgPaint;
    /**
     * 进度条状态管理器
     */
    private ProgressStateManager mProgressStateManger;
    /**
     * 圆环颜色
     */
    private int mBgCircleColor;
    /**
     * 是否是圆角
     */
    private boolean isCircleCorner;
    /**
     * Color of the progress arc, read from XML and copied into mProgressPaint by
     * setProgressCircleColor.
     */
    private int mProgressCircleColor;
    /**
     * 通常状态图标（可以是下载图标）
     */
    private Drawable mNormalIconDrawable;
    /**
     * Icons for the COMPLETE, FAIL, PAUSE and WAIT states; any of them may be null, and a null
     * icon is not drawn.
     */
    private Drawable mCompleteIconDrawable;
    private Drawable mFailIconDrawable;
    private Drawable mPauseIconDrawable;
    private Drawable mWaitIconDrawable;
    /**
     * 百分比文字颜色大小
     */
    private int mProgressTextColor;
    /**
     * Text size in pixels for the percentage; 0 when the attribute is absent.
     */
    private float mTextSize;
    /**
     * 百分比文字显示格式
     */
    private String mPercentFormatStr;
    /**
     * Centered paint for the percentage text; its stroke width is left at the default because
     * setPaint is passed -1.
     */
    private Paint mProgressTextPaint;

    /**
     * Every constructor ends here, so init runs once per view.
     */
    public NDProgressCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public NDProgressCircleView(Context context) {
        this(context, null);
    }

    public NDProgressCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The state starts as START before any attribute is read, so a freshly inflated view draws
        // the normal icon.
        mProgressStateManger = new ProgressStateManager();
        mProgressStateManger.reset();

        // Attributes not set in XML fall back to the default passed to each getter below; the
        // array is recycled once all values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NDProgressCircleView, defStyleAttr, 0);
        // The default comes from a dimension resource; getDimension returns pixels, so the ring
        // and arc widths are in pixels.
        mStrokeWidth = a.getDimension(R.styleable.NDProgressCircleView_nd_progress_circle_view_progress_width, getResources().getDimensionPixelSize(R.dimen.nd_progress_view_progress_width));
        mInitPosition = a.getInteger(R.styleable.NDProgressCircleView_nd_progress_circle_view_progress_initPosition, 0);
        isCircleCorner = a.getBoolean(R.styleable.NDProgressCircleView_nd_progress_circle_view_isCircleCorner, true);
        isSolid = a.getBoolean(R.styleable.NDProgressCircleView_nd_progress_circle_view_isSolid, false);
        mNormalIconDrawable = a.getDrawable(R.styleable.NDProgressCircleView_nd_progress_circle_view_normal_icon);
        mFailIconDrawable = a.getDrawable(R.styleable.NDProgressCircleView_nd_progress_circle_view_fail_icon);
        mWaitIconDrawable = a.getDrawable(R.styleable.NDProgressCircleView_nd_progress_circle_view_wait_icon);
        mPauseIconDrawable = a.getDrawable(R.styleable.NDProgressCircleView_nd_progress_circle_view_pause_icon);
        mCompleteIconDrawable = a.getDrawable(R.styleable.NDProgressCircleView_nd_progress_circle_view_complete_icon);
        mBgCircleColor = a.getColor(R.styleable.NDProgressCircleView_nd_progress_circle_view_normal_bg, 0);
        mProgressCircleColor = a.getColor(R.styleable.NDProgressCircleView_nd_progress_circle_view_progress_bg, 0);
        mProgressTextColor = a.getColor(R.styleable.NDProgressCircleView_nd_progress_circle_view_text_progress_color, 0);
        // mMaxProgress is the denominator for the start angle, the sweep angle, the percentage and
        // the animation duration.
        mMaxProgress = a.getInt(R.styleable.NDProgressCircleView_nd_progress_circle_view_max_progress, 100);
        mTextSize = a.getDimension(R.styleable.NDProgressCircleView_nd_progress_circle_view_text_size, 0f);

        mProgressPaint = new Paint();
        mBgPaint = new Paint();
        mProgressTextPaint = new Paint();

        setPaint(mProgressTextPaint, false, false, mProgressTextColor, -1f);
        mProgressTextPaint.setTextSize(mTextSize);
        mProgressTextPaint.setTextAlign(Paint.Align.CENTER);

        // The progress arc is always a stroke, while the background paint follows isSolid.
        setPaint(mProgressPaint, false, isCircleCorner, mProgressCircleColor, mStrokeWidth);
        setPaint(mBgPaint, isSolid, isCircleCorner, mBgCircleColor, mStrokeWidth);

        a.recycle();

        //百分比格式
        mPercentFormatStr = getResources().getString(R.string.nd_progress_view_text_percent);
        //初始位置角度
        mInitAngle = -90 + ((float) mInitPosition / (float) mMaxProgress) * 360;
    }

    /**
     * EXACTLY takes the given size, and AT_MOST takes the full available size rather than a
     * content size. UNSPECIFIED yields only the padding sum, so with no padding the view measures
     * 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = widthMode == MeasureSpec.AT_MOST ? widthSize : getPaddingLeft() + getPaddingRight();
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = heightMode == MeasureSpec.AT_MOST ? heightSize : getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Times each draw and logs the elapsed milliseconds under the NDProgressBar tag.
        long start = System.currentTimeMillis();
        onDrawProgressState(canvas);
        super.onDraw(canvas);
        long end = System.currentTimeMillis();
        Log.d("NDProgressBar","NDProgressCircleView onDraw time:" + (end - start));
    }

    /**
     * Called on every draw; it builds the center point and rectangles anew from the measured size,
     * so a size change needs no extra bookkeeping.
     */
    private void onDrawProgressState(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Integer division happens before the PointF is built, so a width of 101 gives a center x
        // of 50, not 50.5.
        mCenter = new PointF(width / 2, height / 2);

        // The shorter side sets every radius and icon size, so the drawing stays round inside a
        // non-square view.
        width = width > height ? height : width;

        Drawable drawable = null;

        // Picks the icon for the state; PROGRESS has no icon and leaves drawable null.
        NDProgressState state = mProgressStateManger.getCurrentState();
        if (state == NDProgressState.START) {
            drawable = mNormalIconDrawable;
            // Drawing the START state clears the progress, so a later resume starts the arc from
            // 0.
            mCurProgress = 0;
        } else if (state == NDProgressState.WAIT) {
            drawable = mWaitIconDrawable;
        } else if (state == NDProgressState.FAIL) {
            drawable = mFailIconDrawable;
        } else if (state == NDProgressState.COMPLETE) {
            drawable = mCompleteIconDrawable;
        } else if (state == NDProgressState.PAUSE) {
            drawable = mPauseIconDrawable;
        }

        // Default icon bounds: the icon fitted into 90% of the short side and centered; an empty
        // rect when drawable is null.
        mIconRect = ProgressUtils.getDrawableTangentCenterRect(drawable, width, width, ICON_NORMAL_FIXED_DIMENSION, mCenter);

        if (state == NDProgressState.PROGRESS || state == NDProgressState.PAUSE) {
            // Sweep in degrees; for example, 37 of 150 gives 88.8.
            float curAngle = ((float) mCurProgress / mMaxProgress) * 360;
            //绘制文字,进度
            Paint.FontMetrics fontMetrics = mProgressTextPaint.getFontMetrics();
            // ascent is negative, so this centers the text box on the center; with ascent -20 and
            // descent 5 the baseline is center.y + 12.5 - 5 = center.y + 7.5.
            float baseline = mCenter.y + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
            // Arc radius is 45% of the short side minus half the stroke, so the outer edge of the
            // stroke sits exactly at 45%.
            int circleWidth = sizeFix(width);
            // The solid disc uses the full 45% without the stroke correction, since a fill has no
            // stroke reaching past its edge.
            int circleWidth0 = (int) (CIRCLE_FIXED_DIMENSION * width);

            //绘制圆弧
            mPaintRectF = new RectF((mCenter.x - circleWidth), (mCenter.y - circleWidth), (mCenter.x + circleWidth), (mCenter.y + circleWidth));

            RectF rect;
            if (isSolid) {
                rect = new RectF((mCenter.x - circleWidth0), (mCenter.y - circleWidth0), (mCenter.x + circleWidth0), (mCenter.y + circleWidth0));
            } else {
                rect = new RectF((mCenter.x - circleWidth), (mCenter.y - circleWidth), (mCenter.x + circleWidth), (mCenter.y + circleWidth));
            }
            // The full circle is drawn first so the text, arc and icon paint over it; useCenter
            // follows isSolid, so a solid style gives a filled disc.
            canvas.drawArc(rect, 0, 360, isSolid, mBgPaint);

            if (state == NDProgressState.PAUSE && !isSolid) {
                // In a hollow paused view the icon shrinks to 35% of the short side and moves to
                // the lower-right corner of the square, leaving the percentage visible in the
                // middle.
                mIconRect = ProgressUtils.getDrawableTangentRightBottomRect(drawable, width, width, ICON_PAUSE_FIXED_DIMENSION, mCenter);
            }

            // The cast truncates, so 37 of 150 shows 24, not 25.
            int percent = (int) (((float) mCurProgress / (float) mMaxProgress) * 100);
            canvas.drawText(String.format(mPercentFormatStr, percent), mCenter.x, baseline, mProgressTextPaint);
            // The arc starts at mInitAngle and sweeps clockwise by curAngle, unfilled.
            canvas.drawArc(mPaintRectF, mInitAngle, curAngle, false, mProgressPaint);
        }
        if (drawable != null) {
            // Passes the view's drawable state so selector drawables show the matching image.
            drawable.setState(getDrawableState());
            drawable.setBounds(mIconRect);
            drawable.draw(canvas);
        }
    }

    /**
     * 百分比圆的尺寸修正
     */
    private int sizeFix(int width) {
        // Example: width 200 and stroke 10 give 90 - 5 = 85.
        return (int) ((CIRCLE_FIXED_DIMENSION * width) - mStrokeWidth / 2);
    }

    @Override
    public int getProgress() {
        return mCurProgress;
    }

    @Override
    public void setProgress(int progress) {
        cancelAnim();
        //修正progress
        mCurProgress = progress > mMaxProgress ? mMaxProgress : progress;
        postInvalidate();
    }

    @Override
    public void setProgressAnim(int progress) {
        // Animates from the current value, which may be partway through an earlier animation, to
        // the clamped target; startAnim cancels the earlier animator first.
        startAnim(mCurProgress, progress > mMaxProgress ? mMaxProgress : progress);
    }

    @Override
    public void reset() {
        cancelAnim();
        mProgressStateManger.changeState(NDProgressState.START);
        mCurProgress = 0;
        postInvalidate();
    }

    @Override
    public void resume() {
        // Unlike reset, fail, compile and waitLoad, resume and pause leave a running animation
        // going.
        mProgressStateManger.changeState(NDProgressState.PROGRESS);
        postInvalidate();
    }

    @Override
    public void pause() {
        mProgressStateManger.changeState(NDProgressState.PAUSE);
        postInvalidate();
    }

    @Override
    public void fail() {
        cancelAnim();
        mProgressStateManger.changeState(NDProgressState.FAIL);
        postInvalidate();
    }

    @Override
    public void compile() {
        cancelAnim();
        mProgressStateManger.changeState(NDProgressState.COMPLETE);
        postInvalidate();
    }

    @Override
    public void waitLoad() {
        cancelAnim();
        mProgressStateManger.changeState(NDProgressState.WAIT);
        postInvalidate();
    }

    @Override
    public void setMaxProgress(int maxProgress) {
        // Only the stored max changes here; the start angle set in init is not recomputed, and no
        // redraw is requested.
        mMaxProgress = maxProgress;
    }

    /**
     * A width of 0 or less keeps the paint's current stroke width, which is how the text paint is
     * set up with -1. Passing isSolid as false forces STROKE, while true leaves the style as it
     * is.
     */
    protected void setPaint(Paint paint, boolean isSolid, boolean isCircleCorner, int color, float width) {
        paint.setAntiAlias(true);
        if (width > 0) {
            paint.setStrokeWidth(width);
        }
        paint.setColor(color);
        if (!isSolid) {
            paint.setStyle(Paint.Style.STROKE);
        }
        if (isCircleCorner) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    /**
     * 开始动画,改变百分比
     */
    protected void startAnim(int startProgress, int endProgress) {
        //按照比例来设置动画时长
        int duration = (int) (ANIMATION_DURATION * (Math.abs((float) endProgress - (float) startProgress) / mMaxProgress));
        // Duration scales with the distance covered: 20 to 70 with max 100 gives 1000 * 50 / 100 =
        // 500 ms, and equal start and end give 0.
        Log.d("NDProgressBar", "duration" + duration);
        cancelAnim();
        // The update listener below applies each value, writing mCurProgress and invalidating on
        // every frame.
        mAnimator = ProgressUtils.buildObjectAnimatorOfInt(this, "", duration, mInterpolator, startProgress, endProgress);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurProgress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    public NDProgressState getProgressState() {
        return mProgressStateManger.getCurrentState();
    }

    private void cancelAnim() {
        // The field is nulled after cancelling, so a second call does nothing.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * The field and the paint are both updated so the next draw uses the new size; no redraw is
     * requested here.
     */
    public void setTextSize(float textSize) {
        mTextSize = textSize;
        mProgressTextPaint.setTextSize(mTextSize);
    }

    public int getProgressTextColor() {
        return mProgressTextColor;
    }

    public void setProgressTextColor(int progressTextColor) {
        mProgressTextColor = progressTextColor;
        mProgressTextPaint.setColor(mProgressTextColor);

    }

    /**
     * Icon setters only store the drawable; the change shows at the next draw.
     */
    public void setPauseIconDrawable(Drawable pauseIconDrawable) {
        mPauseIconDrawable = pauseIconDrawable;

    }

    public void setWaitIconDrawable(Drawable waitIconDrawable) {
        mWaitIconDrawable = waitIconDrawable;

    }

    public void setFailIconDrawable(Drawable failIconDrawable) {
        mFailIconDrawable = failIconDrawable;

    }

    public void setCompleteIconDrawable(Drawable completeIconDrawable) {
        mCompleteIconDrawable = completeIconDrawable;
    }

    public void setNormalIconDrawable(Drawable normalIconDrawable) {
        mNormalIconDrawable = normalIconDrawable;
    }

    public int getProgressCircleColor() {
        return mProgressCircleColor;
    }

    public void setProgressCircleColor(int progressCircleColor) {
        mProgressCircleColor = progressCircleColor;
        mProgressPaint.setColor(mProgressCircleColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public int getBgCircleColor() {
        return mBgCircleColor;
    }

    public void setBgCircleColor(int bgCircleColor) {
        mBgCircleColor = bgCircleColor;
        mBgPaint.setColor(mBgCircleColor);
    }

    public boolean isSolid() {
        return isSolid;
    }

    public void setSolid(boolean solid) {
        isSolid = solid;
        // Also switches the background paint between fill and stroke; onDraw reads isSolid for the
        // radius, useCenter and the pause icon placement.
        mBgPaint.setStyle(solid ? Paint.Style.FILL : Paint.Style.STROKE);
    }
}
