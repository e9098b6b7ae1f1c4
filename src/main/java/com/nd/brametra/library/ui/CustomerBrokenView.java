/*
 * Draws a line chart of integer values. setData stores the values and scaling options and requests
 * a redraw. Each onDraw derives the plot area from the view size and padding, fills in defaults
 * through initData, rebuilds the path and paints through initPaint, then places one dot, label and
 * path vertex per value. Values are placed relative to a baseline value (datum_num), so larger
 * values sit higher. initData must run before the point loop because it sets perHeight, perWidth
 * and the baseline offset that the loop reads.
 */
package com.nd.brametra.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 数据分布折线图
 */
public class CustomerBrokenView extends View {
    /**
     * Number of vertical units the plot height is split into; 0 is replaced by 2 in initData.
     */
    private int height_difference;//纵向的间隔数,设置默认值
    /**
     * Value that maps to the baseline; each unit above it raises a point by perHeight.
     */
    private int datum_num;//基准值，默认为4
    private int maxHeight;//最大值
    private int[] heightSizes;//每个日期对应的数值
    private int color;
    /**
     * Computed once, while still 0, as perX * density * 3, so with density 2 each point slot is 90
     * px wide.
     */
    private float perWidth;//表示单位的宽度,设置默认值为ui给定PerX的3倍
    private int perX = 15;//这里设置ui给定的单位X的值是15
    private float xLength;//表示X轴的距离
    private float yLength;//Y轴距离
    private float perHeight;//表示单位的高度
    private float widthSize;//x轴移动距离
    private float heightSize;//y伦轴移动距离
    /**
     * Stays 0 when no current activity context exists at construction, which makes every
     * density-scaled size 0.
     */
    private float density;//当前手机密度值
    /**
     * Vertical margin of 15 dp kept above and below the plot area.
     */
    private float yOffset;//控件边框偏移量
    private float textSize;//画笔文字大小

    private Path mPath;//绘制线路
    private Paint linePaint;//绘制图片线样式
    private Paint textPaint;//文字样式
    private Paint ciclyPaint;//原点的样式

    public CustomerBrokenView(Context context) {
        this(context, null);
    }

