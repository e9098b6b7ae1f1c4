/*
 * Implements a Button that draws a progress fill behind its label and swaps its background, text
 * and text colour by state (START, PROGRESS, PAUSE, FAIL, COMPLETE), held in a
 * ProgressStateManager. The state methods reset, resume, pause, fail and compile set the label,
 * change the state and request a redraw. onDraw then picks the background for the current state,
 * and in PROGRESS or PAUSE paints a cached bitmap of the progress drawable cut to the filled
 * fraction. setProgress jumps straight to a value, while setProgressAnim animates toward it with a
 * duration scaled by distance. The cached bitmap is dropped on resize, detach or a new progress
 * drawable, and rebuilt on the next draw.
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
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import com.nd.sdp.android.view.progress.R;

/**
 * desc:   NDProgressBar,by button,进度条直接请参考 {@link NDProgressBar}
 */
public class NDProgressButton extends Button implements INDProgressBar {
    /**
     * 默认Drawable
     */
    private Drawable mNormalDrawable;
    /**
     * 失败Drawable
     */
    private Drawable mFailDrawable;
    /**
     * 完成Drawable
     */
    private Drawable mCompleteDrawable;
    /**
     * 进度条进度Drawable
     */
    private Drawable mProgressDrawable;
    /**
     * 进度条未进度区域Drawable
     */
    private Drawable mProgressBgDrawable;

    /**
     * 当前进度条状态
     */
    private ProgressStateManager mProgressStateManger;
    /**
     * 最大进度
     */
    private int mMaxProgress = 100;
    /**
     * 当前进度
     */
    private int mCurProgress = 0;
    /**
     * 进度画笔
     */
    private Paint mPaint;
    /**
     * 初始状态文本
     */
    private String mNormalText;
    /**
     * 失败文本
     */
    private String mFailText;
    /**
     * 完成文本
     */
    private String mCompleteText;
    /**
     * 暂停文本
     */
    private String mPauseText;
    /**
     * 恢复文本
     */
    private String mResumeText;

    /**
     * 初始状态字体颜色
     */
    private int mNormalTextColor;
    /**
     * 失败字体颜色
     */
    private int mFailTextColor;
    /**
     * 完成字体的颜色
     */
    private int mCompleteTextColor;
    /**
     * 暂停字体的颜色
     */
    private int mPauseTextColor;
    /**
     * 恢复状态的字体颜色
     */
    private int mResumeTextColor;

    /**
     * 默认动画时长
     */
    protected static int ANIMATION_DURATION = 800;
    /**
     * Progress Bitmap
     */
    private Bitmap mBitmapProgress;

    /**
     * Animator that drives mCurProgress for setProgressAnim; it is null when none is running, and
     * cancelAnim clears it so at most one animation writes the progress.
     */
    private ObjectAnimator mAnimator;
    /**
     * 动画插值器
     */
    private Interpolator mInterpolator = new LinearInterpolator();


    public NDProgressButton(Context context) {
        this(context, null);
    }

