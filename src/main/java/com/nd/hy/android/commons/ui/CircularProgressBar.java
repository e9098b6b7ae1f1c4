/*
 * Draws a spinning ring on top of the base ProgressBar drawing, and onDraw calls invalidate so it
 * redraws every frame. With the start animation on, a translucent disc grows to full radius, then
 * a cleared hole grows inside it to leave a ring; after the ring has been held for 50 frames, the
 * hole grows to fill the disc and the start animation ends. From the frame the ring forms, the arc
 * animation also draws: a wedge whose sweep grows and shrinks while rotating, cut to a band by a
 * cleared inner circle. Each frame paints into a new offscreen bitmap, so CLEAR erases only that
 * bitmap before it is copied onto the canvas.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 圆形进度条
 * 目前不支持进度精准显示
 * <p/>
 * 自定义属性：
 * cui_ring_width 轮廓宽度
 * cui_radius 最大半径
 * cui_progress_color 进度条颜色
 * cui_rotate_rate 转速
 * cui_progress_rate 进度条增长速度
 * cui_progress_animation 是否开启启动显示动画
 */
public class CircularProgressBar extends ProgressBar {
    /**
     * Ring thickness in pixels; the cleared inner circle has radius progressRadius - ringWidth.
     */
    int ringWidth;
    /**
     * 最大半径
     */
    int progressRadius;
    /**
     * 进度条的颜色
     */
    int backgroundColor;
    /**
     * 转速
     */
    int rotateRate;
    /**
     * 进度条增长速度
     */
    int progressRate;
    /**
     * 是否开启启动显示动画
     */
    boolean firstAnimationControl;
    /**
     * 第一个半径
     */
    float radius1 = 0;
    /**
     * 第二个半径
     */
    float radius2 = 0;

    /**
     * Counts frames drawn once the hole has reached ring size; any positive value turns the arc
     * animation on, and at 50 the hole may grow to the full radius.
     */
    int cont = 0;

    /**
     * 初始动画是否完成
     */
    boolean firstAnimationOver = false;

    /**
     * arcD is the sweep and arcO the start angle, both in degrees, as passed to drawArc.
     */
    int arcD = 1;
    int arcO = 0;

