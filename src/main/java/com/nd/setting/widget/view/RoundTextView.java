/*
 * Draws a TextView over a rounded rectangle that is filled with one color and outlined with
 * another, taking the colors, corner radius and stroke width from the SettingRoundTextView
 * attributes. onDraw paints the fill, then the outline, then lets TextView draw the text on top.
 * The setters replace a color and redraw.
 */
package com.nd.setting.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sdp.nd.social.settingui.R;

public class RoundTextView extends TextView {
	/**
	 * The two color defaults are never assigned, so they are 0, which is fully transparent. The
	 * stroke size default is 0, which Paint draws as a hairline.
	 */
	private static int TEXT_STROKE_COLOR_DEFAULT;
	private static int TEXT_BACKGROUND_COLOR_DEFAULT;
	private static float TEXT_CORNER_SIZE_DEFAULT = 5;
	private static float TEXT_STROKE_SIZE_DEFAULT;
	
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
		// Reads the attributes with defStyleAttr and no default style resource, then recycles the
		// array once all four values are copied out.
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingRoundTextView,
                defStyleAttr, 0);
		mStrokeColor = array.getColor(R.styleable.SettingRoundTextView_setting_textStrokeColor, TEXT_STROKE_COLOR_DEFAULT);
		mBackgroundColor = array.getColor(R.styleable.SettingRoundTextView_setting_textBackground, TEXT_BACKGROUND_COLOR_DEFAULT);
		mCornerSize = array.getDimension(R.styleable.SettingRoundTextView_setting_textCornerSize, TEXT_CORNER_SIZE_DEFAULT);
		mStrokeWidth = array.getDimension(R.styleable.SettingRoundTextView_setting_textStrokeSize,
				TEXT_STROKE_SIZE_DEFAULT);
		if(array != null) {
			array.recycle();
		}
		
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
		String text = getText().toString();
		// Returning before super.onDraw means a view with empty text draws neither the rounded box
		// nor any text.
		if(text.length() == 0) {
			return;
		}
		
		mPaint.setColor(mBackgroundColor);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// The box spans the full measured size and ignores padding. The stroke is centred on the
		// edge, so half of its width falls outside the view bounds.
		RectF rectF = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rectF, mCornerSize, mCornerSize, mPaint);
		
		mStrokePaint.setColor(mStrokeColor);
		mStrokePaint.setStrokeWidth(mStrokeWidth);
		rectF = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rectF, mCornerSize, mCornerSize, mStrokePaint);
		
		// Called last so that the text is painted over the fill and the outline.
		super.onDraw(canvas);
	}
	
	public void setStrokeColor(int mStrokeColor) {
		this.mStrokeColor = mStrokeColor;
		invalidate();
		requestLayout();
	}

	public void setBgColor(int mBackgroundColor) {
		this.mBackgroundColor = mBackgroundColor;
		invalidate();
		requestLayout();
	}
}
