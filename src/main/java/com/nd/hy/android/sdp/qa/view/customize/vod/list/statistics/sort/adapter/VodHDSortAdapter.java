/*
 * Sort-list adapter for the HD popup. It inflates the HD item layout for each view holder and
 * restyles each holder's text view in bindViews. The restyling applies an optional fixed width
 * taken from setItemWidth, plus the HD background and text colour selectors.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.list.statistics.sort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.adapter.SortAdapter;

import java.util.List;

public class VodHDSortAdapter extends SortAdapter {
    /**
     * 0 or less leaves the text view at the width from its XML layout.
     */
    protected int mItemWidth = 0;

    public VodHDSortAdapter(List<SortItem> items, Context context) {
        super(items, context);
    }

    @Override
    public SortItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root view's own layout_* attributes from the XML are
        // not applied.
        return new VodHDSortItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_vod_hd_sort_item, null));
    }


    /**
     * Stored only; bindViews reads the current value each time it runs, and views already bound
     * keep their earlier width.
     */
    public void setItemWidth(int itemWidth) {
        mItemWidth = itemWidth;
    }

    class VodHDSortItemViewHolder extends SortItemViewHolder {
        public VodHDSortItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            // When the text view has no layout params, the width step is skipped but the styling
            // below still runs.
            if (null != textView.getLayoutParams()) {
                final ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                if (mItemWidth > 0) {
                    layoutParams.width = mItemWidth;
                    textView.setLayoutParams(layoutParams);
                }
            }
            // The selectors presumably react to the view's state, such as selection, so a selected
            // item differs from an unselected one.
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ele_qa_vod_hd_sort_item_bg_selector));
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.ele_qa_vod_hd_color_sort_item_text_selector));
        }
    }
}
