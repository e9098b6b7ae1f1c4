/*
 * Supplies a wheel with the strings of a given list, shown in list order, with rows at least 36 dp
 * tall.
 */
package com.nd.cloud.base.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.nd.cloud.base.view.wheel.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 指定数字列表适配器类
 *
 */
public class WheelNumberLimitAdapter extends AbstractWheelTextAdapter {

	/**
	 * 上下文
	 */
	private final Context mContext;

	/**
	 * 根据数字数量
	 */
	private final int mCount;


	/**
	 * Index i on the wheel shows element i of this list.
	 */
	private final List<String> mDataNumber;


	public WheelNumberLimitAdapter(Context context, List<String> dataNumber, int count) {
		super(context);
		this.mContext = context;
		this.mDataNumber = dataNumber;
		this.mCount = count;
	}

	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		view.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				36, mContext.getResources().getDisplayMetrics()));
	}

	@Override
	protected CharSequence getItemText(int index) {
		return  mDataNumber.get(index);
	}

	@Override
	public int getItemsCount() {
		// The count comes from the constructor, not from the list. It must not exceed the list
		// size, or getItemText fails for the indices past the end.
		return mCount;
	}

}
