package com.nd.module_emotionmall.ui.widget.RoundCornerProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download progress bar with round ends; its progress runs from 0 to 100.
 */
public class RoundCornerProgressBar extends View {

    public static final float MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public RoundCornerProgressBar(Context context) {
        super(context);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#D6E8FF"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        rect.right = getWidth() * progress / MAX;
        paint.setColor(Color.parseColor("#2B7CE9"));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
