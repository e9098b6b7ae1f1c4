/*
 * Draws a block-style progress bar whose look depends on a state held in a ProgressStateManager.
 * The state methods (reset, resume, pause, fail, compile, waitLoad) change that state and post a
 * redraw. setProgress writes mCurProgress directly, while setProgressAnim runs an ObjectAnimator
 * whose update listener writes the field and invalidates. onDraw reads the state, picks the
 * background drawable and, for progress, pause and fail, masks a cached bitmap of the progress or
 * fail drawable onto that background over a width proportional to mCurProgress / mMaxProgress. The
 * cached bitmaps are built lazily, recycled when their drawable is replaced and on detach, and
 * rebuilt on the next draw.
 */
package com.nd.sdp.android.progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nd.sdp.android.view.progress.R;

/**
 * 用于区块状进度条
 */
public class NDProgressBlock extends View implements INDProgressBar {

    /**
     * Milliseconds for an animation across the whole 0-to-max range; startAnim scales it by the
     * fraction actually covered. It is static, so it is shared by every instance.
     */
    protected static int ANIMATION_DURATION = 1000;

    /**
     * Clamped from above to mMaxProgress by setProgress and setProgressAnim; set to 0 by reset and
     * whenever the START state is drawn.
     */
    private int mCurProgress = 0;

    /**
     * Denominator of the fill fraction and of the animation duration factor.
     */
    private int mMaxProgress = 100;

    private Drawable mNormalDrawable;

    private Drawable mProgressDrawable;

    private Drawable mProgressFailDrawable;

    private Drawable mCompleteDrawable;

    private Drawable mFailDrawable;

    private Drawable mProgressBgDrawable;

    private Paint mPaint;

    /**
     * Refers to whichever cached bitmap drawProgress last used; the bitmap itself is owned and
     * recycled through the two fields below.
     */
    private Bitmap mCurBitmapProgress;

    /**
     * Copy of mProgressFailDrawable at view size, built lazily; null or recycled means it is
     * rebuilt on the next FAIL draw.
     */
    private Bitmap mBitmapFailProgress;

    /**
     * Copy of mProgressDrawable at view size, built lazily for PROGRESS and PAUSE draws.
     */
    private Bitmap mBitmapNormalProgress;

    private ProgressStateManager mProgressStateManger;

    private ObjectAnimator mAnimator;

    /**
     * Linear timing makes the displayed progress advance at a constant rate for the whole
     * animation.
     */
    private Interpolator mInterpolator = new LinearInterpolator();

    public NDProgressBlock(Context context) {
        this(context, null);
    }

