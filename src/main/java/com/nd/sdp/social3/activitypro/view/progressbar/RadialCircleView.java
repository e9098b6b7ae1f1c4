/*
 * Draws a square decorative view: a light-blue radial gradient arc with a filled white arc shape
 * drawn over it. onMeasure sizes the view, builds the gradient shader and sets both drawing
 * rectangles from the measured side, so onDraw depends on a measure pass having run first. The
 * measured side is stored back into defaultSize and becomes the default for later measurements.
 */
package com.nd.sdp.social3.activitypro.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class RadialCircleView extends View{
    private Paint progressPaint,circlePaint;
    private RectF mRectF;
    private RectF mCircleRectF;
    Shader mRadialGradient = null;

    private int defaultSize;

    private float circleWidth;

    public RadialCircleView(Context context,AttributeSet attrs) {
        super(context,attrs);

        // Starting size of 100 dp, used only when the parent gives no exact size.
        defaultSize = DpOrPxUtils.dip2px(context,100);
        mRectF = new RectF();
        mCircleRectF = new RectF();
        progressPaint = new Paint();
        circlePaint = new Paint();
        circlePaint.setColor(0xffffffff);
        // With FILL and no centre line, drawArc fills the area between the arc and its chord
        // instead of stroking a line.
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc starts at 150° and sweeps 240° clockwise, leaving the open 120° gap at the
        // bottom; the white arc is drawn second so it sits on top.
        canvas.drawArc(mRectF, 150, 240, false, progressPaint);
        canvas.drawArc(mCircleRectF, 130, 280, false, circlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureSize(defaultSize,heightMeasureSpec);
        int height = measureSize(defaultSize,widthMeasureSpec);

        // Takes the larger of the two sizes and uses it for both sides, so the view is always
        // square.
        int result = Math.max(width,height);
        setMeasuredDimension(result,result);

        int circlePadding = DpOrPxUtils.dip2px(getContext(),30);//圆点距中间的距离 x 2
        int padding = DpOrPxUtils.dip2px(getContext(),16);

        int centerColor = Color.parseColor("#9ce0fc");
        int edgeColor = Color.parseColor("#00ffffff");
        // With null positions the three colours are spread evenly, so the inner half of the radius
        // is solid light blue that fades to transparent at the edge.
        mRadialGradient = new RadialGradient(result/2,(result-padding)/2,(result-padding)/2,new int[]{centerColor,centerColor,edgeColor},null, Shader.TileMode.REPEAT);
        progressPaint.setShader(mRadialGradient);

        // Later measure passes start from this size instead of the 100 dp default.
        defaultSize = result;
        circleWidth = result - circlePadding*2;
        // Insets the gradient arc by half the padding on each side and by the full padding at the
        // bottom only; e.g. result 200 and padding 32 give (16, 0, 184, 168).
        mRectF.set(padding/2,0,result-padding/2,result-padding);
        mCircleRectF.set(circlePadding/2,circlePadding/2,defaultSize-circlePadding/2,defaultSize-circlePadding/2);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default at it, and any other mode keeps
     * the default.
     */
    private int measureSize(int defaultSize,int measureSpec){
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY){//设置MATCHPARENT或者具体大小
            result = specSize;
        }else if(specMode == MeasureSpec.AT_MOST){//设置的是wrapcontent
            result = Math.min(defaultSize,specSize);
        }
        return result;
    }

}
