/*
 * Search input layer for mobile, used by the mobile search fragment. It picks the mobile layout
 * and, after the base init, calls initEditor so the standard editor is wired. It adds no other
 * behaviour, so the fragment's events come from the base class.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.widget.search.SearchInputLayer;

/**
 * Title: 搜索输入容器<br>
 */

public class VodMobileSearchInputLayer extends SearchInputLayer {
    public VodMobileSearchInputLayer(Context context) {
        super(context);
    }

    public VodMobileSearchInputLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodMobileSearchInputLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initEditor();
    }

    @Override
    protected int getLayout() {
        return R.layout.ele_qa_vod_mobile_view_search_input_layer;
    }
}
