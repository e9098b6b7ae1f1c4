/*
 * Inflates a loading layout holding a progress circle and a hint text, and switches it between a
 * loading look and a failed look. startLoading shows the circle and clears any click listener on
 * the main container. showLoadFaild hides the circle, sets the hint and puts a retry listener on
 * that container, so tapping the container calls it. Container placement uses a copied set of
 * layout params: margins are stored in the copy and setLayoutGravity applies it.
 */
package com.nd.ele.android.note.view.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;

/**
 * Loading
 *
 */
public class LoadingView extends RelativeLayout {
    private TextView mTvHint;
    private ProgressBar mPbCircle;
    private RelativeLayout mMainContainer;
    private LinearLayout mLlContainer;
    private LayoutParams mLayoutParams;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.include_ele_note_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        // Copy of the container's params, so margins start from the XML values; changes reach the
        // container only through setLayoutGravity.
        mLayoutParams = new LayoutParams((MarginLayoutParams) mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        afterCreate(context);

    }


    /**
     * Adds a RelativeLayout rule to the copy, with rules accumulating across calls, then applies
     * the copy together with any margins set so far.
     */
    public void setLayoutGravity(int gravity) {
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * Stores margins in the copy only; they show on screen once setLayoutGravity runs afterward.
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    /**
     * 获取读取状态圈
     */
    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    /**
     * 取消读取
     */
    public void finishLoading() {
        // Only hides the circle; the hint text and any click listener stay as they were.
        mPbCircle.setVisibility(View.GONE);
    }

    /**
     * 开始读取
     */
    public void startLoading() {
        // Removes any retry listener set by showLoadFaild. It also re-shows the circle hidden
        // by finishLoading.
        mPbCircle.setVisibility(View.VISIBLE);
        mMainContainer.setOnClickListener(null);
    }

    /**
     * 开始读取，设置文本
     */
    public void startLoading(String text) {
        mTvHint.setText(text);
        // The text is stored and shown.
        mTvHint.setVisibility(View.VISIBLE);
        // Drops any retry listener left by showLoadFaild.
        mMainContainer.setOnClickListener(null);
    }

    /**
     * 设置文本
     */
    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    /**
     * 设置文本
     */
    public void setTvHint(int text) {
        mTvHint.setText(text);
    }

    /**
     * 获取TextView Tip
     */
    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * 显示加载错误提示，并添加点击重新读取事件
     */
    public void showLoadFaild(String text, OnClickListener onClickListener) {
        // Hides the circle first, then replaces the hint; the listener passed in stays on the main
        // container until a startLoading call clears it.
        finishLoading();
        mTvHint.setText(text);
        mMainContainer.setOnClickListener(onClickListener);
    }

    protected void afterCreate(Context context) {
    }
}
