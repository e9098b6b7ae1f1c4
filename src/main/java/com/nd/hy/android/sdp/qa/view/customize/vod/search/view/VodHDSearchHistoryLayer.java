/*
 * Search history layer for the HD layout that keeps all behaviour from SearchHistoryLayer. It only
 * supplies the three layout resources for the title, each item and the bottom section, which the
 * base class reads through these overrides.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.widget.search.SearchHistoryLayer;

/**
 * Title: 搜索历史<br>
 */
public class VodHDSearchHistoryLayer extends SearchHistoryLayer {
    public VodHDSearchHistoryLayer(Context context) {
        super(context);
    }

    public VodHDSearchHistoryLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodHDSearchHistoryLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getTitleLayout() {
        return R.layout.ele_qa_vod_hd_view_search_history_layer_title;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.ele_qa_vod_hd_view_search_history_layer_item;
    }

    @Override
    protected int getBottomLayout() {
        return R.layout.ele_qa_vod_hd_view_search_history_layer_bottom;
    }


}