    public NDProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so init runs once after the Button itself is set up.
     */
    public NDProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Reads the NDProgressView attributes into the fields; missing colours default to 0 and
     * missing max progress to 100, and the paint takes the button's text size.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(getTextSize());
        mProgressStateManger = new ProgressStateManager();
        mProgressStateManger.reset();
        // The TypedArray is read only between here and the recycle call at the end of this method.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NDProgressView, defStyleAttr, 0);
        mNormalDrawable = array.getDrawable(R.styleable.NDProgressView_nd_progress_view_normal_bg);
        mProgressDrawable = array.getDrawable(R.styleable.NDProgressView_nd_progress_view_progress_res);
        mProgressBgDrawable = array.getDrawable(R.styleable.NDProgressView_nd_progress_view_progress_bg);
        mFailDrawable = array.getDrawable(R.styleable.NDProgressView_nd_progress_view_fail_bg);
        mCompleteDrawable = array.getDrawable(R.styleable.NDProgressView_nd_progress_view_complete_bg);
        mFailDrawable = array.getDrawable(R.styleable.NDProgressView_nd_progress_view_fail_bg);
        mNormalText = array.getString(R.styleable.NDProgressView_nd_progress_view_normal_text);
        mCompleteText = array.getString(R.styleable.NDProgressView_nd_progress_view_complete_text);
        mFailText = array.getString(R.styleable.NDProgressView_nd_progress_view_fail_text);
        mPauseText = array.getString(R.styleable.NDProgressView_nd_progress_view_pause_text);
        mResumeText = array.getString(R.styleable.NDProgressView_nd_progress_view_resume_text);
        mNormalTextColor = array.getColor(R.styleable.NDProgressView_nd_progress_view_normal_textColor, 0);
        mCompleteTextColor = array.getColor(R.styleable.NDProgressView_nd_progress_view_complete_textColor, 0);
        mFailTextColor = array.getColor(R.styleable.NDProgressView_nd_progress_view_fail_textColor, 0);
        mPauseTextColor = array.getColor(R.styleable.NDProgressView_nd_progress_view_pause_textColor, 0);
        mResumeTextColor = array.getColor(R.styleable.NDProgressView_nd_progress_view_resume_textColor, 0);
        mMaxProgress = array.getInt(R.styleable.NDProgressView_nd_progress_view_max_progress, 100);
        // Max progress is a divisor in drawProgress and startAnim, so 0 or a negative attribute
        // becomes 1.
        if (mMaxProgress <= 0) {
            mMaxProgress = 1;
        }
        // Before any state change the button shows the normal background and text.
        setBackground(mNormalDrawable);
        setText(mNormalText);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // super.onMeasure must run first so getMeasuredWidth and getMeasuredHeight hold the
        // button's own size for the non-EXACTLY branches.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        // With EXACTLY the given size is used as is. Any other mode keeps the size measured by
        // the button for its content and padding.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = getMeasuredWidth();
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    /**
     * State visuals are drawn before super.onDraw so the label is painted on top of the progress
     * fill.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        onDrawProgressState(canvas);
        super.onDraw(canvas);
    }

    /**
     * Re-applies the background for the current state on every draw, so drawable setters take
     * effect on the next frame; FAIL and COMPLETE draw no fill.
     */
    private void onDrawProgressState(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        NDProgressState nDProgressState = mProgressStateManger.getCurrentState();
        if (nDProgressState == NDProgressState.START) {
            setBackground(mNormalDrawable);
            // START also forces progress back to 0, so a later resume fills from empty.
            mCurProgress = 0;
        } else if (nDProgressState == NDProgressState.PROGRESS || nDProgressState == NDProgressState.PAUSE) {
            setBackground(mProgressBgDrawable);
            // The bitmap is built lazily at the measured size and rebuilt after recycleProgressBmp
            // has cleared it.
            if (mBitmapProgress == null || mBitmapProgress.isRecycled()) {
                mBitmapProgress = ProgressUtils.drawableToBitmap(mProgressDrawable, width, height);
            }
            // With no bitmap there is nothing to draw, so the fill is skipped for this frame.
            if (mBitmapProgress == null) {
                return;
            }
            drawProgress(canvas, width, height);
        } else if (nDProgressState == NDProgressState.FAIL) {
            setBackground(mFailDrawable);
        } else if (nDProgressState == NDProgressState.COMPLETE) {
            setBackground(mCompleteDrawable);
        }
    }

