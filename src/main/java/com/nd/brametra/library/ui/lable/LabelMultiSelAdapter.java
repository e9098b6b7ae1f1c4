/*
 * Adapts a list of Label objects into tag buttons that can be selected several at a time.
 * Selection lives on each Label's own selected flag, not in the adapter, so callers toggle or set
 * flags by index and the adapter redraws through notifyDataSetChanged. getView colours each button
 * from that flag, and getSelTagStr reads the same flags back into a comma-joined string of tag
 * names.
 */
package com.nd.brametra.library.ui.lable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.common.R;

import java.util.ArrayList;
import java.util.List;

public class LabelMultiSelAdapter extends BaseAdapter {

	private List<Label> mList;
	private Context mContext;

	public LabelMultiSelAdapter(Context context, List<Label> datas) {
		this.mContext = context;
		mList = datas;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Label getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	/**
	 * A null list is ignored, so the current items and their selection flags stay as they were.
	 */
	public void updateList(List<Label> datas) {
		if (null != datas) {
			mList = datas;
			notifyDataSetChanged();
		}
	}
	

	/**
	 * 单个 更新 选中状态
	 * @param selectIndex
	 */
	public void setSelectIndex(int selectIndex) {
		if (mList != null && mList.size() > selectIndex) {
			Label label = mList.get(selectIndex);
			if (label.isSelected()) {
				label.setSelected(false);
			}else {
				label.setSelected(true);
			}
			mList.set(selectIndex, label);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 集合 更新 选中状态
	 * @param selectIndexs
	 */
	public void setSelectIndexs(Boolean[] selectIndexs){
		if (selectIndexs != null) {
			int items = 0;
			for (Boolean b : selectIndexs) {
				Boolean tempLable = b == null ? false : b.booleanValue();
				Label label = mList.get(items);
				label.setSelected(tempLable);
				mList.set(items, label);
				items++;
			}
			notifyDataSetChanged();
		}
	}
	
	public void setSelectIndex(int selectIndex, boolean flag) {
		if (mList != null && mList.size() > selectIndex) {
			Label label = mList.get(selectIndex);
			label.setSelected(flag);
			mList.set(selectIndex, label);
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取选中的tag字符串
	 * @return
	 */
	public String getSelTagStr() {
		StringBuilder sb = new StringBuilder();
		if (mList != null && mList.size() > 0) {
			final List<Label> selLabels = new ArrayList<Label>();
			for (Label label : mList) {
				if (label.isSelected()) {
					selLabels.add(label);
				}
			}
			if (selLabels.size() > 0) {
				for (int i = 0; i < selLabels.size(); i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(selLabels.get(i).getTagName());
				}
			}
		}
		return sb.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Inflates the item layout only when no recycled view is given; a recycled view already
		// carries its holder as its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_brametra_tagview, null);
			holder.tagBtn = (TextView) convertView.findViewById(R.id.tag_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Label label = mList.get(position);
		holder.tagBtn.setText(label.getTagName());
		
		// Selected tags get the blue shape with white text, all others the white shape with dark
		// grey text.
		if (label.isSelected()) {
			holder.tagBtn.setBackgroundResource(R.drawable.shape_brametra_blue);
			holder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.common_white));
		}else {
			holder.tagBtn.setBackgroundResource(R.drawable.shape_brametra_white);
			holder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.brametra_grey_dark));
		}

		return convertView;
	}
	
	
	
	static class ViewHolder {
		TextView tagBtn;

	}	
	

}
