/*
 * Draws a circular progress ring behind centered text: onDraw strokes a full background circle,
 * then a foreground arc whose sweep follows mDrawPerCent. setPerCent and setProgress set the
 * target mPerCent, and mDrawRunnable moves mDrawPerCent toward it every 30 ms, refreshing text and
 * redrawing until they match. Two text groups are built in code: a percentage label filled only
 * when showPercent is true, and a current/total value block hidden when it is true.
 */
package com.nd.sdp.eval.exam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nd.sdp.eval.exam.R;

import java.math.BigDecimal;

/**
 * 自定义圆形进度条
 */

public class RingProgressBar extends RelativeLayout {

    private static final int DEFAULT_FG_COLOR = 0xffffb819;
    private static final int DEFAULT_BG_COLOR = 0x4dd9d9d9;

    private Paint mPaint;
    private int mFgColor;
    private int mBgColor;
    private float strokeWidth;
    private float bgWidth;

    /** 动态的百分比，绘制速度动画 */
    private int mDrawPerCent;
    /** 最新的百分比 */
    private int mPerCent;
    private TextView mTvPerCent;

    /** 默认文字颜色 */
    private int mPerCentTextColor;
    /** 默认文字大小 */
    private float mPerCentTextSize;

    /**
     * True while mDrawRunnable keeps rescheduling itself; setPerCent checks it so it does not
     * queue a second copy while one is running.
     */
    private boolean isPlaying;

    private boolean isShowTxtAnim;

    /**
     * Both share the same centered layout params; setShowPercent shows one and hides the other.
     */
    private LinearLayout percentLayoutView,innerTextLayout;

    private String mPercentLabel;
    private String mPercentTotalLabel;
    private TextView txtProgressValue;
    private TextView txtProgressLabel;
    private TextView txtTotalProgressLabel;
    private TextView txtTotalProgressValue;

    /**
     * Passed to the one-argument setTextSize, so these are scaled-pixel sizes, unlike
     * mPerCentTextSize, which is applied in raw pixels.
     */
    private final float mProgressValueTextSize = 37;
    private final float mProgressLabelTextSize = 11;

    private boolean showPercent = false;

    private boolean onlyShowCurrentProgress = false;


    /**
     * Delegates with null attrs, so every styled attribute takes its default.
     */
    public RingProgressBar(Context context) {
        this(context, null, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A ViewGroup skips onDraw unless this flag is cleared, and the ring is painted in onDraw.
        this.setWillNotDraw(false);
        // Attributes must be read before initView, which uses the text size, color, labels and
        // showPercent they set.
        this.setTypedArray(context.obtainStyledAttributes(attrs, R.styleable.EeoRingProgressBar));

        initView(context);
    }

    public RingProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setWillNotDraw(false);
        this.setTypedArray(context.obtainStyledAttributes(attrs, R.styleable.EeoRingProgressBar));

        initView(context);
    }

    protected void initView(Context context) {
        LayoutParams rl_lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rl_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        percentLayoutView = new LinearLayout(context);
        percentLayoutView.setLayoutParams(rl_lp);
        percentLayoutView.setOrientation(LinearLayout.VERTICAL);
        mTvPerCent = new TextView(context);
        mTvPerCent.setLayoutParams(getDefaultLayoutParams());
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPerCentTextSize);
        mTvPerCent.setTextColor(mPerCentTextColor);
        percentLayoutView.addView(mTvPerCent);
        addView(percentLayoutView);

