package com.nd.ele.collection.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ele.collection.R;

/**
 * Covers a list while it loads (a spinner) or when it has nothing to show (an image and a tip that can be tapped).
 */
public class LoadingAndTipView extends FrameLayout {
    private final View mLoading;
    private final View mTip;
    private final ImageView mTipImage;
    private final TextView mTipText;

    public LoadingAndTipView(Context context) {
        this(context, null);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_collect_loading_and_tip, this);
        mLoading = findViewById(R.id.ele_collect_pb_loading);
        mTip = findViewById(R.id.ele_collect_ll_tip);
        mTipImage = (ImageView) findViewById(R.id.ele_collect_iv_tip);
        mTipText = (TextView) findViewById(R.id.ele_collect_tv_tip);
    }

    public void showLoadingView() {
        setVisibility(VISIBLE);
        mLoading.setVisibility(VISIBLE);
        mTip.setVisibility(GONE);
    }

    public void dismissLoadingView() {
        setVisibility(GONE);
    }

    public void showTipView(int imageRes, String tip, OnClickListener onClick) {
        setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mTip.setVisibility(VISIBLE);
        mTipImage.setImageResource(imageRes);
        mTipText.setText(tip);
        mTip.setOnClickListener(onClick);
    }
}
