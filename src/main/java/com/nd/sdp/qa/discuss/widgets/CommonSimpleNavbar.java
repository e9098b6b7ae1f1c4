/*
 * Top navigation bar on BaseSimpleNavbar that uses its own layout. Each region getter looks up its
 * view by id on first call and keeps it in a field. After inflation the back view gets the base
 * class's default back listener. setCenterTitle and setCenterSubTitle write only to views already
 * cached by getCenterView or getCenterSubView, so before those getters run they do nothing. A null
 * title is shown as empty text.
 */
package com.nd.sdp.qa.discuss.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.spanner.proj.widget.BaseSimpleNavbar;

/**
 * app统一的顶部导航栏
 */
public class CommonSimpleNavbar extends BaseSimpleNavbar {

    private TextView mCenterView;
    private TextView mCenterSubView;
    private ViewGroup mLeftView;
    private ViewGroup mRightView;
    private TextView mBackView;

    public CommonSimpleNavbar(Context context) {
        super(context);
    }

    public CommonSimpleNavbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // getBackView fills mBackView, which is why the field can be used directly on the next
        // line; without a back view no listener is set.
        if (getBackView() != null) {
            mBackView.setOnClickListener(defaultBackListener(getContext()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eqa_view_common_simple_navbar;
    }

    @Override
    protected View getCenterView() {
        if (mCenterView == null) {
            mCenterView = findViewById(R.id.tv_header_center);
        }
        return mCenterView;
    }

    @Override
    public View getCenterSubView() {
        if (mCenterSubView == null) {
            mCenterSubView = findViewById(R.id.tv_header_second_center);
        }
        return mCenterSubView;
    }

    @Override
    public ViewGroup getLeftView() {
        if (mLeftView == null) {
            mLeftView = findViewById(R.id.ll_header_left);
        }
        return mLeftView;
    }

    @Override
    public ViewGroup getRightView() {
        if (mRightView == null) {
            mRightView = findViewById(R.id.ll_header_right);
        }
        return mRightView;
    }

    /** 设置标题 */
    @Override
    public void setCenterTitle(CharSequence title) {
        if (mCenterView != null) {
            mCenterView.setText(title == null? "" : title);
        }
    }

    @Override
    public void setCenterSubTitle(CharSequence subTitle) {
        if (mCenterSubView != null) {
            mCenterSubView.setText(subTitle == null ? "" : subTitle);
        }
    }

    /**
     * Not an override of the base class; returns null when the layout has no view with this id.
     */
    public View getBackView() {
        if (mBackView == null) {
            mBackView = findViewById(R.id.tv_header_back);
        }
        return mBackView;
    }
}
