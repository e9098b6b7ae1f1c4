/*
 * Draws a bar chart with two value series side by side for each category, with labels along a
 * baseline. `setData` and the two visibility setters store state and request a redraw. Each
 * `onDraw` pass then recomputes the vertical extent, calls `initData` for the scales, and rebuilds
 * all paints with `initPaint` before drawing the baseline, then each group's bars, value texts and
 * category label. Pixel sizes all scale by the display density captured in the constructor.
 */
package com.nd.brametra.library.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 横向的两项目的直方图
 */
public class CustomerHistogramView extends View
{
    private Paint textPaint;//文本画笔
    private Paint redTextPaint;//文本画笔
    private Paint linePaint;// 边框线画笔
    private Paint dataPaint1;// 绘制数据1的画笔
    private Paint dataPaint2;// 绘制数据2的画笔
    private Paint whitePaint;// 空屏白色画笔

    private int[] dataY1;//Y数据1
    private int[] dataY2;//Y数据2
    private String[] dataX;
    /**
     * Set to the full view width on each draw; it is only used as the end point of the baseline.
     */
    private float xLength;//内部X轴总长度
    private float yLength;//内部Y轴总长度
    /**
     * Horizontal distance between the start of one category group and the next, in pixels.
     */
    private float xScale;//X轴比例
    /**
     * Pixels per data unit, derived from `yLength` and `maxHeight`.
     */
    private float yScale;//Y轴比例
    private float textSize;//文本大小
    /**
     * Stays 0 when no activity context is available at construction, which makes every
     * density-scaled size 0.
     */
    private float density;//屏幕分辨率
    private float xOffset;//X轴向右偏移
    private float yOffset;//Y轴向下偏移
    private float hOffset;//显示文本距离右上角偏移
    private int[] colors1 = new int[2];
    private float[] positions1 = new float[2];
    private int[] colors2 = new int[2];
    private float[] positions2 = new float[2];

    /**
     * Width of one bar in dp; a group's two bars sit next to each other, each `perX * density`
     * wide.
     */
    private int perX = 15;
    private boolean isFirstVisible = true;
    private boolean isSecondVisible = true;
    /**
     * Index of the category whose label is drawn with `redTextPaint` instead of `textPaint`.
     */
    private int redIndex;

    /**
     * Data value that maps to the full `yLength`; a value of 0 leaves `yScale` unchanged.
     */
    private int maxHeight;

    public CustomerHistogramView(Context context) {
        this(context, null);
    }

    public CustomerHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerHistogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The current context is cast to `Activity`, so it must be one when non-null.
        Object iContext = AppFactory.instance().getCurrentActivityContext();
        if( iContext != null )
        {
            Display display = ((Activity)iContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            density = dm.density;
            xOffset = 10 * density;
            yOffset = 30 * density;
            hOffset = 5 * density;
        }
    }

    /**
     * `y1` and `y2` must have equal lengths or nothing is drawn, and `x` needs at least that many
     * entries. For the gradients, `colors` and `positions` lengths must match.
     */
    public void setData(int[] y1, int[] y2,String[] x,int[] colors1,int[] colors2,float[] positions1,float[] positions2,int maxHeight,int redIndex){
        this.dataY1 = y1;
        this.dataY2 = y2;
        this.dataX = x;
        this.colors1 = colors1;
        this.colors2 = colors2;
        this.positions1 = positions1;
        this.positions2 = positions2;
        this.maxHeight = maxHeight;
        this.redIndex = redIndex;
        // `postInvalidate` may be called from any thread; the redraw happens later on the UI
        // thread.
        postInvalidate();
    }

    public void setFirstVisible(Boolean isFirstVisible){
        this.isFirstVisible = isFirstVisible;
        postInvalidate();
    }

