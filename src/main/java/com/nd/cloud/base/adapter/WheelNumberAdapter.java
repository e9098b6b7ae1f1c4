/*
 * Supplies a wheel with count consecutive integers, starting at startNumber, each shown as text.
 * Every row is at least 36 dp tall.
 */
package com.nd.cloud.base.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.nd.cloud.base.view.wheel.AbstractWheelTextAdapter;

/**
 * 连续数字适配器类
 *
 */
public class WheelNumberAdapter extends AbstractWheelTextAdapter {

	/**
	 * 上下文
	 */
	private final Context mContext;

	/**
	 * 根据数字数量
	 */
	private final int mCount;

	/**
	 * 起始数字
	 */
	private final int mStartNumber;

	/**
	 * 构造函数,
	 *
	 * @param context
	 *            上下文，
	 * @param startNumber
	 *            起始数字
	 * @param count
	 *            数量，
	 */
	public WheelNumberAdapter(Context context, int startNumber, int count) {
		super(context);
		this.mContext = context;
		this.mStartNumber = startNumber;
		this.mCount = count;
	}

	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		// The 36 dp are turned into pixels by the display density, for example 108 px at density
		// 3.
		view.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				36, mContext.getResources().getDisplayMetrics()));
	}

	@Override
	protected CharSequence getItemText(int index) {
		// With startNumber 1990, index 0 shows "1990" and index 5 shows "1995".
		return String.valueOf(index + mStartNumber);
	}

	@Override
	public int getItemsCount() {
		return mCount;
	}

}
