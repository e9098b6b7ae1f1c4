/*
 * Shows a list of Label objects as tag buttons where at most one can be chosen. The choice is held
 * only as a position in mClickTemp, with -1 meaning none, and getView and getSelTagStr both read
 * that position. The last item can show a caller-supplied caption instead of its tag name.
 */
package com.nd.brametra.library.ui.lable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.common.R;
import com.nd.brametra.library.ui.utils.Utils;

import java.util.List;

/**
 * 单选adapter
 * 
 */
public class LabelSingleSelAdapter extends BaseAdapter {

	private List<Label> mList;
	private Context mContext;
	
	/** 选中tag index */
    private int mClickTemp = -1;
    
    /** 最后一项显示的标签名字 */
    private String lastLabelText;

	public LabelSingleSelAdapter(Context context, List<Label> datas) {
		this.mContext = context;
		mList = datas;
	}
	
    /**
     * Choosing the current position again clears it back to -1, so repeated taps toggle one tag on
     * and off.
     */
    public void setSelectIndex(int position) {
        if (position == mClickTemp)
            mClickTemp = -1;
        else
            mClickTemp = position;
        notifyDataSetChanged();
    }
    
    /**
     * 设置最后一项显示的标签名字
     * @param ctName
     */
    public void setLastLabelText(String ctName){
        lastLabelText = ctName;
        notifyDataSetChanged();
    }
	
	/**
	 * mClickTemp is not reset here, so the chosen position now points at the same index in the new
	 * list.
	 */
	public void updateList(List<Label> datas) {
		if (null != datas) {
			mList = datas;
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取选中的tag字符串
	 * 
	 * @return
	 */
	public String getSelTagStr() {
	    // An index left past the end of a shorter list yields "" rather than an error; the result
	    // is the tag name even when the last item shows lastLabelText.
	    if(mClickTemp != -1){
	        if(mList.size() > mClickTemp){
	            Label label = mList.get(mClickTemp);
	            return label != null ? label.getTagName() : "";
	        }
	    }
	    return "";
	}

	@Override
	public int getCount() {
		// Reports zero when Utils.isEmpty judges the list empty, so no getView calls are made for
		// it.
		return Utils.isEmpty(mList) ? 0 : mList.size();
	}

	@Override
	public Label getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_brametra_tagview, null);
			holder.tagBtn = (TextView) convertView.findViewById(R.id.tag_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Label label = getItem(position);
		
		// 最后一项优先显示 lastLabelText
		if(Utils.notEmpty(lastLabelText) && position == mList.size() - 1){
		    holder.tagBtn.setText(lastLabelText);
		}else{
		    holder.tagBtn.setText(label.getTagName());
		}
		

		if (mClickTemp == position) {
			holder.tagBtn.setBackgroundResource(R.drawable.shape_brametra_blue);
			holder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.common_white));
		} else {
			holder.tagBtn.setBackgroundResource(R.drawable.shape_brametra_white);
			holder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.brametra_grey_dark));
		}		
		return convertView;
	}

	static class ViewHolder {
		TextView tagBtn;
	}

	
}
