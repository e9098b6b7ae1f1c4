/*
 * A RelativeLayout, not a Dialog, that shows the common loading layout. Each of the three
 * constructors inflates that layout into the view itself, so it looks the same whether built in
 * code or from XML.
 */
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.erp.common.R;

/**
 * des: loading 加载对话框
 */
public class LoadingDialog extends RelativeLayout {

    public LoadingDialog(Context context) {
        super(context);
        // Passing this as the root attaches the inflated views as direct children.
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_common_loading, this);
    }

    public LoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_common_loading, this);
    }

    public LoadingDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_common_loading, this);
    }
}
