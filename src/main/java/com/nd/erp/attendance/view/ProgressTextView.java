/*
 * Shows text over a layered background whose progress layer is a ClipDrawable. It maps a
 * progress/max pair onto that layer's clip level, so the filled part grows with progress.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.erp.attendance.R;

public class ProgressTextView extends TextView {

	private ClipDrawable mProgressDrawable;

	private LayerDrawable mLayerDrawable;

	/**
	 * The level at which the ClipDrawable shows its whole layer; progress is scaled against this
	 * value.
	 */
	private static final int MAX_LEVEL = 10000;
	private long mMax = 100;
	private long mProgress = 0;

	private boolean mBlockLayout = false;

	public ProgressTextView(Context context) {
		this(context, null);
	}

	public ProgressTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefault();
	}

	void initDefault() {
		mLayerDrawable = (LayerDrawable) getResources().getDrawable(
				R.drawable.erp_attendance_progress_textview);
		mProgressDrawable = (ClipDrawable) mLayerDrawable
				.findDrawableByLayerId(android.R.id.progress);
		refressProgressDrawable();
		setBackgroundDrawable(mLayerDrawable);
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Converts 10 dp to pixels and rounds by adding 0.5 before truncating; at density 1.5 this
		// gives 15 px.
		int paddingLeft = (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics()) + 0.5f);
		setPadding(paddingLeft, 0, paddingLeft, 0);

	}

	@Override
	public void requestLayout() {
		if (mBlockLayout)
			return;
		super.requestLayout();
	}

	public void setMax(long max) {
		mMax = max;
		refressProgressDrawable();
	}

	public void setProgress(long progress) {
		// Puts the progress background back if something has replaced it, so the progress stays
		// visible.
		if (mLayerDrawable != null
				&& getBackground() != mLayerDrawable)
			setBackgroundDrawable(mLayerDrawable);
		mProgress = progress;
		refressProgressDrawable();
	}

	private void refressProgressDrawable() {
		// For example, progress 30 of max 100 gives a rate of 0.3 and a level of 3000, which shows
		// 30% of the layer. A max of 0 or less gives level 0 instead of dividing by zero.
		float rate = mMax > 0 ? (float) mProgress / mMax : 0;
		int level = (int) (MAX_LEVEL * rate);
		mProgressDrawable.setLevel(level);
		invalidate();
	}
}
