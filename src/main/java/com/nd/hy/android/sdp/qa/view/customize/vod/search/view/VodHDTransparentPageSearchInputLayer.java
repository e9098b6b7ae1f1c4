/*
 * Search input layer for a transparent page. On init it wires the editor through initEditor and
 * sets a solid background color. Its cancel action hides the soft keyboard when an editor exists,
 * then sends an "ok" event with null params to the dispatcher.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.widget.search.SearchInputLayer;

/**
 * Title: 透明页的搜索输入容器<br>
 */

public class VodHDTransparentPageSearchInputLayer extends SearchInputLayer {
    public VodHDTransparentPageSearchInputLayer(Context context) {
        super(context);
    }

    public VodHDTransparentPageSearchInputLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodHDTransparentPageSearchInputLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initEditor();
        setBackgroundColor(getResources().getColor(R.color.color7));
    }

    @Override
    protected int getLayout() {
        return R.layout.ele_qa_vod_hd_view_transparent_page_search_input_layer;
    }

    /**
     * Listeners for "ok" must accept null params. If mEditor or mLayerDispatcher is null, that
     * step is skipped.
     */
    @Override
    public void toggleCancel() {
        if (null != mEditor) {
            //隐藏输入法
            InputMethodManageUtil.hideSoftInput(mContext, mEditor);
        }
        if (null != mLayerDispatcher) {
            mLayerDispatcher.onEvent("ok", null);
        }
    }

}