    public CustomerBrokenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerBrokenView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        // The density comes from the app's current activity window, not from this view's context.
        if (AppFactory.instance().getCurrentActivityContext() != null) {
            Display localDisplay = AppFactory.instance().getCurrentActivityContext().getWindowManager().getDefaultDisplay();
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            localDisplay.getMetrics(localDisplayMetrics);
            density = localDisplayMetrics.density;
            yOffset = (15 * density);
        }
    }

    /**
     * @param heightSizes          各个距离日期的数目值
     * @param height_difference    支点线的数量
     * @param datum_num            当前支点号
     * @param maxHeight,           支点线的最大值
     * @param color,               默认为绿色
     * @param textSize,            文字大小
     */
    public void setData(int[] heightSizes, int height_difference, int datum_num, int maxHeight, int color, float textSize) {
        this.heightSizes = heightSizes;
        this.height_difference = height_difference;
        this.datum_num = datum_num;
        this.color = color;
        this.maxHeight = maxHeight;
        this.textSize = textSize;

        // postInvalidate allows calls from any thread; the new values take effect on the next
        // onDraw.
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);// 得到X轴宽度的模式
        int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);// 得到X轴可能的最大值
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);// 得到Y轴宽度的模式
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);// 得到Y轴可能的最大值
        // AT_MOST (wrap_content) falls back to 300 px in that dimension; EXACTLY and UNSPECIFIED
        // keep the size from super.onMeasure.
        if (mWidthMode == MeasureSpec.AT_MOST && mHeightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(300, 300);
        } else if (mWidthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(300, mHeightSize);
        } else if (mHeightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mWidthSize, 300);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        xLength = getWidth() - paddingLeft - paddingRight;// 实际绘制成都的宽度
        // yOffset is taken from both top and bottom, so a 400 px view without padding and yOffset
        // 30 leaves 340 px.
        yLength = getHeight() - paddingBottom - paddingTop - (yOffset * 2);// 实际绘制高度（最大值）
        // Running x position, reset to the left padding on every draw and advanced by perWidth
        // before each point.
        widthSize = paddingLeft;
        initData();

        initPaint();
        // heightSize is the distance from the plot top to the baseline for datum_num.
        float startHeight = heightSize + yOffset + paddingTop;//基准线的纵坐标

        mPath.moveTo(widthSize, startHeight);
        //以默认底线为计数
        if (heightSizes != null) {
            for (int i = 0; i < heightSizes.length; i++) {
                // Positive when the value is below the datum, so the point drops below the
                // baseline; perHeight 150, datum 4 and value 5 give -150, i.e. 150 px above it.
                float temp = (datum_num - heightSizes[i]) * perHeight;
                widthSize += perWidth;
                if (i == 0) {
                    // The point's x is the slot's right edge minus 1.5 perX, the middle of the
                    // slot since perWidth is 3 perX; the path starts 10 px left of the first dot's
                    // center.
                    mPath.moveTo((int) (widthSize - (perX * density * 1.5))-10, temp + startHeight);
                    canvas.drawCircle((int) (widthSize - (perX * density * 1.5)), temp + startHeight, 10, ciclyPaint);
                    Rect rect = new Rect();
                    textPaint.getTextBounds(heightSizes[i] + "", 0, (heightSizes[i] + "").length(), rect);  //制作一个矩形显示数值
                    // The label is shifted 10 px left of the dot and raised by 40 px minus the
                    // text height, placing it above the dot.
                    canvas.drawText(heightSizes[i] + "", (int) (widthSize - (perX * density * 1.5))-10, temp + startHeight + rect.height() - 40, textPaint);
                } else {
                    mPath.lineTo((int) (widthSize - (perX * density * 1.5)), temp + startHeight);
                    canvas.drawCircle((int) (widthSize - (perX * density * 1.5)), temp + startHeight, 10, ciclyPaint);
                    Rect rect = new Rect();
                    textPaint.getTextBounds(heightSizes[i] + "", 0, (heightSizes[i] + "").length(), rect);  //制作一个矩形显示数值
                    canvas.drawText(heightSizes[i] + "", (int) (widthSize - (perX * density * 1.5))-10, temp + startHeight + rect.height() - 40, textPaint);
                }
            }
            // The path is stroked after all dots, so the line is painted over them.
            canvas.drawPath(mPath, linePaint);
            canvas.save();
        }
    }

    private void initData() {
        // Defaults are written back into the fields and persist for later draws, so a datum of 0
        // cannot be kept.
        if (datum_num == 0) {
            datum_num = 4;
        }
        //默认单位宽度为PerX的3倍,PerX为ui定义的单位份数
        if (perWidth == 0) {
            perWidth = perX * density * 3;
        }
        //如果支点线没有,则设置高度为2
        if (height_difference == 0) {
            height_difference = 2;
        }

        //换算支点线映射上的高度
        perHeight = yLength / height_difference;
        if (maxHeight != 0) {
            // yLength is a float, so fractions are kept; yLength 300, maxHeight 8 and datum 4 put
            // the baseline 150 px below the plot top. With maxHeight 0, heightSize keeps its
            // previous value.
            heightSize = yLength - (yLength / maxHeight) * datum_num;
        }
        if (textSize == 0) {
            textSize = 10;
        }

    }

    private void initPaint() {
        // Path and paints are rebuilt on every draw, so a new color or text size is picked up and
        // no vertices survive from the previous draw.
        mPath = new Path();
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        // A color of 0 is treated as unset and replaced by green.
        if (color == 0) {
            linePaint.setColor(Color.GREEN);
        } else {
            linePaint.setColor(color);
        }
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(5);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        // textSize is scaled by density here; the default 10 becomes 20 px at density 2.
        textPaint.setTextSize(textSize * density);
        ciclyPaint = new Paint();
        ciclyPaint.setStyle(Paint.Style.FILL);
        if (color == 0) {
            ciclyPaint.setColor(Color.GREEN);
        } else {
            ciclyPaint.setColor(color);
        }
        ciclyPaint.setAntiAlias(true);
        ciclyPaint.setStrokeWidth(5);

    }

}
