/*
 * Draws values as filled circles above a horizontal axis. Each circle's height and radius grow
 * with its value, while its horizontal position is random. setData stores values, colors and
 * bounds, clears the stored positions and requests a redraw. onDraw computes the plot area, runs
 * initData to derive the scale, the radius step and, when cleared, new random positions, then
 * rebuilds the paints and draws. The color array must be at least as long as the data array.
 */
package com.nd.brametra.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 数据分布圆点图
 */

public class CustomerCircleView extends View {

    private int[] data; //表示保存的数据数组
    private int[] color;//表示数据颜色的数组
    /**
     * Random horizontal slot per data item, one entry per value.
     */
    private int[] xData; //表示xLabel数据
    private int maxHeight;//提供数据中的最大值
    private int minHeight;//提供数据中的最小值
    /**
     * Radius bounds in dp; multiplied by density when used.
     */
    private float minCricle = 10;//原点最小值
    private float maxCrile = 20;//原点最大值
    /**
     * Extra radius in px per unit of value above minHeight.
     */
    private float perCricle;//表示原点当前值
    private float density;//表示屏幕密度
    private float xLength; //表示x轴长度
    private float yLength;//表示y轴长度
    /**
     * Pixels per unit of value, used to lift each circle by its value.
     */
    private float yScale;//表示单位的高度
    private float textSize;//表示文字的大小，默认为12
    private Rect rect;

    private Paint dataPaint;//当前数据的画笔:设置数据的颜色
    private Paint linePaint;//x轴的画笔
    private Paint textPaint;//文字的样式


    /**
     * 设置规定时间内的事项状态
     *
     * @param data      表示当前需要绘制的圆点数据
     * @param color     表示当前数值圆点数据的颜色
     * @param maxHeight 表示所有数据中的最大值，为了确定X,Y轴上的刻度
     * @param minHeight 表示所有数据中的最小值，为了确定X,Y轴上的刻度
     */
    public void setData(int[] data, int[] color, int maxHeight, int minHeight) {
        this.data = data;
        this.color = color;
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
        // Clearing xData makes the next initData pick new random positions sized to the new data.
        this.xData = null;
        postInvalidate();
    }

    public CustomerCircleView(final Context context) {
        this(context, null);
    }

    public CustomerCircleView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerCircleView(final Context context, final AttributeSet attrs,
                              final int defStyle) {
        super(context, attrs, defStyle);
        if (AppFactory.instance().getCurrentActivityContext() != null) {
            Display localDisplay = AppFactory.instance().getCurrentActivityContext().getWindowManager()
                    .getDefaultDisplay();
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            localDisplay.getMetrics(localDisplayMetrics);
            density = localDisplayMetrics.density;
            // textSize is stored already in px, so initPaint uses it unscaled.
            textSize = 12 * density;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // Leaves a margin of four maximum radii, 80 dp in total, outside the range used for x
        // positions.
        xLength = getWidth() - maxCrile * density * 4;
        yLength = getHeight() - paddingBottom - paddingTop - maxCrile * density * 2;
        float start_height = getHeight() - paddingBottom;
        initData();
        initPaint();
        rect = new Rect();
        // Ends at x = getWidth(), since maxCrile * density * 4 + xLength adds back the margin
        // taken from the width.
        canvas.drawLine(0, start_height, maxCrile * density * 4 + xLength, getHeight() - paddingBottom, linePaint);//x轴
        //绘制圆点，数值为0的数据不绘制
        if (data != null && data.length > 0) {
            for (int num = 0; num < data.length; num++) {
                // Zero values are skipped, so their colors and positions are never read.
                if (data[num] != 0) {
                    // Radius grows linearly from minCricle dp at minHeight; with density 2, min 0,
                    // max 10 and value 5, perCricle is 2 and the radius is 20 + 10 = 30 px.
                    float heightSize = (data[num] - minHeight) * perCricle + minCricle * density;
                    // Maps the slot number to a fraction of xLength plus a 20 dp left margin; 4
                    // items and slot 10 give half of xLength.
                    float widthSize = (xData[num] / (float) (data.length * 5)) * xLength + maxCrile * density * 1;
                    float x = widthSize;
                    // Subtracting the radius too makes the circle's bottom edge sit at the value's
                    // height above the axis.
                    float y = start_height - yScale * data[num] - heightSize;
                    dataPaint.setColor(color[num]);
                    canvas.drawCircle(x, y, heightSize, dataPaint);
                    String dataStr = data[num] + "";
                    textPaint.getTextBounds(dataStr, 0, dataStr.length(), rect);
                    // Centers the white value text on the circle using the measured text bounds.
                    canvas.drawText(dataStr, x - rect.width() / 2, y + rect.height() / 2, textPaint);
                }
            }
        }
    }

    private void initData() {
        if (maxHeight != 0) {
            // With maxHeight 0, yScale keeps its previous value (0 initially), so circles rest on
            // the axis.
            yScale = yLength / maxHeight;
        }

        //对数据重新编号并且打乱一次，便于显示分布情况
        if (xData == null && data != null) {
            // Positions are randomized once per data set and kept across redraws.
            xData = randomCommon(1, data.length * 5, data.length);
        } else if (xData == null) {
            // Without data, ten positions between 1 and 29 are still picked, but onDraw reads none
            // of them.
            xData = randomCommon(1, 30, 10);
        }
        if (maxHeight != 0 && maxHeight != minHeight) {
            // Spreads the 10 dp radius range over maxHeight − minHeight; equal bounds or a zero
            // maximum fall back to minCricle dp per unit.
            perCricle = (maxCrile - minCricle) * density / (maxHeight - minHeight);
        } else {
            perCricle = minCricle * density;
        }

    }

    private void initPaint() {
        //用户自定义的数据线
        dataPaint = new Paint();
        dataPaint.setAntiAlias(true);
        dataPaint.setStyle(Paint.Style.FILL);

        //x轴
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);

        linePaint.setColor(Color.parseColor("#cacaca"));
        linePaint.setStrokeWidth(1 * density);

        //文字
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextSize(textSize);
    }


    /**
     * 返回正整数随机数，各数之间至少相差2
     *
     * @param randomNum 表示每次产生的随机数数量
     */
    private int[] randomCommon(int min, int max, int randomNum) {
        // Candidates come from (int)(Math.random() * index) + min, which lies in min..max-1, so
        // max itself is never returned.
        int index = max - min;
        int[] result = null;

        // Asking for more numbers than the range holds returns null.
        if (randomNum <= index + 1) {
            if (max < min) {
                return null;
            }
            result = new int[randomNum];
            int count = 0;
            while (count < randomNum) {

                int num = (int) (Math.random() * index) + min;
                boolean flag = true;
                // Each candidate is checked against every slot, including ones still holding 0,
                // and must differ from all by at least 2; with min 1 the value 1 is never
                // accepted.
                for (int j = 0; j < randomNum; j++) {
                    if ((num == result[j] || Math.abs(num - result[j] )< 2)){
                        flag = false;
                        break;
                    }
                }
                // Rejected candidates are simply redrawn, so the loop runs until randomNum spaced
                // values are found.
                if (flag) {
                    result[count] = num;
                    count++;
                }
            }
        }

        return result;
    }

}
