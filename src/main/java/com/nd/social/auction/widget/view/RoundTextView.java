/*
 * Paints a filled rounded rectangle and an outline behind a TextView's text. initView reads the
 * colours and sizes once from the AuctionRoundTextView styled attributes and prepares two
 * anti-aliased paints, one for fill and one for stroke. onDraw reuses both paints on every pass:
 * the fill goes down first, then the outline, then the text through the superclass, so the text
 * sits on top. The two setters change only the colours and then ask for a redraw and a new layout.
 */
package com.nd.social.auction.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.social.auction.R;

/**
 * <p>Description:带有背景的圆角textView</p>
 */
public class RoundTextView extends TextView {
    private static int TEXT_STROKE_COLOR_DEFAULT = Color.TRANSPARENT;
    private static int TEXT_BACKGROUND_COLOR_DEFAULT = Color.TRANSPARENT;
    /**
     * getDimension returns pixels and hands this default back unchanged, so without the attribute
     * the corner radius is 5 raw pixels.
     */
    private static float TEXT_CORNER_SIZE_DEFAULT = 5;
    private static float TEXT_STROKE_SIZE_DEFAULT = 0;
    private Paint mPaint;
    private Paint mStrokePaint;
    private int mStrokeColor;
    private int mBackgroundColor;
    private float mCornerSize;
    private float mStrokeWidth;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Reading through the theme lets values from defStyleAttr and theme styles apply as well
        // as those set on the XML tag.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AuctionRoundTextView, defStyleAttr, 0);
        mStrokeColor = typedArray.getColor(R.styleable.AuctionRoundTextView_auction_textStrokeColor, TEXT_STROKE_COLOR_DEFAULT);
        mBackgroundColor = typedArray.getColor(R.styleable.AuctionRoundTextView_auction_textBackground, TEXT_BACKGROUND_COLOR_DEFAULT);
        mCornerSize = typedArray.getDimension(R.styleable.AuctionRoundTextView_auction_textCornerSize, TEXT_CORNER_SIZE_DEFAULT);
        mStrokeWidth = typedArray.getDimension(R.styleable.AuctionRoundTextView_auction_textStrokeSize, TEXT_STROKE_SIZE_DEFAULT);
        if (typedArray != null) {
            typedArray.recycle();
        }
        //初始化画笔
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mStrokePaint = new Paint();
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With empty text nothing is drawn, not even the background, so an empty label leaves no
        // shape on screen.
        if (getText().toString().length() == 0) {
            return;
        }
        mPaint.setColor(mBackgroundColor);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The rectangle spans the full measured size, so the corner radius rounds the view's own
        // outer edges.
        RectF rectfBg = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectfBg, mCornerSize, mCornerSize, mPaint);
        mStrokePaint.setColor(mStrokeColor);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        RectF rectfStroke = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectfStroke, mCornerSize, mCornerSize, mStrokePaint);
        super.onDraw(canvas);
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
        requestLayout();
    }

    public void setBgColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        invalidate();
        requestLayout();
    }
}
