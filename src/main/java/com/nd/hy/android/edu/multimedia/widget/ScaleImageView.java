/*
 * Image view whose size follows a fixed aspect ratio and which can clip its content to rounded
 * corners. The constructor reads the direction, ratio and radius from XML attributes. onMeasure
 * keeps one measured side and derives the other from mRatio. onDraw clips to a rounded rectangle
 * before drawing when rounding is on. setRatio and setDirection only store the new value and take
 * effect at the next measure pass.
 */
package com.nd.hy.android.edu.multimedia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.nd.hy.android.edu.multimedia.R;

/**
 * 按宽高比缩放的图片控件，可绘制圆角
 */
@SuppressWarnings("unused")
public class ScaleImageView extends AppCompatImageView {
    private static final int LANDSCAPE = 0;

    // 缩放的方向: 0 水平  1 垂直
    private int mDirection = LANDSCAPE;
    // 宽高比
    private float mRatio = 0.5627f;

    // 是否是圆角
    private boolean isRound = true;

    /**
     * Corner radius in pixels, used for both x and y.
     */
    private int mRadius;

    Path path;
    RectF rectF;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.el_hy_multimedia_ScaleImageView);
        mDirection = a.getInt(R.styleable.el_hy_multimedia_ScaleImageView_el_hy_multimedia_iv_direction, LANDSCAPE);
        mRatio = a.getFloat(R.styleable.el_hy_multimedia_ScaleImageView_el_hy_multimedia_ratio, 0.5627f);
        // Read as a raw integer, so the XML value is taken as pixels; the default is 6dp converted
        // to pixels.
        mRadius = a.getInteger(R.styleable.el_hy_multimedia_ScaleImageView_el_hy_multimedia_radius, ScreenUtils.dip2px(getContext(), 6));
        a.recycle();
        path = new Path();
        rectF = new RectF();
    }

    public void setRound(boolean round) {
        isRound = round;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Horizontal mode keeps the width and sets height = width / ratio; for example, 1000 /
        // 0.5627 gives 1777. Vertical mode keeps the height and sets width = height * ratio; for
        // example, 1000 * 0.5627 gives 562.
        if (mDirection == LANDSCAPE) {
            // 按照宽度缩放
            int heightMeasureSpec2 = (int) (w / mRatio);
            setMeasuredDimension(w, heightMeasureSpec2);
        } else {
            // 按照高度缩放
            int widthMeasureSpec2 = (int) (h * mRatio);
            setMeasuredDimension(widthMeasureSpec2, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isRound) {
            // save and restore confine the rounded clip to this draw call.
            canvas.save();
            path.reset();
            rectF.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rectF, mRadius, mRadius, Path.Direction.CW);
            // Turns on anti-aliasing and bitmap filtering on the canvas before clipping and
            // drawing.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * 设置宽高比
     *
     * @param ratio 宽高比
     */
    public void setRatio(float ratio) {
        // No relayout is requested, so the new ratio applies only when the view is next measured.
        mRatio = ratio;
    }

    public int getDirection() {
        return mDirection;
    }

    public void setDirection(int mDirection) {
        this.mDirection = mDirection;
    }

    /**
     * 返回宽高比
     */
    public float getRatio() {
        return mRatio;
    }

}
