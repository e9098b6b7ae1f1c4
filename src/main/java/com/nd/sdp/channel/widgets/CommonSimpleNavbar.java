/*
 * Navigation bar whose views come from the el_channel_common_simple_navbar layout, with the base
 * class filling its center, subtitle, left and right areas through the getter overrides. Each
 * getter looks its view up by id on the first call and caches it in a field, so later calls skip
 * findViewById. After inflation the back image, if present in the layout, gets the base class's
 * default back listener. The title setters only write text into views that a getter has already
 * cached.
 */
package com.nd.sdp.channel.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.ele.channel.R;
import com.nd.sdp.spanner.proj.widget.BaseSimpleNavbar;

public class CommonSimpleNavbar extends BaseSimpleNavbar {

    private TextView tvCenterView;
    private TextView tvCenterSubView;
    private LinearLayout llLeftView;
    private LinearLayout llRightView;
    private ImageView ivBackView;

    public CommonSimpleNavbar(Context context) {
        super(context);
    }

    public CommonSimpleNavbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // getBackView performs the lookup and stores the result in ivBackView, so the field is
        // non-null whenever this check passes.
        if (null !=getBackView()) {
            ivBackView.setOnClickListener(BaseSimpleNavbar.defaultBackListener(getContext()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_channel_common_simple_navbar;
    }

    @Override
    protected View getCenterView() {
        if (null == tvCenterView) {
            tvCenterView = (TextView) findViewById(R.id.tv_header_center);
        }
        return tvCenterView;
    }

    @Override
    protected View getCenterSubView() {
        if (null == tvCenterSubView) {
            tvCenterSubView = (TextView) findViewById(R.id.tv_header_second_center);
        }
        return tvCenterSubView;
    }

    @Override
    protected ViewGroup getLeftView() {
        if (null == llLeftView) {
            llLeftView = (LinearLayout) findViewById(R.id.ll_header_left);
        }
        return llLeftView;
    }

    @Override
    protected ViewGroup getRightView() {
        if (null == llRightView) {
            llRightView = (LinearLayout) findViewById(R.id.ll_header_right);
        }
        return llRightView;
    }

    @Override
    public void setCenterTitle(CharSequence centerTitle) {
        // The text is dropped until getCenterView has run and cached the view, since this method
        // does no lookup of its own.
        if (null != tvCenterView) {
            tvCenterView.setText(centerTitle);
        }
    }

    @Override
    public void setCenterSubTitle(CharSequence centerSubTitle) {
        // The text is dropped until getCenterSubView has cached the view, the same as for the main
        // title.
        if (null != tvCenterSubView) {
            tvCenterSubView.setText(centerSubTitle);
        }
    }

    public ImageView getBackView() {
        if (null == ivBackView) {
            ivBackView = (ImageView) findViewById(R.id.iv_header_back);
        }
        return ivBackView;
    }
}
