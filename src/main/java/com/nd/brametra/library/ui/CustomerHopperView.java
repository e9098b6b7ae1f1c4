/*
 * Draws a vertical funnel of stacked trapezoids, one per entry of the arrays passed to setDatas,
 * and reports which one was tapped. onDraw measures the padded content area, calls initData to
 * turn the data into pixel scales and initPaint to rebuild the paints, then walks the entries top
 * to bottom. Each trapezoid's lower edge matches the next entry's width. onTouchEvent repeats the
 * same walk when a finger lifts, using the width and scales left by the latest onDraw, and
 * hit-tests each trapezoid as a Region. Data must be set and drawn before a tap can resolve to an
 * index.
 */
package com.nd.brametra.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 类说明 ：作为绘制漏斗类
 */

public class CustomerHopperView extends View {
    private Paint dataPaint;//数据画笔
    private Paint linePaint;//横线画笔
    private Paint textPaint;//文字画笔
    private Path mPath = new Path();
    /**
     * Content width after horizontal padding; written in onDraw and read again by onTouchEvent.
     */
    private int width;//view的宽
    /**
     * Content height after vertical padding and twice yOffset, so yOffset stays clear above and
     * below the funnel.
     */
    private int height;//view的高
    private int[] widthSizes;//各个梯形的宽度
    private int[] heightSizes;//各个梯形的高度
    private int[] colors;//各个梯形的颜色
    /**
     * Horizontal centre of the funnel in view coordinates, padding included; every trapezoid is
     * symmetric about it.
     */
    private float central;//中心点
    private int[] shadeColors;//阴影颜色
    private float perWidth;//1个人表示的大小(宽)
    /**
     * Pixels per unit of heightSizes, set by initData; 0 when all heights are 0.
     */
    private float perHeight;
    /**
     * Data value that spans the whole content width; when it is 0, initData returns early and
     * perWidth and perHeight keep their old values.
     */
    private int maxWidth;
    private float minDefaultWidth;//空数据的时候最小的默认占位的宽
    private float minDefaultHeight;
    private String[] titles;
    private boolean[] abnormals;//是否异常
    private int textSize;//文字大小
    private float density;
    private float yOffset;//Y边距
    /**
     * Height of the last trapezoid: 30dp from the constructor until initData derives it from the
     * last width.
     */
    private float lastHeight;
    private int boldIndex = -1;//加粗提示属性
    private OnHopperClickListener mHopperListener;

    /**
     * position is the index, into the arrays given to setDatas, of the trapezoid under the lifted
     * finger.
     */
    public interface OnHopperClickListener{
        void onHopperClick(CustomerHopperView view,int postion);
    }