        innerTextLayout = new LinearLayout(context);
        innerTextLayout.setLayoutParams(rl_lp);
        innerTextLayout.setOrientation(LinearLayout.VERTICAL);
        txtProgressValue = new TextView(context);
        txtProgressValue.setTextSize(mProgressValueTextSize);
        txtProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressValue.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtProgressValue);
        txtProgressLabel = new TextView(context);
        txtProgressLabel.setText(mPercentLabel);
        txtProgressLabel.setTextSize(mProgressLabelTextSize);
        txtProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressLabel.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtProgressLabel);
        txtTotalProgressValue = new TextView(context);
        txtTotalProgressValue.setTextSize(mProgressValueTextSize);
        txtTotalProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressValue.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtTotalProgressValue);
        txtTotalProgressLabel = new TextView(context);
        txtTotalProgressLabel.setText(mPercentTotalLabel);
        txtTotalProgressLabel.setTextSize(mProgressLabelTextSize);
        txtTotalProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressLabel.setLayoutParams(getDefaultLayoutParams());
        // At start the value block is hidden when showPercent is true; the percentage layout stays
        // visible either way until setShowPercent is called.
        innerTextLayout.setVisibility(showPercent ? GONE : VISIBLE);
        addView(innerTextLayout);
        LayoutParams totalRl_lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The total label sits directly in this RelativeLayout, outside innerTextLayout,
        // horizontally centered (1 means true for the rule).
        totalRl_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        addView(txtTotalProgressLabel, totalRl_lp);

    }

    private void setTypedArray(TypedArray ta) {

        mFgColor = ta.getColor(R.styleable.EeoRingProgressBar_rpb_fgColor, DEFAULT_FG_COLOR);
        mBgColor = ta.getColor(R.styleable.EeoRingProgressBar_rpb_bgColor, DEFAULT_BG_COLOR);
        strokeWidth = ta.getDimension(R.styleable.EeoRingProgressBar_rpb_strokeWidth, 5.0f);
        bgWidth = ta.getDimension(R.styleable.EeoRingProgressBar_rpb_bgWidth, strokeWidth);

        showPercent = ta.getBoolean(R.styleable.EeoRingProgressBar_rpb_showPercent, true);
        mPerCentTextSize = ta.getDimension(R.styleable.EeoRingProgressBar_rpb_perTextSize, 10.0f);
        mPerCentTextColor = ta.getColor(R.styleable.EeoRingProgressBar_rpb_perTextColor, mFgColor);
        mPercentLabel = ta.getString(R.styleable.EeoRingProgressBar_rpb_percent_label);
        mPercentTotalLabel = ta.getString(R.styleable.EeoRingProgressBar_rpb_percent_total_label);

        isShowTxtAnim = ta.getBoolean(R.styleable.EeoRingProgressBar_rpb_showTxtAnim, true);
        // 默认0
        setPerCent(ta.getInteger(R.styleable.EeoRingProgressBar_rpb_per, 0));

        ta.recycle();
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams(){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    public void setShowPercent(boolean showPercent){
        this.showPercent = showPercent;
        percentLayoutView.setVisibility(showPercent?VISIBLE:GONE);
        innerTextLayout.setVisibility(showPercent?GONE:VISIBLE);
    }

    public void setOnlyShowCurrentProgress(boolean showPercent){
        this.onlyShowCurrentProgress = showPercent;
        txtTotalProgressValue.setVisibility(showPercent?GONE:VISIBLE);
        txtTotalProgressLabel.setVisibility(showPercent?GONE:VISIBLE);
    }

    public boolean isOnlyShowCurrentProgress(){
        return this.onlyShowCurrentProgress;
    }

    public boolean isShowPercent(){
        return this.showPercent;
    }

    /**
     * 显示百分比
     *
     * @param per 百分比
     */
    private void setPerText(int per) {
        // When the percentage label is not in use the text is left untouched.
        if(!showPercent){
            return;
        }
        String perStr = per + "%";
        Spannable spanText = new Spannable.Factory().newSpannable(perStr);
        // For "45%" pos is 2, so the span doubles the size of "45" relative to the percent sign.
        int pos = perStr.length() - 1;
        spanText.setSpan(new RelativeSizeSpan(2f), 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPerCent.setText(spanText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
        }
        // The ring is painted before the children, which dispatchDraw draws afterwards, so the
        // text sits on top of it.
        drawSectorProgressBar(canvas, mPaint);
        super.onDraw(canvas);
    }

    private void drawSectorProgressBar(Canvas canvas, Paint paint) {

        // Insets the background oval so its stroke stays inside the view: bgWidth 5 and
        // strokeWidth 5 give offset 5; bgWidth 2 and strokeWidth 6 give (6 - 2) / 2 + 2 = 4.
        float offset = bgWidth >= strokeWidth ? bgWidth : (strokeWidth - bgWidth) / 2f + bgWidth;
        RectF rectF = new RectF(offset, offset, getWidth() - offset, getHeight() - offset);
        paint.setStrokeWidth(bgWidth);
        paint.setColor(mBgColor);
        drawCornerArc(rectF, -90, 360, canvas, paint);

        offset = strokeWidth;
        rectF = new RectF(offset, offset, getWidth() - strokeWidth, getHeight() - strokeWidth);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(mFgColor);
        // Integer math truncates the sweep: 33 percent gives 11880 / 100 = 118 degrees, drawn
        // clockwise from -90, the top.
        drawCornerArc(rectF, -90, mDrawPerCent * 360 / 100, canvas, paint);
    }

    private void drawCornerArc(RectF rectF, float start, float sweep, Canvas canvas, Paint paint) {
        canvas.drawArc(rectF, start, sweep, false, paint);
    }

    private Runnable mDrawRunnable = new Runnable() {
        @Override
        public void run() {

            if (mDrawPerCent < mPerCent) {
                // Subtraction binds tighter than the shift, so each step is an eighth of the gap
                // plus one: from 0 toward 80 the drawn value goes 11, 20, 28, and the plus one
                // keeps small gaps moving.
                mDrawPerCent += (mPerCent - mDrawPerCent >> 3) + 1;
                if (mDrawPerCent > mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            } else if (mDrawPerCent > mPerCent) {
                mDrawPerCent -= (mDrawPerCent - mPerCent >> 3) + 1;
                if (mDrawPerCent < mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            }

            // With isShowTxtAnim false the text jumps straight to the target while only the arc
            // animates.
            setPerText(isShowTxtAnim ? mDrawPerCent : mPerCent);
            invalidate();
            // Reschedules every 30 ms until the drawn value reaches the target, then clears
            // isPlaying so the next setPerCent posts again.
            if (mDrawPerCent != mPerCent) {
                postDelayed(this, 30);
            } else {
                isPlaying = false;
            }
        }
    };

    public void setPerCent(int perCent) {
        // While an animation is running only the target changes; the queued runnable picks it up
        // on its next step.
        mPerCent = perCent;
        if (!isPlaying) {
            // A target equal to the drawn value still posts one step but leaves isPlaying false.
            if (perCent != mDrawPerCent) {
                isPlaying = true;
            }
            // Posting defers the first step to the message queue, so the call made from the
            // constructor touches no text view before initView has created them.
            post(mDrawRunnable);
        }
    }

    public void setProgress(float currentValue,float totalValue) {
        txtProgressValue.setText(getFloatDec(currentValue));
        txtTotalProgressValue.setText(getFloatDec(totalValue));
        // 3 of 4 gives 75.0 and setPerCent(75); the cast truncates, so 2 of 3 gives 66. A
        // totalValue of 0 yields Infinity or NaN, which the cast turns into Integer.MAX_VALUE or
        // 0.
        final float newPerCent = currentValue*100/totalValue;
        setPerCent((int)newPerCent);
    }

    public static String getFloatDec(float value) {
        // Rounds half up to two decimals, then drops the fraction when it is zero: 3.0 gives "3",
        // 3.5 gives "3.5".
        float newValue = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        if(isDec(newValue)) {
            return String.valueOf((int)newValue);
        }else {
            return String.valueOf(newValue);
        }
    }

    public void setPerCentTextSize(int res) {
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(res));
    }

    public void setFgColor(int res) {
        // Only stores the color; it shows on the next onDraw.
        mFgColor = getResources().getColor(res);
    }

    private static boolean isDec(float value) {
        int temp = (int) value;
        // True when the value has no fraction in its first two decimals: 3.0 gives 300 == 300,
        // while 3.5 gives 300 != 350.
        return temp*100 ==(int)(value*100);
    }

}
