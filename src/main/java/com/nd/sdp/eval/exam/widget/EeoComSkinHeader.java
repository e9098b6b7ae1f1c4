/*
 * Same title bar as EeoComSimpleHeader but inflated from the skin header layout; only getLayoutId
 * is overridden, so all slot binding is inherited.
 */
package com.nd.sdp.eval.exam.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.sdp.eval.exam.R;

/**
 * 标题栏
 */

public class EeoComSkinHeader extends EeoComSimpleHeader {

    public EeoComSkinHeader(Context context) {
        super(context);
    }

    public EeoComSkinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eeo_com_skin_header;
    }
}