    public void setSecondVisible(Boolean isSecondVisible){
        this.isSecondVisible = isSecondVisible;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // In other cases the size set by `super.onMeasure` stands. For example, wrap_content width
        // with an exact height of 800 gives 500 by 800.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {// 宽高都是wrap_content
            setMeasuredDimension(500,500);
        } else if (widthMode == MeasureSpec.AT_MOST) {// 宽 wrap_content
            setMeasuredDimension(500, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {// 高 wrap_content
            setMeasuredDimension(widthSize, 500);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float COLUM_HEIGHT=22;
        COLUM_HEIGHT = COLUM_HEIGHT*density;
        int paddingLeft = getPaddingLeft();
        getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        xLength = getWidth();
        // Reserves both offsets and one extra bar cap of `COLUM_HEIGHT` above the padding. With
        // height 500, density 2 and no padding: 500 − 120 − 44 = 336, so the baseline lands at y =
        // 396.
        yLength = getHeight() - paddingBottom - paddingTop - yOffset * 2 - COLUM_HEIGHT;
        // Must follow the `yLength` computation because `initData` divides it by `maxHeight`.
        initData();
        initPaint();
        float startX = paddingLeft;
        if (dataY1 == null || dataY2 == null|| dataY1.length != dataY2.length) {
            return;
        }
        // Baseline at `paddingTop + yLength + yOffset`; every bar bottom and label is placed
        // relative to it.
        canvas.drawLine(0, paddingTop + yLength + yOffset  , xLength ,paddingTop + yLength + yOffset ,linePaint);
        int length = dataY1.length;
        for (int i = 0; i < length; i++) { // 绘制数据
            if (isFirstVisible){
                // Zero values draw neither a bar nor a value text.
                if (dataY1[i]==0){

                }else {
                    // The bar top is raised by `COLUM_HEIGHT` on top of the scaled height. With
                    // `yScale` 3.36 and value 50: 396 − 44 − 168 = 184.
                    RectF r = new RectF(
                            startX + xScale * i, paddingTop + yLength + yOffset  - COLUM_HEIGHT - yScale * dataY1[i],
                            startX + xScale * i + perX * density, paddingTop + yLength + yOffset);

                    // The gradient runs diagonally from the scaled top, without the cap, to the
                    // bar's bottom-right corner. MIRROR repeats colours beyond that span.
                    LinearGradient lg1 = new LinearGradient(startX + xScale * i, paddingTop + yLength + yOffset - yScale * dataY1[i],
                            startX + xScale * i + perX * density, paddingTop + yLength + yOffset  + 0, colors1, positions1, Shader.TileMode.MIRROR);
                    dataPaint1.setShader(lg1);
                    canvas.drawRoundRect(r,40,40,dataPaint1);
                    // Text x starts from `xOffset`, not from the left padding, shifted a quarter
                    // bar width in.
                    canvas.drawText("" + dataY1[i], xOffset + xScale * i + (perX * density) / 4,
                            paddingTop + yLength + yOffset - yScale * dataY1[i] - hOffset - COLUM_HEIGHT, textPaint);
                }
            }else{
                // A hidden series paints a white rectangle of the scaled height over its slot,
                // without the `COLUM_HEIGHT` cap; the following text call draws an empty string.
                RectF r = new RectF(
                        startX + xScale * i, paddingTop + yLength + yOffset  - yScale * dataY1[i],
                        startX + xScale * i + perX * density, paddingTop + yLength + yOffset);

                canvas.drawRect(r, whitePaint);
                canvas.drawText("" + "", xOffset + xScale * i + (perX * density) / 4,
                        paddingTop + yLength + yOffset - yScale * dataY1[i]- hOffset, textPaint);
            }
            if (isSecondVisible){
                if (dataY2[i]==0){

                }else{

                    // The second bar starts one bar width right of the first, so the pair occupies
                    // `2 * perX * density`.
                    RectF r1 = new RectF(startX + xScale * i + perX * density, paddingTop + yLength + yOffset  - COLUM_HEIGHT - yScale * dataY2[i],
                            startX + xScale * i + perX * density + perX * density, paddingTop + yLength + yOffset);
                    LinearGradient lg2 = new LinearGradient(startX + xScale * i + perX * density, paddingTop + yLength + yOffset - yScale * dataY2[i],
                            startX + xScale * i + perX * density + perX * density, paddingTop + yLength + yOffset+0, colors2, positions2, Shader.TileMode.MIRROR);
                    dataPaint2.setShader(lg2);
                    canvas.drawRoundRect(r1,40,40,dataPaint2);
                    canvas.drawText("" + dataY2[i], xOffset + xScale * i + perX * density + (perX * density) / 4,
                            paddingTop + yLength + yOffset  - yScale * dataY2[i] - hOffset - COLUM_HEIGHT, textPaint);
                }
            }else{
                RectF r1 = new RectF(startX + xScale * i + perX * density, paddingTop + yLength + yOffset  - yScale * dataY2[i],
                        startX + xScale * i + perX * density + perX * density, paddingTop + yLength + yOffset);
                canvas.drawRect(r1, whitePaint);
                canvas.drawText("" + "", xOffset + xScale * i + perX * density + (perX * density) / 4,
                        paddingTop + yLength + yOffset - yScale * dataY2[i] - hOffset, textPaint);
            }
            StringBuffer sb = new StringBuffer();
            String str = "";
            // Null labels become empty. Labels longer than 8 characters keep 6 and append "..",
            // e.g. "Monday-Friday" becomes "Monday..".
            if (dataX[i]!=null){
                if (dataX[i].length()>8){
                    str = sb.append(dataX[i].substring(0,6)+"..").toString();
                }else{
                    str = dataX[i];
                }
            }
            if (redIndex==i){
                // Labels sit 13 dp below the baseline.
                canvas.drawText(str, xOffset+startX + xScale * i,
                        paddingTop + yLength + yOffset + 13 * density, redTextPaint);
            }else{
                canvas.drawText(str, xOffset+startX + xScale * i,
                        paddingTop + yLength + yOffset + 13 * density, textPaint);
            }

        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Group spacing is one bar width plus one per non-empty series. At density 2 with both
        // series present, that is 30 + 30 + 30 = 90 px, leaving a 30 px gap after the pair.
        xScale = density * perX; // X轴刻度尺寸
        if (dataY1 != null && dataY1.length > 0) {
            xScale += density * perX;
        }
        if (dataY2 != null && dataY2.length > 0) {
            xScale += density * perX;
        }
        if (maxHeight!=0){
            yScale = yLength / maxHeight; // Y轴刻度尺寸
        }
        // The first assignment is overwritten; the value text is 10 dp.
        textSize = 10;// 文本大小
        textSize = 10 * density;
    }

    private void initPaint() {
        // Paints are rebuilt on every draw, so their settings come only from the current field
        // values.
        textPaint = new Paint();// 创建画笔
        textPaint.setStyle(Paint.Style.FILL);// 实心
        textPaint.setAntiAlias(true); // 抗锯齿
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);// 字体大小

        redTextPaint = new Paint();// 创建画笔
        redTextPaint.setStyle(Paint.Style.FILL);// 实心
        redTextPaint.setAntiAlias(true); // 抗锯齿
        // `redTextPaint` is larger (12 dp) than `textPaint` and marks the `redIndex` label.
        redTextPaint.setColor(Color.parseColor("#2d9ae5"));
        redTextPaint.setTextSize(12 * density);// 字体大小

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true); // 抗锯齿
        linePaint.setColor(Color.parseColor("#cacaca"));
        linePaint.setStrokeWidth(1 * density);// 线宽边框

        dataPaint1 = new Paint();
        dataPaint1.setStyle(Paint.Style.FILL);
        dataPaint1.setAntiAlias(true); // 抗锯齿
        // Stroke width has no effect on the filled shapes drawn here; the fill comes from the
        // shader set per bar.
        dataPaint1.setStrokeWidth(perX * density);// 柱形的宽度

        dataPaint2 = new Paint();
        dataPaint2.setStyle(Paint.Style.FILL);
        dataPaint2.setAntiAlias(true); // 抗锯齿
        dataPaint2.setStrokeWidth(perX * density);// 柱形的宽度

        whitePaint = new Paint();
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setAntiAlias(true); // 抗锯齿
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(perX * density);// 柱形的宽度
    }
    /**
     * 计算出当前paint画笔的高度
     */
    private double getTxtHeight(Paint paint) {
        // `ascent` is negative, so the difference is the full line height. For ascent −9.3 and
        // descent 2.4, that is 11.7, rounded up to 12.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.ceil(fm.descent - fm.ascent);
    }
}