    /**
     * True while the arc sweep is shrinking.
     */
    boolean decay = false;

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Dimension defaults are raw pixels (2 and 16), because a fallback value is returned
        // unconverted.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
        ringWidth = a.getDimensionPixelOffset(R.styleable.CircularProgressBar_cui_ring_width, 2);
        progressRadius = a.getDimensionPixelOffset(R.styleable.CircularProgressBar_cui_radius, 16);
        backgroundColor = a.getColor(R.styleable.CircularProgressBar_cui_progress_color, Color.parseColor("#1E88E5"));
        rotateRate = a.getInteger(R.styleable.CircularProgressBar_cui_rotate_rate, 4);
        progressRate = a.getInteger(R.styleable.CircularProgressBar_cui_progress_rate, 6);
        firstAnimationControl = a.getBoolean(R.styleable.CircularProgressBar_cui_progress_animation, true);
        a.recycle();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Keeps the RGB of backgroundColor and sets alpha to 128, e.g. 0xFF1E88E5 becomes 0x801E88E5.
     */
    protected int makePressColor() {
        int color = backgroundColor;
        return Color.argb(128, (color >> 16) & 0xFF, (color >> 8) & 0xFF,
                (color >> 0) & 0xFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (firstAnimationControl) {//如果开启初始动画
            if (!firstAnimationOver)
                drawFirstAnimation(canvas);
        }
        // With the start animation off, the arc draws from the first frame; otherwise it waits for
        // cont to become positive.
        if ((!firstAnimationControl) || cont > 0) {
            drawSecondAnimation(canvas);
        }
        // Schedules the next frame, so the animation runs for as long as the view is drawn.
        invalidate();
    }

    /**
     * 绘制初始的动画
     */
    private void drawFirstAnimation(Canvas canvas) {

        if (radius1 < progressRadius) {//动画一
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(makePressColor());
            // Grows one pixel per frame; with radius 16 the disc is full after 16 frames.
            radius1 = radius1 >= progressRadius ? progressRadius : radius1 + 1;
            canvas.drawCircle(progressRadius, progressRadius, radius1, mPaint);
        } else {
            //1.建立一个空的Bitmap
            Bitmap bitmap = Bitmap.createBitmap(progressRadius * 2, progressRadius * 2, Bitmap.Config.ARGB_8888);
            //2.初始化画布
            Canvas mCanvas = new Canvas(bitmap);
            Paint mPaint = new Paint();
            //3.画小圆
            mPaint.setAntiAlias(true);
            mPaint.setColor(makePressColor());
            mCanvas.drawCircle(progressRadius, progressRadius, progressRadius, mPaint);

            // The hole grows one pixel per frame, capped at progressRadius - ringWidth until cont
            // reaches 50, then capped at progressRadius. With radius 16 and width 2, it holds at
            // 14 and leaves a 2-pixel ring.
            Paint mPaint2 = new Paint();
            //设置画笔属性
            mPaint2.setAntiAlias(true);
            mPaint2.setColor(getResources().getColor(android.R.color.transparent));//注意要透明、
            mPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            //4.画内切圆
            if (cont >= 50)
                radius2 = radius2 >= progressRadius ? progressRadius : radius2 + 1;
            else
                radius2 = radius2 >= progressRadius - ringWidth ? progressRadius - ringWidth : radius2 + 1;
            mCanvas.drawCircle(progressRadius, progressRadius, radius2, mPaint2);
            //在原画布上画Bitmap、
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
            if (radius2 >= (progressRadius - ringWidth))
                cont++;
            // After this, onDraw stops calling drawFirstAnimation; cont stays positive, so the arc
            // keeps drawing.
            if (radius2 >= progressRadius)
                firstAnimationOver = true;

        }
    }

    private void drawSecondAnimation(Canvas canvas) {
        // Wraps the start angle back into 0..359.
        if (arcO >= 360) {
            arcO = arcO % 360;
        }
        // With progressRate 6, the sweep goes 1, 7 … 289, 295 and then shrinks by 6 down to 1,
        // where decay resets. The start moves by rotateRate while growing and by rotateRate +
        // progressRate while shrinking, so the two ends take turns leading.
        if (arcD < 290 && !decay) {
            arcO += rotateRate;
            arcD += progressRate;
        } else {
            decay = true;
            arcO += rotateRate + progressRate;
            arcD -= progressRate;
            if (arcD <= progressRate)
                decay = false;
        }
        //1.建立一个空的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(progressRadius * 2, progressRadius * 2, Bitmap.Config.ARGB_8888);
        //2.初始化画布
        Canvas mCanvas = new Canvas(bitmap);
        Paint mPaint = new Paint();
        //3.画大圆
        mPaint.setAntiAlias(true);
        mPaint.setColor(backgroundColor);
        // useCenter true draws a pie wedge; the circle cleared next hollows it into an arc band.
        mCanvas.drawArc(new RectF(0, 0, progressRadius * 2, progressRadius * 2), arcO, arcD, true, mPaint);
        //画内切圆
        Paint mPaint2 = new Paint();
        //设置画笔属性
        mPaint2.setAntiAlias(true);
        mPaint2.setColor(getResources().getColor(android.R.color.transparent));//注意要透明、
        mPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //4.画内切圆
        mCanvas.drawCircle(progressRadius, progressRadius, progressRadius - ringWidth, mPaint2);
        //在原画布上画Bitmap、
        canvas.drawBitmap(bitmap, 0, 0, new Paint());

    }

    /**
     * Only stores the ring colour used by onDraw and makePressColor; super is not called, so the
     * view background is left unchanged.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

}
