/*
 * Draws a row of drawables from left to right, each at its intrinsic size, and sizes itself to
 * wrap them. addPoint and clearPoints change the list and ask for both a new layout and a redraw.
 * onMeasure, the two minimum-size getters and onDraw all read that same list.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class PointsView extends View {

	/**
	 * Every entry already has its bounds set to its intrinsic size, and onDraw relies on those
	 * bounds to step across the row.
	 */
	private ArrayList<Drawable> mPointRes = new ArrayList<Drawable>();

	public PointsView(Context context) {
		this(context, null);
	}

	public PointsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PointsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void clearPoints() {
		mPointRes.clear();
		requestLayout();
		invalidate();
	}

	public void addPoint(int drawableId) {
		Drawable pointDrawable = getResources().getDrawable(drawableId);
		pointDrawable.setBounds(0, 0, pointDrawable.getIntrinsicWidth(),
				pointDrawable.getIntrinsicHeight());
		mPointRes.add(pointDrawable);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec is turned into UNSPECIFIED so that super.onMeasure uses the suggested
		// minimum size below instead of the full size the parent allows.
		if (MeasureSpec.AT_MOST == MeasureSpec.getMode(widthMeasureSpec)) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(
					MeasureSpec.getSize(widthMeasureSpec),
					MeasureSpec.UNSPECIFIED);
		}
		if (MeasureSpec.AT_MOST == MeasureSpec.getMode(heightMeasureSpec)) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					MeasureSpec.getSize(heightMeasureSpec),
					MeasureSpec.UNSPECIFIED);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected int getSuggestedMinimumWidth() {
		int minimumWidth = super.getSuggestedMinimumWidth();
		// The width assumes every point is as wide as the first one: three points of a 12 px
		// drawable give 36 px.
		if (mPointRes.size() > 0)
			minimumWidth = Math.max(minimumWidth,
					mPointRes.get(0).getIntrinsicWidth() * mPointRes.size());
		return minimumWidth;
	}

	@Override
	protected int getSuggestedMinimumHeight() {
		int minimumHeight = super.getSuggestedMinimumHeight();
		if (mPointRes.size() > 0)
			minimumHeight = Math.max(minimumHeight,
					mPointRes.get(0).getIntrinsicHeight());
		return minimumHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int save = canvas.save();
		for (Drawable drawable : mPointRes) {
			drawable.draw(canvas);
			canvas.translate(drawable.getBounds().width(), 0);
		}
		canvas.restoreToCount(save);

	}
}