    public CustomerHopperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are scaled by the density of the current activity's display; with no current
        // activity, density and all these sizes stay 0.
        if (AppFactory.instance().getCurrentActivityContext() != null){
            Display display = AppFactory.instance().getCurrentActivityContext().getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            density = metrics.density;
            minDefaultHeight = 10.0f * density;
            minDefaultWidth = 20.0f * density;
            yOffset = 10.0f * density;
            lastHeight = 30.0f * density;
        }
    }

    public CustomerHopperView(Context context) {
        this(context, null);
    }

    public CustomerHopperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnHopperClickListener(OnHopperClickListener l){
        this.mHopperListener = l;
    }

    /**
     * Keeps the caller's arrays as given and does not request a redraw, so changes show on the
     * next onDraw. widthSizes, heightSizes and colors must have equal lengths or nothing is drawn;
     * shadeColors is indexed alongside them.
     */
    public void setDatas(int[] widthSizes, int[] heightSizes, int maxWdith, int[] colors, int[] shadeColors, String[] titles, boolean[] abnormals, int textSize) {
        this.widthSizes = widthSizes;
        this.maxWidth = maxWdith;
        this.heightSizes = heightSizes;
        this.colors = colors;
        this.shadeColors = shadeColors;
        this.titles = titles;
        this.abnormals = abnormals;
        this.textSize = textSize;
    }

    /**
     * 设置对应的加粗显示
     * @param index
     */
    public void setBoldIndex(int index){
        this.boldIndex = index;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST comes from wrap_content, and the fallback is 300 raw pixels, not dp. When
        // neither side is AT_MOST, the size from super.onMeasure stands.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {//如果没有指定大小，就设置为默认大小
            setMeasuredDimension(300, 300);
        } else if (widthMode == MeasureSpec.AT_MOST) { //宽 wrap_content
            setMeasuredDimension(300, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) { //高 wrap_content
            setMeasuredDimension(widthSize, 300);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        width = getWidth() - paddingLeft - paddingRight;//去掉padding后的宽.
        height = getHeight() - paddingBottom - paddingTop - (int)(yOffset * 2);

        // initData must follow the width and height update because its scales divide them; the
        // paints are rebuilt on every draw so textSize and density changes apply.
        initData();
        initPaint();
        if (widthSizes == null || heightSizes == null || colors == null || titles == null) {
            return;
        }
        if (widthSizes.length != heightSizes.length || heightSizes.length != colors.length) {
            return;
        }

        // Integer division: a 301-px content width with 8 px of left padding gives 150 + 8 = 158.
        central = width / 2 + paddingLeft;//中心点
        // top and bottom are the y positions of the current trapezoid's upper and lower edges;
        // both start yOffset below the padding and move down each iteration.
        float top = paddingTop+yOffset;
        float bottom = paddingTop+yOffset;
        float bottomWidth=0;
        float topWidth=0;
        for (int i = 0; i < widthSizes.length; i++) {
            mPath = new Path();
            //漏斗高度是 bottom - top
            textPaint.setColor(colors[i]);
            linePaint.setColor(colors[i]);
            // A zero-width entry is drawn as a placeholder minDefaultWidth wide and
            // minDefaultWidth/2 tall. The middle case reads widthSizes[i+1], which it always has.
            if(0==widthSizes[i]){
                //宽度为0时用最小默认宽度占位
                if(0==i){
                    // For the first entry, the upper edge is the placeholder width. The lower edge
                    // takes the next entry's scaled width, or the placeholder again if there is no
                    // next entry or it is also 0.
                    bottomWidth = minDefaultWidth;
                    bottom+=(bottomWidth/2);
                    topWidth = widthSizes.length > 1 ? widthSizes[i+1]*perWidth : 0;
                    if(widthSizes.length == 1 || 0==widthSizes[i+1]){
                        topWidth = bottomWidth;
                    }
                }
                else if(i != widthSizes.length - 1){
                    // A zero-width middle entry keeps the previous iteration's bottomWidth for its
                    // upper edge and takes the next entry's width for its lower edge.
                    bottom+=(minDefaultWidth/2);
                    topWidth = widthSizes[i+1]*perWidth;
                    if(0==widthSizes[i+1]){
                        topWidth = minDefaultWidth;
                    }
                }
                else{//最后一个高度不固定
                    // For the last zero-width entry, both edges use the previous iteration's
                    // bottomWidth.
                    bottom+=(minDefaultWidth/2);
                    topWidth = bottomWidth;
                }
                // In this branch the edge at top uses bottomWidth and the edge at bottom uses
                // topWidth.
                mPath.moveTo(central - bottomWidth / 2, top);
                mPath.lineTo(central + bottomWidth / 2, top);
                mPath.lineTo(central + topWidth/2, bottom);
                mPath.lineTo(central - topWidth/2, bottom);
                mPath.close();
                top+=(bottomWidth/2);
                //计算渐变
                LinearGradient linearGradient = new LinearGradient(central - bottomWidth / 2, top, central + bottomWidth / 2, top, new int[]{colors[i], shadeColors[i]}, new float[]{0.5f, 1}, Shader.TileMode.CLAMP);
                // The gradient keeps colors[i] solid across the left half, then blends to
                // shadeColors[i] at the right edge; CLAMP holds the end colours beyond that span.
                dataPaint.setShader(linearGradient);
                canvas.drawPath(mPath, dataPaint);
                continue;
            }
            // Middle entries taper from this entry's scaled width to the next one's, so adjacent
            // shapes share an edge width.
            if (i < widthSizes.length - 1) {

                if(heightSizes[i]==0){
                    // A zero height still gets a half-placeholder strip so the shape stays
                    // visible. Nonzero heights add the same strip: heightSizes[i] 10 with
                    // perHeight 10.45 and minDefaultWidth 40 gives 104.5 + 20 = 124.5 px.
                    bottom += (minDefaultWidth/2);
                }else{
                    bottom += (perHeight * heightSizes[i])+(minDefaultWidth/2);
                }
                bottomWidth = widthSizes[i + 1] * perWidth;
                if(0==widthSizes[i + 1]){
                    bottomWidth = minDefaultWidth;
                }
                //画梯形
                mPath.moveTo(central - widthSizes[i] * perWidth / 2, top);
                mPath.lineTo(central + widthSizes[i] * perWidth / 2, top);
                mPath.lineTo(central + bottomWidth / 2, bottom);
                mPath.lineTo(central - bottomWidth / 2, bottom);
                mPath.close();

                LinearGradient linearGradient;

                if (widthSizes[i] * perWidth > bottomWidth) {
                    //根据此时的宽度避免当前的宽度太窄那么渐变肯能会显示不是很明显，
                    // 所以宽度太窄就按照上面的宽度算，否则按照下面的宽度，避免渐变太浅
                    linearGradient = new LinearGradient(central - widthSizes[i] * perWidth / 2, top, central + widthSizes[i] * perWidth / 2, top, new int[]{colors[i], shadeColors[i]}, new float[]{0.5f, 1}, Shader.TileMode.CLAMP);
                } else {
                    // Swapping the start and end points puts the solid half on the right and the
                    // shade toward the left edge.
                    linearGradient = new LinearGradient(central + bottomWidth / 2, top, central - bottomWidth / 2, top, new int[]{colors[i], shadeColors[i]}, new float[]{0.5f, 1}, Shader.TileMode.CLAMP);
                }

                dataPaint.setShader(linearGradient);
                canvas.drawPath(mPath, dataPaint);

                if (i != widthSizes.length - 1) {
                    // Advances top by the same amount that bottom grew, so the next trapezoid
                    // starts where this one ended.
                    top+=heightSizes[i] * perHeight+(minDefaultWidth/2);
                }
            } else {
                //最后一个高度不固定
                bottom = top + lastHeight;
                // The last trapezoid's lower edge is two thirds of its upper edge. With the
                // lastHeight from initData, its sides slope at 60 degrees.
                mPath.moveTo(central - widthSizes[i] * perWidth / 2, top);
                mPath.lineTo(central + widthSizes[i] * perWidth / 2, top);
                mPath.lineTo(central + widthSizes[i] * perWidth * 2 / 3 / 2, bottom);
                mPath.lineTo(central - widthSizes[i] * perWidth * 2 / 3 / 2, bottom);
                mPath.close();
                LinearGradient linearGradient = new LinearGradient(central - widthSizes[i] * perWidth / 2, top, central + widthSizes[i] * perWidth / 2, top, new int[]{colors[i], shadeColors[i]}, new float[]{0.5f, 1}, Shader.TileMode.CLAMP);
                dataPaint.setShader(linearGradient);
                canvas.drawPath(mPath, dataPaint);
            }
        }
    }

    private void initData() {
        if (maxWidth == 0) {
            return;
        }
        //根据最大宽度得到全局的perWidth
        perWidth = (float) width / maxWidth;
        if(null!=widthSizes) {
            // Each side of the last trapezoid steps in by a sixth of its top width, and
            // multiplying by tan 60° turns that inset into the height. A 300-px top edge gives an
            // inset of 50 and a height of about 86.6.
            lastHeight = widthSizes[widthSizes.length - 1] * perWidth / 6.0f * (float) Math.tan(Math.PI / 3);
        }
        float totalHeight = 0;
        float totalEmptyHeight =0;

        // Zero heights add nothing to the total. A zero height at a non-first entry with a nonzero
        // width instead reserves a full lastHeight of pixels.
        for(int i=0;i<heightSizes.length;i++){
            if(heightSizes[i]==0){
                if(0!=i&&widthSizes[i]!=0){
                    totalEmptyHeight+=lastHeight;
                    totalHeight+=heightSizes[i];
                }
                continue;
            }
            totalHeight+=heightSizes[i];
        }
        // Five half-placeholder strips are reserved, and the remaining height is shared by value.
        // Example: height 500, minDefaultWidth 40, heightSizes {10, 20, 0} with a nonzero last
        // width and lastHeight 86.6 give (500 - 86.6 - 100) / 30 ≈ 10.45.
        perHeight = totalHeight==0?0:(height-totalEmptyHeight-minDefaultWidth*5/2)/totalHeight;
    }

    private void initPaint() {
        dataPaint = new Paint();
        dataPaint.setAntiAlias(true);
        dataPaint.setStyle(Paint.Style.FILL);


        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);//设置非填充
        linePaint.setStrokeWidth(5);//笔宽5像素

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(5);
        // Text size is scaled by the display density, so it is 0 when the constructor found no
        // activity.
        textPaint.setTextSize(textSize * density);
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels for the Region test.
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Only ACTION_UP hit-tests. Returning true for every action keeps the gesture directed at
        // this view, so the lift arrives.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // These are the same guards as in onDraw, so taps are ignored whenever nothing
                // could have been drawn.
                if (widthSizes == null || heightSizes == null || colors == null || titles == null) {
                    return true;
                }
                if (widthSizes.length != heightSizes.length || heightSizes.length != colors.length) {
                    return true;
                }
                int paddingLeft = getPaddingLeft();
                int paddingTop = getPaddingTop();
                // Relies on width, perWidth, perHeight and lastHeight left by the latest onDraw;
                // before the first draw all of them except lastHeight are 0.
                central = width / 2 + paddingLeft;//中心点

                //与绘制时的起始位置保持一致
                float top = paddingTop + yOffset;
                float bottom = paddingTop + yOffset;
                float bottomWidth=0;
                float topWidth=0;
                for (int i = 0; i < widthSizes.length; i++) {
                    //漏斗高度是 bottom - top
                    mPath.reset();
                    if(0==widthSizes[i]){
                        //宽度为0时用最小默认宽度占位
                        if(0==i){
                            bottomWidth = minDefaultWidth;
                            bottom+=(bottomWidth/2);
                            topWidth = widthSizes.length > 1 ? widthSizes[i+1]*perWidth : 0;
                            if(widthSizes.length == 1 || 0==widthSizes[i+1]){
                                topWidth = bottomWidth;
                            }
                        }
                        else if(i != widthSizes.length - 1){
                            bottom+=(minDefaultWidth/2);
                            topWidth = widthSizes[i+1]*perWidth;
                            if(0==widthSizes[i+1]){
                                topWidth = minDefaultWidth;
                            }
                        }
                        else{//最后一个高度不固定
                            bottom+=(minDefaultWidth/2);
                            topWidth = bottomWidth;
                        }
                        mPath.moveTo(central - bottomWidth / 2, top);
                        mPath.lineTo(central + bottomWidth / 2, top);
                        mPath.lineTo(central + topWidth/2, bottom);
                        mPath.lineTo(central - topWidth/2, bottom);
                        mPath.close();
                        top+=(bottomWidth/2);
                    }
                    else if (i < widthSizes.length - 1) {
                        if(heightSizes[i]==0){
                            bottom += (minDefaultWidth/2);
                        }else{
                            bottom += (perHeight * heightSizes[i])+(minDefaultWidth/2);
                        }
                        bottomWidth = widthSizes[i + 1] * perWidth;
                        if(0==widthSizes[i + 1]){
                            bottomWidth = minDefaultWidth;
                        }
                        //画梯形
                        mPath.moveTo(central - widthSizes[i] * perWidth / 2, top);
                        mPath.lineTo(central + widthSizes[i] * perWidth / 2, top);
                        mPath.lineTo(central + bottomWidth / 2, bottom);
                        mPath.lineTo(central - bottomWidth / 2, bottom);
                        mPath.close();
                        // Advances top the same way bottom moved above, matching the step the draw
                        // loop takes.
                        if(heightSizes[i]==0){
                            top += (minDefaultWidth/2);
                        }else{
                            top += (perHeight * heightSizes[i])+(minDefaultWidth/2);
                        }
                    } else {
                        //最后一个高度不固定
                        bottom = top + lastHeight;
                        mPath.moveTo(central - widthSizes[i] * perWidth / 2, top);
                        mPath.lineTo(central + widthSizes[i] * perWidth / 2, top);
                        mPath.lineTo(central + widthSizes[i] * perWidth * 2 / 3 / 2, bottom);
                        mPath.lineTo(central - widthSizes[i] * perWidth * 2 / 3 / 2, bottom);
                        mPath.close();
                    }
                    //要实例化RectF
                    RectF r=new RectF();
                    //计算路径的边界
                    mPath.computeBounds(r, true);
                    // setPath keeps the part of the filled path that lies inside the clip region,
                    // here the path's bounds truncated to ints, which gives a pixel mask to test
                    // the point against.
                    Region re= new Region();
                    re.setPath(mPath, new Region((int)r.left,(int)r.top, (int)r.right, (int)r.bottom));
                    // The first trapezoid containing the point wins and the search stops; a point
                    // inside no shape fires nothing.
                    if (re.contains(x, y)) {
                        if (mHopperListener != null) {
                            mHopperListener.onHopperClick(this,i);
                        }
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
    /**
     * ascent is negative, so descent minus ascent is the full line height. For example, ascent
     * -28.5 and descent 7.2 give 35.7, rounded up to 36.
     */
    private double getTxtHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        double height = Math.ceil(fm.descent - fm.ascent);
        return height;
    }

    /**
     * Advance width of str in pixels at the paint's current text size.
     */
    private float getTextWidth(Paint paint, String str) {
        return paint.measureText(str);
    }
}
