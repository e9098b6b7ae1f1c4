/*
 * Backs a list of tag buttons built from CusAddTag items and keeps at most one selected position.
 * Callers toggle the selection with setSelectIndex and swap data with updateList, and both redraw
 * the whole list. getView reads the current selection to style each button. The adapter holds the
 * list reference it is given rather than a copy.
 */
package com.erp.common.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.erp.common.R;
import com.erp.common.entity.CusAddTag;

import java.util.List;

public class TagExtraAdapter extends BaseAdapter {
    /**
     * Holds a position rather than an item, with -1 meaning nothing is selected; updateList does
     * not reset it, so after a swap it points at whatever item now sits at that index.
     */
    private int mClickTemp = -1;
    private Context mContext;
    private List<CusAddTag> mList;

    public TagExtraAdapter(Context context, List<CusAddTag> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Acts as a toggle: with 2 selected, calling with 2 clears it to -1, while calling with 4
     * moves the selection to 4.
     */
    public void setSelectIndex(int i) {
        if (i == this.mClickTemp) {
            this.mClickTemp = -1;
        } else {
            this.mClickTemp = i;
        }
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return this.mClickTemp;
    }

    /**
     * A null list is ignored, so the old data and the selection stay in place.
     */
    public void updateList(List<CusAddTag> list) {
        if (list != null) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        // Assumes the constructor was given a non-null list, since updateList never replaces it
        // with null.
        return this.mList.size();
    }

    public CusAddTag getItem(int position) {
        return this.mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses recycled rows through the ViewHolder stored in the view tag, so findViewById runs
     * only when a row is first inflated.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.erp_com_item_tagview, null);
            viewHolder = new ViewHolder();
            viewHolder.tagBtn = (Button) convertView.findViewById(R.id.tag_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CusAddTag cusAddTag = this.mList.get(position);
        viewHolder.tagBtn.setText(cusAddTag.getsDimName());
        // Both branches set the background and the text colour so that a recycled row never keeps
        // the highlight from its earlier position.
        if (this.mClickTemp == position) {
            viewHolder.tagBtn.setBackgroundResource(R.drawable.shape_erp_com_blue);
            viewHolder.tagBtn.setTextColor(this.mContext.getResources().getColor(R.color.common_white));
        } else {
            viewHolder.tagBtn.setBackgroundResource(R.drawable.shape_erp_com_white);
            viewHolder.tagBtn.setTextColor(this.mContext.getResources().getColor(R.color.common_dark_grey));
        }
        return convertView;
    }

    static class ViewHolder {
        Button tagBtn;

        ViewHolder() {
        }
    }
}
