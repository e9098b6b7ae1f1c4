/*
 * Fills a list of industries where rows with fid 0 and rows with another fid get different
 * backgrounds, and the row at the index in a shared AtomicInteger is drawn in blue. The caller
 * owns that index and the list, and changes them before refreshing the adapter. Rows with an indId
 * below 0 show no text and cannot be clicked.
 */
package com.nd.cloud.org.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.cloud.org.entity.CompanyIndustry;
import com.nd.brametra.cloudorg_sdk.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p> 行业适配器</p>
 */
class IndustryAdapter extends BaseAdapter {
	private final Context mContext;
	private final LayoutInflater mLayoutInflater;
	private final List<CompanyIndustry> mIndustryList;
	/**
	 * Shared with the caller, which sets the expanded position; the adapter only reads it when
	 * drawing rows.
	 */
	private final AtomicInteger mExpandIndex;

	IndustryAdapter(Context context, List<CompanyIndustry> industries, AtomicInteger expandIndex) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		this.mIndustryList = industries;
		this.mExpandIndex = expandIndex;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty adapter, but getItem still expects a list.
		return mIndustryList == null ? 0 : mIndustryList.size();
	}

	@Override
	public CompanyIndustry getItem(int position) {
		return mIndustryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			// Reuses a recycled row when one is passed in, so each attribute below is set on every
			// call to clear values from the previous row.
			contentView = mLayoutInflater.inflate(R.layout.co_org_item_industry, null);
		}

		CompanyIndustry industry = getItem(position);
		// A fid of 0 gets no background colour; any other fid gets a fixed colour and the minor
		// item drawable below.
		contentView.setBackgroundColor(industry.getFid() == 0 ? 0 : 0xAA999999);
		TextView tvIndustry = (TextView) contentView.findViewById(R.id.tv_checked);
		tvIndustry.setBackgroundResource(industry.getFid() == 0 ? R.drawable.co_org_industry_item_bg
				: R.drawable.co_org_industry_minor_item_bg);
		tvIndustry.setText(industry.getSName());

		// 展开行业
		if (mExpandIndex.get() == position) {
			tvIndustry.setTextColor(mContext.getResources().getColor(R.color.co_blue));
		} else {
			tvIndustry.setTextColor(mContext.getResources().getColorStateList(R.color.co_org_industry_text_color));
		}
		// indId 小于 0 时不显示文字
		tvIndustry.setVisibility((industry.getIndId() < 0) ? View.INVISIBLE : View.VISIBLE);

		// The row's tag holds its industry so click handlers can read it from the view.
		contentView.setTag(industry);

		return contentView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row.
		return false;
	}

	// 当indid < 0时，该条目disabled
	@Override
	public boolean isEnabled(int position) {
		return getItem(position).getIndId() >= 0;
	}
}