    /**
     * Fill width is the padded-in width times cur/max; e.g. width 300, padding 10 each side,
     * progress 40 of 100 gives 280 * 0.4 = 112 px, and the same rect as source and destination
     * copies the bitmap's left 112 px unscaled from x = 0.
     */
    private void drawProgress(Canvas canvas, int width, int height) {
        int progressWidth = (int) ((width - getPaddingLeft() - getPaddingRight()) * ((double) mCurProgress / (double) mMaxProgress));
        Rect dst = new Rect(0, 0, progressWidth, height);
        boolean layerSaved = false;
        // With a background, it is drawn into an offscreen layer and SRC_IN keeps the bitmap only
        // where background pixels exist, so the fill takes the background's shape.
        if (getBackground() != null) {
            Drawable progressBgDrawable = getBackground().mutate();
            progressBgDrawable.setBounds(0, 0, width - getPaddingLeft() - getPaddingRight(), height);
            // The layer isolates the SRC_IN blend from whatever the canvas already holds; the
            // matching restore below composites it back.
            canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            layerSaved = true;
            progressBgDrawable.draw(canvas);
            // keep only the part of the progress bitmap that overlaps the background
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // A ColorDrawable's alpha is applied to the paint, which keeps that alpha for later draws.
        if (mProgressDrawable instanceof ColorDrawable) {
            int alpha = ((ColorDrawable) mProgressDrawable).getAlpha();
            mPaint.setAlpha(alpha);
        }
        canvas.drawBitmap(mBitmapProgress, dst, dst, mPaint);
        // Clearing the Xfermode keeps the shared paint from blending with SRC_IN on the next draw.
        mPaint.setXfermode(null);
        if (layerSaved) {
            canvas.restore();
        }
    }

    /**
     * 获取当前的进度
     */
    @Override
    public int getProgress() {
        // During an animation this is the latest animated value.
        return mCurProgress;
    }

    @Override
    public void waitLoad() {

    }

    /**
     * 设置当前进度
     */
    @Override
    public void setProgress(int progress) {
        // The running animation is cancelled first, or its next update would overwrite this value;
        // values above max are clamped, and negatives pass through unchanged.
        cancelAnim();
        if (progress > mMaxProgress) {
            mCurProgress = mMaxProgress;
        } else {
            mCurProgress = progress;
        }
        postInvalidate();
    }

    @Override
    public void setProgressAnim(int progress) {
        cancelAnim();
        // The animation starts from the value currently shown, including one left mid-way by the
        // cancelled animation; only the upper bound is clamped.
        int fromProgress = mCurProgress;
        int toProgress;
        if(progress > mMaxProgress){
            toProgress = mMaxProgress;
        }else{
            toProgress = progress;
        }
        startAnim(fromProgress, toProgress);
    }

    @Override
    public void reset() {
        // Returns to START with the normal text and colour and progress 0.
        cancelAnim();
        setTextColor(mNormalTextColor);
        setText(mNormalText);
        mCurProgress = 0;
        mProgressStateManger.changeState(NDProgressState.START);
        postInvalidate();
    }

    @Override
    public void resume() {
        // Enters PROGRESS showing mPauseText in mPauseTextColor; progress and any running
        // animation are left as they are.
        setTextColor(mPauseTextColor);
        setText(mPauseText);
        mProgressStateManger.changeState(NDProgressState.PROGRESS);
        postInvalidate();
    }

    @Override
    public void pause() {
        // Enters PAUSE showing mResumeText in mResumeTextColor; a running animation is not
        // cancelled and keeps moving the fill.
        setTextColor(mResumeTextColor);
        setText(mResumeText);
        mProgressStateManger.changeState(NDProgressState.PAUSE);
        postInvalidate();
    }

    @Override
    public void fail() {
        // The progress value is kept but not drawn while in FAIL.
        cancelAnim();
        setTextColor(mFailTextColor);
        setText(mFailText);
        mProgressStateManger.changeState(NDProgressState.FAIL);
        postInvalidate();
    }

    @Override
    public void compile() {
        // Enters COMPLETE with the complete text and colour after stopping any animation.
        cancelAnim();
        setTextColor(mCompleteTextColor);
        setText(mCompleteText);
        mProgressStateManger.changeState(NDProgressState.COMPLETE);
        postInvalidate();
    }


    @Override
    public void setMaxProgress(int max) {
        // Stored as given with no redraw; it takes effect on the next draw or progress call.
        mMaxProgress = max;
    }

    @Override
    public NDProgressState getProgressState() {
        return mProgressStateManger.getCurrentState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drop the cached bitmap so the next draw builds it at the new size.
        recycleProgressBmp();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The bitmap is freed on detach and rebuilt lazily if the view is drawn again.
        recycleProgressBmp();
        super.onDetachedFromWindow();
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

    public void setCompleteDrawable(Drawable mCompleteDrawable) {
        this.mCompleteDrawable = mCompleteDrawable;
        postInvalidate();
    }

    public void setProgressDrawable(Drawable mProgressDrawable) {
        this.mProgressDrawable = mProgressDrawable;
        // The cached bitmap was rendered from the old drawable, so it is dropped here.
        recycleProgressBmp();
        postInvalidate();
    }

    public Drawable getProgressDrawable() {
        return mProgressDrawable;
    }


    public void setProgressBgDrawable(Drawable mProgressBgDrawable) {
        this.mProgressBgDrawable = mProgressBgDrawable;
        postInvalidate();
    }

    public String getFailText() {
        return mFailText;
    }

    /**
     * Text setters only store the value; it appears at the next matching state change, not at
     * once.
     */
    public void setFailText(String failText) {
        mFailText = failText;
    }

    public String getNormalText() {
        return mNormalText;
    }

    public void setNormalText(String normalText) {
        mNormalText = normalText;
    }

    public String getCompleteText() {
        return mCompleteText;
    }

    public void setCompleteText(String completeText) {
        mCompleteText = completeText;
    }

    public String getPauseText() {
        return mPauseText;
    }

    public void setPauseText(String pauseText) {
        mPauseText = pauseText;
    }

    public String getResumeText() {
        return mResumeText;
    }

    public void setResumeText(String resumeText) {
        mResumeText = resumeText;
    }

    public int getCompleteTextColor() {
        return mCompleteTextColor;
    }

    /**
     * Colour setters only store the value; it is applied at the next matching state change.
     */
    public void setCompleteTextColor(int completeTextColor) {
        mCompleteTextColor = completeTextColor;
    }

    public int getNormalTextColor() {
        return mNormalTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        mNormalTextColor = normalTextColor;
    }

    public int getFailTextColor() {
        return mFailTextColor;
    }

    public void setFailTextColor(int failTextColor) {
        mFailTextColor = failTextColor;
    }

    public int getPauseTextColor() {
        return mPauseTextColor;
    }

    public void setPauseTextColor(int pauseTextColor) {
        mPauseTextColor = pauseTextColor;
    }

    public int getResumeTextColor() {
        return mResumeTextColor;
    }

    public void setResumeTextColor(int resumeTextColor) {
        mResumeTextColor = resumeTextColor;
    }

    /**
     * Recycling frees the pixel memory, and nulling the field makes onDrawProgressState build a
     * fresh bitmap.
     */
    private void recycleProgressBmp() {
        if (mBitmapProgress != null && !mBitmapProgress.isRecycled()) {
            mBitmapProgress.recycle();
            mBitmapProgress = null;
        }
    }

    /**
     * Duration is ANIMATION_DURATION times the share of max covered; e.g. 20 to 70 of 100 gives
     * 800 * 0.5 = 400 ms, and equal start and end give 0 ms.
     */
    protected void startAnim(int start, int end) {
        float diff = Math.abs((float) end - start);
        float percent = diff / mMaxProgress;
        int duration = (int) (ANIMATION_DURATION * percent);
        Log.d("NDProgressBar", "duration" + duration);
        mAnimator = ProgressUtils.buildObjectAnimatorOfInt(this, "", duration, mInterpolator, start, end);
        // Each animation frame writes the new value into mCurProgress and redraws, so getProgress
        // follows the animation.
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurProgress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Cancelling stops further updates; mCurProgress keeps the last animated value.
     */
    private void cancelAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
