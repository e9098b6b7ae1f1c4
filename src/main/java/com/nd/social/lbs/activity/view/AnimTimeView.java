/*
 * Draws a time as hours and minutes centred in the view and can animate from the last shown time
 * to a new one. setTime records start and target and starts a 500 ms Scroller over their
 * difference in milliseconds. onDraw reads the scroller each frame, turns its offset into an
 * intermediate time and formats that, so the digits count through the minutes in between.
 */
package com.nd.social.lbs.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

import com.nd.social.lbs.utils.TimeUtil;

/**
 * 动画时间数字展示，比如从2:00下滑至3:00，02分钟依次从02->03动画
 */
public class AnimTimeView extends AppCompatTextView {
    private Scroller scroller;
    private long startTime, targetTime, displayedTime;
    private Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    public AnimTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        targetTime = displayedTime = startTime = 0;
    }

    /**
     * Repeating the current target is ignored. No animation runs for the first time set, while the
     * shown time is still 0, or when anim is false.
     */
    public void setTime(long time, boolean anim) {
        if (targetTime == time) return;
        scroller.abortAnimation();
        startTime = displayedTime;
        targetTime = time;
        // onDraw never calls super, so this text is not drawn; the drawn string comes from
        // displayedTime.
        setText(formatTime(targetTime));
        if (startTime <= 0 || !anim) {//需要动画则在动画结束后确定displayedTime,不需要动画则直接设置
            displayedTime = targetTime;
        } else {//需要动画则启动滚动，在onDraw中按滚动进度更新显示时间
            // An earlier target gives a negative delta, so the digits count down.
            scroller.startScroll(0, 0, (int) (targetTime - startTime), 0, 500);
        }
        invalidate();
    }

    private String formatTime(long displayedTime) {
        return TimeUtil.formatTime(displayedTime, TimeUtil.Format.HOUR_MINUTE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                displayedTime = startTime + scroller.getCurrX();
                postInvalidate();
            } else {
                displayedTime = targetTime;
            }
        } else if (targetTime != displayedTime) {
            displayedTime = targetTime;
        }
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setAntiAlias(true);
        if (textPaint.getTextAlign() != Paint.Align.CENTER) {
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        canvas.save();
        int cw = getWidth() / 2;
        int ch = getHeight() / 2;
        textPaint.getFontMetricsInt(fontMetrics);
        // Shifts the baseline so the span from ascent to bottom is centred on the view's vertical
        // middle.
        float dy = (fontMetrics.bottom - fontMetrics.ascent) / 2f - fontMetrics.bottom;
        int baseline = (int) (ch + dy);
        canvas.drawText(formatTime(displayedTime), cw, baseline, textPaint);
        canvas.restore();
    }
}