    public NDProgressBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NDProgressBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mProgressStateManger = new ProgressStateManager();
        // The manager is reset before any draw can read its state.
        mProgressStateManger.reset();
        // Attributes come from the NDProgressView styleable, with defStyleAttr as the default
        // style; getDrawable returns null for any attribute that is not set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NDProgressView,
                defStyleAttr, 0);
        mNormalDrawable = typedArray.getDrawable(R.styleable.NDProgressView_nd_progress_view_normal_bg);
        mProgressDrawable = typedArray.getDrawable(R.styleable.NDProgressView_nd_progress_view_progress_res);
        mProgressFailDrawable = typedArray.getDrawable(R.styleable.NDProgressView_nd_progress_view_progress_fail_bg);
        mCompleteDrawable = typedArray.getDrawable(R.styleable.NDProgressView_nd_progress_view_complete_bg);
        mFailDrawable = typedArray.getDrawable(R.styleable.NDProgressView_nd_progress_view_fail_bg);
        mProgressBgDrawable = typedArray.getDrawable(R.styleable.NDProgressView_nd_progress_view_progress_bg);
        mMaxProgress = typedArray.getInt(R.styleable.NDProgressView_nd_progress_view_max_progress, 100);
        // A max of zero or less becomes 1, so the divisions in drawProgress and startAnim never
        // divide by zero; for example, max 0 is read as 1.
        if (0 >= mMaxProgress) {
            mMaxProgress = 1;
        }
        // The normal drawable is the background until a state-specific draw replaces it.
        setBackground(mNormalDrawable);
        // The TypedArray must be recycled once read so the framework can reuse it.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only EXACTLY uses the spec size, adding padding to it: a 200px exact width with 10px
        // padding on each side measures 220. AT_MOST and UNSPECIFIED give just the padding, so
        // wrap_content shrinks to the padding.
        int width = modeWidth == MeasureSpec.EXACTLY ? widthSize + getPaddingLeft() + getPaddingRight()
                : getPaddingLeft() + getPaddingRight();
        int height = modeHeight == MeasureSpec.EXACTLY ? heightSize + getPaddingTop() + getPaddingBottom()
                : getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // View.draw paints the background before calling onDraw, so the strip drawn here lies on
        // top of it.
        onDrawProgressState(canvas);
        super.onDraw(canvas);
    }

    /**
     * 不同状态进行对应绘制,设置相应的背景
     *
     * @param canvas 绘制画布
     */
    private void onDrawProgressState(Canvas canvas) {
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // WAIT has no branch, so it draws no strip and keeps whatever background was set last.
        NDProgressState action = mProgressStateManger.getCurrentState();
        if (action == NDProgressState.START) {
            setBackground(mNormalDrawable);
            // In START the progress is forced back to 0 at draw time, so a value set while in
            // START is lost at the next redraw.
            mCurProgress = 0;
        } else if (action == NDProgressState.PROGRESS || action == NDProgressState.PAUSE) {
            // PAUSE draws the same strip as PROGRESS; the strip stays at the current value of
            // mCurProgress.
            if (mBitmapNormalProgress == null || mBitmapNormalProgress.isRecycled()) {
                mBitmapNormalProgress = ProgressUtils.drawableToBitmap(mProgressDrawable,
                        viewWidth, viewHeight);
            }
            drawProgress(canvas, viewWidth, viewHeight, mProgressDrawable, mBitmapNormalProgress);
            setBackground(mProgressBgDrawable);
        } else if (action == NDProgressState.COMPLETE) {
            setBackground(mCompleteDrawable);
        } else if (action == NDProgressState.FAIL) {
            if (mBitmapFailProgress == null || mBitmapFailProgress.isRecycled()) {
                mBitmapFailProgress = ProgressUtils.drawableToBitmap(mProgressFailDrawable,
                        viewWidth, viewHeight);
            }
            drawProgress(canvas, viewWidth, viewHeight, mProgressFailDrawable, mBitmapFailProgress);
            setBackground(mFailDrawable);
        }

    }

    /**
     * 根据进度进行bitmap绘制
     *
     * @param canvas   画布
     * @param width    view的宽
     * @param height   view的高
     * @param drawable 直接进度显示的drawable可能包含透明度
     * @param bitmap   进度显示的图片
     */
    private void drawProgress(Canvas canvas, int width, int height,
                              Drawable drawable, Bitmap bitmap) {
        mCurBitmapProgress = bitmap;
        // Without a usable bitmap nothing is drawn over the background.
        if (null == mCurBitmapProgress || mCurBitmapProgress.isRecycled()) {
            return;
        }
        // The fill width is a fraction of the padded content width: content width 200 at progress
        // 30 of 100 gives 60 px, and the int cast truncates.
        int w = (int) ((width - getPaddingLeft() - getPaddingRight()) * ((double) mCurProgress / mMaxProgress));
        // The same rect is used as source and destination, so the bitmap's left w columns are
        // copied unscaled to the same place, starting at x 0.
        Rect rect = new Rect(0, 0, w, height);
        Drawable background = getBackground();
        // With no background there is nothing to mask against, so the strip is skipped.
        if (null == background) {
            return;
        }
        Drawable drawableBg = background.mutate();
        drawableBg.setBounds(0, 0, width - getPaddingLeft() - getPaddingRight(), height);
        // An offscreen layer makes SRC_IN composite against only the background just drawn into
        // it, so the progress bitmap shows only where the background has pixels and takes on its
        // shape.
        int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        drawableBg.draw(canvas);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (drawable instanceof ColorDrawable) {
            // For a ColorDrawable its alpha is copied onto the paint, so a translucent colour
            // stays translucent in the strip.
            mPaint.setAlpha(((ColorDrawable) drawable).getAlpha());
        }
        canvas.drawBitmap(mCurBitmapProgress, rect, rect, mPaint);
        // The xfermode is cleared so later uses of the shared paint do not inherit SRC_IN.
        mPaint.setXfermode(null);
        // Restoring the layer composites the masked result onto the real canvas.
        canvas.restoreToCount(saveCount);
    }

    /**
     * 获取当前进度
     *
     * @return 当前进度
     */
    @Override
    public int getProgress() {
        return mCurProgress;
    }

    /**
     * 设置当前进度
     *
     * @param progress 需要设置的进度
     */
    @Override
    public void setProgress(int progress) {
        // A running animation is cancelled first; otherwise its next update would overwrite the
        // value set here.
        cancelAnim();
        if (progress > mMaxProgress) {
            mCurProgress = mMaxProgress;
        } else {
            mCurProgress = progress;
        }
        postInvalidate();
    }

    /**
     * 设置进度动画
     *
     * @param progress 需要设置的进度
     */
    @Override
    public void setProgressAnim(int progress) {
        // The animation starts from the value now shown, and its duration scales with the distance
        // covered.
        startAnim(mCurProgress, progress > mMaxProgress ? mMaxProgress : progress);
    }

    /**
     * 恢复到起始状态
     */
    @Override
    public void reset() {
        cancelAnim();
        mCurProgress = 0;
        mProgressStateManger.changeState(NDProgressState.START);
        postInvalidate();
    }

    /**
     * 恢复进度
     */
    @Override
    public void resume() {
        // Unlike the other state methods, resume and pause do not cancel a running animation, so
        // mCurProgress keeps changing after either call.
        mProgressStateManger.changeState(NDProgressState.PROGRESS);
        postInvalidate();
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        mProgressStateManger.changeState(NDProgressState.PAUSE);
        postInvalidate();
    }

    /**
     * 失败
     */
    @Override
    public void fail() {
        cancelAnim();
        mProgressStateManger.changeState(NDProgressState.FAIL);
        postInvalidate();
    }

    /**
     * 下载完成 / 加载完成
     */
    @Override
    public void compile() {
        cancelAnim();
        mProgressStateManger.changeState(NDProgressState.COMPLETE);
        postInvalidate();
    }

    /**
     * 等待状态
     */
    @Override
    public void waitLoad() {
        cancelAnim();
        mProgressStateManger.changeState(NDProgressState.WAIT);
        postInvalidate();
    }

    /**
     * 设置最大进度
     */
    @Override
    public void setMaxProgress(int maxProgress) {
        // The new max is used from the next redraw or animation on; no redraw is posted here.
        mMaxProgress = maxProgress;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both cached bitmaps are recycled and the fields set to null, so onDraw rebuilds them if
        // the view is attached again.
        recycleProgressBmp(mBitmapFailProgress);
        recycleProgressBmp(mBitmapNormalProgress);
        mCurBitmapProgress = null;
        mBitmapFailProgress = null;
        mBitmapNormalProgress = null;
    }

    public void setNormalDrawable(Drawable mNormalDrawable) {
        this.mNormalDrawable = mNormalDrawable;
        postInvalidate();
    }

    public Drawable getNormalDrawable() {
        return mNormalDrawable;
    }

    public void setFailDrawable(Drawable mFailDrawable) {
        this.mFailDrawable = mFailDrawable;
        postInvalidate();
    }

    public Drawable getFailDrawable() {
        return mFailDrawable;
    }

    public void setProgressBgDrawable(Drawable mProgressBgDrawable) {
        this.mProgressBgDrawable = mProgressBgDrawable;
        postInvalidate();
    }

    public Drawable getProgressBgDrawable() {
        return mProgressBgDrawable;
    }

    public void setCompleteDrawable(Drawable mCompleteDrawable) {
        this.mCompleteDrawable = mCompleteDrawable;
        postInvalidate();
    }

    public Drawable getCompleteDrawable() {
        return mCompleteDrawable;
    }

    public void setProgressDrawable(Drawable pProgressDrawable) {
        this.mProgressDrawable = pProgressDrawable;
        // The cached bitmap came from the old drawable, so it is dropped here and rebuilt from the
        // new one on the next draw.
        recycleProgressBmp(mBitmapNormalProgress);
        mBitmapNormalProgress = null;
        postInvalidate();
    }

    public Drawable getProgressDrawable() {
        return mProgressDrawable;
    }

    public void setProgressFailDrawable(Drawable mProgressFailDrawable) {
        this.mProgressFailDrawable = mProgressFailDrawable;
        recycleProgressBmp(mBitmapFailProgress);
        mBitmapFailProgress = null;
        postInvalidate();
    }

    public Drawable getProgressFailDrawable() {
        return mProgressFailDrawable;
    }

    private void recycleProgressBmp(Bitmap bmp) {
        if (null != bmp && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    protected void startAnim(int previous, int current) {
        // Example: max 100, animating from 20 to 70 gives factor 0.5 and a 500 ms duration.
        float factor = Math.abs((float) current - previous) / mMaxProgress;
        int duration = (int) (ANIMATION_DURATION * factor);
        Log.d(Constants.TAG, "NDProgressBlock duration" + duration);
        cancelAnim();
        // The update listener added below is what applies each animated value to mCurProgress.
        mAnimator = ProgressUtils.buildObjectAnimatorOfInt(this, "", duration,
                mInterpolator, previous, current);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                mCurProgress = value;
                // invalidate is called directly because animator callbacks run on the thread that
                // started the animator.
                NDProgressBlock.this.invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * 获取进度状态
     */
    @Override
    public NDProgressState getProgressState() {
        return mProgressStateManger.getCurrentState();
    }

    /**
     * Cancelling stops further updates and leaves mCurProgress at the last animated value; setting
     * the field to null makes a repeat call do nothing.
     */
    private void cancelAnim() {
        if (null != mAnimator) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
