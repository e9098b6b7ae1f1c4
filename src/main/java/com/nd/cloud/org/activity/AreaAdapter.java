/*
 * Renders the areas of the sub-area grid, where cities and their expanded districts sit in one
 * list and share an expansion index with the owning screen. The item at that index is drawn
 * selected. Level-2 entries get the city backgrounds and all others the district ones. Entries
 * with a negative ID are hidden and refuse clicks, which lets placeholder entries pad grid rows.
 */
package com.nd.cloud.org.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.org.entity.Area;
import com.nd.brametra.cloudorg_sdk.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class AreaAdapter extends ArrayAdapter<Area>
{
	/**
	 * Owned and changed by the activity, read here on every bind, so a notifyDataSetChanged
	 * redraws the selection.
	 */
	private AtomicInteger mExpandIndex;
	private List<Area> mAreaList;
	public AreaAdapter(Context context, int resource, List<Area> list, AtomicInteger expandIndex)
	{
		super(context, resource, list);
		mAreaList = list;
		mExpandIndex = expandIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(null == convertView)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.co_org_item_industry, null);
		Area area = getItem(position);
		int padding = (int) BaseUtil.dp2px(getContext(), 6);
		TextView tvName = (TextView) ((ViewGroup)convertView).getChildAt(0);
		tvName.setPadding(padding, padding, padding, padding);
		tvName.setTextSize(16f);
		tvName.setText(area.getsName());
		tvName.setTextColor(getContext().getResources().getColorStateList(R.color.co_org_area_text_color));
		tvName.setSelected(mExpandIndex.get() == position);
		if(area.getlLevel() == 2)
		{
			convertView.setBackgroundResource(R.color.co_area_city_bg);
			tvName.setBackgroundResource(R.drawable.co_org_area_city_bg);
		}else
		{
			convertView.setBackgroundResource(R.color.co_area_district_bg);
			tvName.setBackgroundResource(R.drawable.co_org_area_district_bg);
		}
		// Negative IDs mark padding placeholders: they keep their cell but show nothing.
		tvName.setVisibility(area.getID() < 0 ? View.INVISIBLE : View.VISIBLE);
		convertView.setTag(mAreaList.get(position));
		return convertView;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Placeholders with negative IDs cannot be clicked.
		return getItem(position).getID() >= 0;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return false;
	}
}
