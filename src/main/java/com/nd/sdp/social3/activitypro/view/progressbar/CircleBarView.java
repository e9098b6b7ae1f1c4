package com.nd.sdp.social3.activitypro.view.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise up to a percentage, animated over the given time.
 */
public class CircleBarView extends View {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progressNum;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DpOrPxUtils.dip2px(context, 8);
        background.setStyle(Paint.Style.STROKE);
        background.setStrokeWidth(stroke);
        background.setColor(Color.LTGRAY);
        progress.setStyle(Paint.Style.STROKE);
        progress.setStrokeWidth(stroke);
        progress.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public float getProgressNum() {
        return progressNum;
    }

    /** Fills the ring up to percent (0 to 100) over time milliseconds. */
    public void setProgressNum(float percent, int time) {
        float target = Math.max(0f, Math.min(100f, percent));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(time);
        animator.addUpdateListener(a -> {
            progressNum = (float) a.getAnimatedValue();
            invalidate();
        });
        progressNum = target;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = background.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, -90, 360, false, background);
        canvas.drawArc(oval, -90, 360 * progressNum / 100f, false, progress);
    }
}
