/*
 * Draws a ring chart in which each PieValue becomes an arc whose sweep is its share of the total.
 * Arcs start at twelve o'clock and run clockwise, with thin separators between them. An optional
 * main text is drawn above a hint text in the centre. onSizeChanged fits a square into the padded
 * area and derives the ring and background bounds that the draw methods read. The text, size and
 * colour setters only store values, which appear on the next draw, while setPieValues also
 * requests a redraw.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class PieView extends View {
    
    public static class PieValue {
        
        /**
         * Share of the full ring thickness this slice uses; 1 means full width.
         */
        final float scale;
        /**
         * A relative weight: the sweep divides it by the sum of all weights, so the weights need
         * not add up to 100.
         */
        final float precent;
        final int color;
        public PieValue(float scale, float precent, int color) {
            this.scale = scale;
            this.precent = precent;
            this.color = color;
        }
        public PieValue(float precent, int color) {
            this(1, precent, color);
        }
    }
    
    private Paint mPaint;
    private Paint mTextPaint;
    private RectF mPieBound = new RectF();
    private RectF mTemp = new RectF();
    private List<PieValue> mPieValues;
    /**
     * Ring thickness in pixels.
     */
    private int mPenSize = 32;
    /**
     * Width in pixels of the separator lines drawn between slices.
     */
    private static final int GAP = 1;
    
    private String mText = "";
    private String mHintText = "标准时数"; 
    private int mTextSize;
    private int mHintTextSize;
    private int mTextGap;
    private int mTextColor;
    private int mBackgroundColor;
    private RectF mBackgroundBound = new RectF();
    
    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBackgroundColor = 0xFFFFFFFF;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStrokeWidth(5);
        mTextPaint.setFakeBoldText(true);
        // 24sp and 10sp converted to pixels and rounded to the nearest pixel.
        mTextSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()) + 0.5f);
        mHintTextSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()) + 0.5f);
        mTextGap = 0;
        mTextColor = 0xFFAAAAAA;
    }

    public PieView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            invalidate();
        }
        return super.onTouchEvent(event);
    }
    
    public int getTextSize() {
        return mTextSize;
    }
    
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }
    
    public int getTextColor() {
        return mTextColor;
    }
    
    public void setTextColor(int color) {
        mTextColor = color;
    }
    
    public int getHintTextSize() {
        return mHintTextSize;
    }
    
    public void setHintTextSize(int textSize) {
        mHintTextSize = textSize;
    }
    
    public String getText() {
        return mText;
    }
    
    public void setText(String text) {
        mText = text;
    }
    
    public String getHintText() {
        return mHintText;
    }
    
    public void setHintText(String hintText) {
        mHintText = hintText;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        // The square's side is the smaller of the padded width and height. The pie bound is inset
        // by half the pen size so the stroke, which is centred on the arc path, stays inside the
        // square. Example: a 200 by 300 area with no padding and a pen of 32 gives arcs on the
        // square from 16 to 184.
        width = Math.min(width, height);
        mPieBound.left = getPaddingLeft() + mPenSize / 2;
        mPieBound.top = getPaddingTop() + mPenSize / 2;
        mPieBound.right = getPaddingLeft() + width - mPenSize / 2;
        mPieBound.bottom = getPaddingTop() + width - mPenSize / 2;
        
        mBackgroundBound.left = getPaddingLeft();
        mBackgroundBound.top = getPaddingTop();
        mBackgroundBound.right = getPaddingLeft() + width;
        mBackgroundBound.bottom = getPaddingTop() + width;
    }
    
    /**
     * 设置饼图
     * @param pieValues 组成饼图的块
     */
    public void setPieValues(List<PieValue> pieValues) {
        mPieValues = pieValues;
        invalidate();
    }
    
    void drawPie(Canvas canvas) {
        final Paint paint = mPaint;
        paint.setColor(mBackgroundColor);
        canvas.drawCircle((mPieBound.left + mPieBound.right) / 2, (mPieBound.top + mPieBound.bottom) / 2, (mPieBound.right - mPieBound.left) / 2, paint);
        drawPieArc(canvas);
        drawText(canvas);
    }
    
    void drawPieArc(Canvas canvas) {
        final List<PieValue> pieValues = mPieValues;
        if(pieValues == null) return;
        int len = pieValues.size();
        float precent = 0;
        for(int i = 0; i < len; i++) {
            precent += pieValues.get(i).precent;
        }
        // An empty list or all-zero weights draw no arcs, leaving only the background circle and
        // the text.
        if(0 == precent) return;
        // On a Canvas, -90 degrees is twelve o'clock and angles grow clockwise.
        float angle =(float) -90;
        final Paint paint = mPaint;
        for(int i = 0; i < len; i++) {
            PieValue pieValue = pieValues.get(i);
            if(pieValue.precent == 0f) continue;
            // A thinner slice keeps the inner edge of the full ring. Example: with scale 0.5 and
            // pen 32, the inset is 8 and the stroke is 16, so the inner edge is 8 + 8 = 16 inside
            // the pie bound, the same as the full ring's 32 / 2.
            float inset = (1 - pieValue.scale) * mPenSize / 2;
            mTemp.left = mPieBound.left + inset;
            mTemp.top = mPieBound.top + inset;
            mTemp.right = mPieBound.right - inset;
            mTemp.bottom = mPieBound.bottom - inset;
            // Example: weights 3 and 1 give sweeps of 270 and 90 degrees.
            float sweepAngle = pieValue.precent / precent * 360;
            paint.setColor(pieValue.color);
            paint.setStrokeWidth(pieValue.scale * mPenSize);
            canvas.drawArc(mTemp, angle, sweepAngle, false, paint);
            paint.setColor(mBackgroundColor);
            paint.setStrokeWidth(GAP);
            // A one-pixel, background-coloured wedge outline over the whole square draws the
            // radius lines that separate the slices.
            canvas.drawArc(mBackgroundBound, angle, sweepAngle, true, paint);
            angle += sweepAngle;
        }
    }
    
    void drawText(Canvas canvas) {
        if(TextUtils.isEmpty(mText)) return;
        final Paint paint = mTextPaint;
        paint.setColor(mTextColor);
        paint.setTextAlign(Paint.Align.CENTER);
        
        paint.setTextSize(mTextSize);
        float textHeight = paint.descent() - paint.ascent();
        // Distance from a line's vertical centre down to its baseline, used to centre text
        // vertically.
        float textOffset = (textHeight / 2) - paint.descent();
        
        paint.setTextSize(mHintTextSize);
        float hintTextHeight =  paint.descent() - paint.ascent();
        float hintTextOffset = (hintTextHeight / 2) - paint.descent();
        
        // The combined height of both lines and the gap; this block is centred on the pie's
        // centre.
        float top = textHeight + mTextGap + hintTextHeight;
        float x = (mPieBound.left + mPieBound.right) / 2;
        float y = (mPieBound.top + mPieBound.bottom) / 2;
        mTemp.top = y - top / 2;
        mTemp.bottom = y + top / 2;
        
        // The main text is centred in the upper band of the block, and the hint text below in the
        // band that remains.
        y = (mTemp.top + mTemp.top + textHeight) / 2 + textOffset;
        paint.setTextSize(mTextSize);
        canvas.drawText(mText, x, y, paint);
        
        y = (mTemp.top + textHeight + mTextGap + mTemp.bottom) / 2 + hintTextOffset;
        paint.setTextSize(mHintTextSize);
        canvas.drawText(mHintText, x, y, paint);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        drawPie(canvas);
    }
}
