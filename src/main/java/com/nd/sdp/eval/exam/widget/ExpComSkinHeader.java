/*
 * Variant of ExpComSimpleHeader that only swaps the inflated layout via getLayoutId, which the
 * superclass constructor reads; that layout must still provide the three header ids.
 */
package com.nd.sdp.eval.exam.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.sdp.eval.exam.R;

/**
 * 标题栏
 * 自定义布局
 */

public class ExpComSkinHeader extends ExpComSimpleHeader {

    public ExpComSkinHeader(Context context) {
        super(context);
    }

    public ExpComSkinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eeo_skin_header;
    }
}
