/*
 * Custom view drawing a rounded outline with a filled bar inside, whose width follows currentCount
 * divided by maxCount. onMeasure stores the width and height that onDraw works from, and
 * setCurrentCount clamps to the maximum and requests a redraw. While maxCount is 0,
 * setCurrentCount clamps to 0 and the ratio is 0/0, which is NaN.
 */
package com.nd.apf.update.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgressBar extends View {
    private float maxCount;
    private float currentCount;
    private int mWidth;
    private int mHeight;
    private static final int PROGRESS_BAR_COLOR_GREEN = 0x90;
    private static final int PROGRESS_BAR_COLOR_BLUE = 0xFF;

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadProgressBar(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.rgb(0, PROGRESS_BAR_COLOR_GREEN, PROGRESS_BAR_COLOR_BLUE));
        // Half the height less the stroke inset; for example a height of 45 gives a radius of 21.
        int cornerRadius = (mHeight - 2) / 2;

        // Inset 2 px on each side so the 2 px stroke is not cut off at the view edges.
        RectF bgRect = new RectF(2, 2, mWidth - 2, mHeight - 2);
        paint.setStrokeWidth(2);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, paint);

        paint.setStyle(Paint.Style.FILL);

        // 进度条与外框之间的内边距
        int progress = dipToPx(2) + 2;

        // The fill track sits inside the outline, inset by progress on each side; at density 3,
        // dipToPx(2) is 6, so progress is 8.
        float rectLeft = progress;
        float rectTop = rectLeft;
        float rectRight = mWidth - progress;
        float rectBottom = mHeight - progress;
        int radiusTemp = (mHeight - progress) / 2;

        RectF rectClip = new RectF(rectLeft, rectTop, rectRight, rectBottom);
        Path pathClip = new Path();
        pathClip.addRoundRect(rectClip, radiusTemp, radiusTemp, Path.Direction.CW);

        // length is used as an absolute right edge. For example, width 300, progress 8 and rate
        // 0.5 give 146; at rate 1 it equals rectRight.
        double rate = currentCount / (double) maxCount;
        double length = rate * (double) (mWidth - progress);
        RectF rectSrc = new RectF(rectLeft, rectTop, (float) length, rectBottom);

        Path pathSrc = new Path();
        // The radii pairs run top-left, top-right, bottom-right, bottom-left, so only the right
        // end of the fill is rounded.
        pathSrc.addRoundRect(rectSrc, new float[] {0, 0, radiusTemp, radiusTemp, radiusTemp,
                radiusTemp, 0, 0}, Path.Direction.CW);

        // Intersecting with the rounded track shapes the square left end to the track and keeps
        // the fill inside it.
        pathSrc.op(pathClip, Path.Op.INTERSECT);

        canvas.drawPath(pathSrc, paint);
    }

    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero; for example 15 dip at density 2.75 gives 41.25 plus 0.5,
        // truncated to 41.
        return (int) ((double) dip * density + (dip >= 0 ? 1 : -1) * 0.5);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setCurrentCount(float currentCount) {
        // Only the upper bound is clamped; negative values pass through unchanged.
        if (currentCount > maxCount) {
            currentCount = maxCount;
        }
        this.currentCount = currentCount;
        invalidate();
    }

    public float getMaxCount() {
        return this.maxCount;
    }

    public float getCurrentCount() {
        return this.currentCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY and AT_MOST both take the whole offered width; UNSPECIFIED gives 0, which leaves
        // nothing to draw.
        if (modeWidth == MeasureSpec.EXACTLY || modeWidth == MeasureSpec.AT_MOST) {
            mWidth = sizeWidth;
        } else {
            mWidth = 0;
        }

        // Only an EXACTLY height is honoured; any other mode gives a fixed 15 dp bar.
        if (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(15);
        } else {
            mHeight = sizeHeight;
        }

        setMeasuredDimension(mWidth, mHeight);
    }
}
