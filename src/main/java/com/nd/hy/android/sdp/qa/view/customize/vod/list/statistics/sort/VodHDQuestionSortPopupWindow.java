/*
 * HD sort popup for the question list. It uses its own content layout, fills it through
 * VodHDSortAdapter and adds no item decoration. The width comes from setPopupWidth when a positive
 * value was set, otherwise from a dimension resource. createAdapter copies that width into the
 * adapter when the adapter is built, so setPopupWidth must run before then for the items to match.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.list.statistics.sort;

import android.content.Context;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.statistics.sort.adapter.VodHDSortAdapter;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.QuestionSortPopupWindow;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.adapter.SortAdapter;

import java.util.List;

/**
 * 问题列表排序数据选择Window.
 */
public class VodHDQuestionSortPopupWindow extends QuestionSortPopupWindow {
    /**
     * 0 means no explicit width, so getPopupWidth falls back to the dimension resource.
     */
    protected int mPopupWidth;


    public VodHDQuestionSortPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ele_qa_vod_hd_popup_question_sort;
    }

    public void setPopupWidth(int popupWidth) {
        // Zero or negative values are ignored, keeping both the stored width and the window width
        // unchanged.
        if (0 < popupWidth) {
            mPopupWidth = popupWidth;
            this.setWidth(mPopupWidth);
        }
    }

    @Override
    protected int getPopupWidth() {
        if (mPopupWidth > 0) {
            return mPopupWidth;
        }
        return mContext.getResources().getDimensionPixelOffset(R.dimen.ele_qa_vod_hd_sort_item_width);
    }

    @Override
    protected SortAdapter createAdapter(List<SortItem> data) {
        VodHDSortAdapter adapter = new VodHDSortAdapter(data, mContext);
        // The item width is read once here; a later setPopupWidth resizes the window but not this
        // adapter's items.
        adapter.setItemWidth(getPopupWidth());
        return adapter;
    }

    @Override
    protected boolean hasItemDecoration() {
        return false;
    }
}
