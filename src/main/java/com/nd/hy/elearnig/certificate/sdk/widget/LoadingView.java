/*
 * Shows a progress spinner with hint text in a container, and can turn into a tap-to-retry message
 * in place. The constructor chain inflates the layout, caches the children and a copy of the
 * container's layout params, then calls afterCreate. startLoading shows the spinner and removes
 * any click listener from the main container; showLoadFaild hides the spinner, sets the message
 * and puts a retry listener on that container, so each undoes the other.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.elearnig.certificate.sdk.R;

/**
 * 加载圆圈 中间
 **/

public class LoadingView extends RelativeLayout {

    private RelativeLayout mMainContainer;
    private ProgressBar mPbCircle;
    private TextView mTvHint;
    private LinearLayout mLlContainer;
    private LayoutParams mLayoutParams;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);

    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_ctf_include_loading_view, this, true);
        mMainContainer = (RelativeLayout)findViewById(R.id.ele_certificate_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        // A copy of the container's params; margins and rules go here and reach the container only
        // when setLayoutGravity calls setLayoutParams.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        afterCreate(context);
    }

    /**
     * 设置控件参数
     *
     * @param rule
     */
    public void setLayoutGravity(int rule) {

        // Rules accumulate on the copy; pass an anchorless verb such as
        // RelativeLayout.CENTER_IN_PARENT.
        mLayoutParams.addRule(rule);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置margin
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Not applied until the next setLayoutGravity call.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    /**
     * 隐藏加载框
     *
     */
    public void finishLoading() {
        mPbCircle.setVisibility(View.GONE);
    }

    /**
     * 显示加载框
     *
     */
    public void startLoading() {
        mPbCircle.setVisibility(View.VISIBLE);
        // Clearing the listener stops taps on the container from re-running a retry set by
        // showLoadFaild while loading.
        mMainContainer.setOnClickListener(null);
    }

    /**
     * 显示加载框及提示文字
     *
     */
    public void startLoading(String msg) {
        // Same as startLoading() but replaces the hint text first.
        mTvHint.setText(msg);
        mPbCircle.setVisibility(View.VISIBLE);
        mMainContainer.setOnClickListener(null);
    }

    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    public void setTvHint(final int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }


    /**
     * 当加载框出现时，去除加载框，并提示加载错误
     *
     * @param text
     * @param clickRetry
     */
    public void showLoadFaild(String text, OnClickListener clickRetry) {

        // Hiding the spinner first leaves only the message, and the whole main container becomes
        // the retry target.
        finishLoading();
        mTvHint.setText(text);
        mMainContainer.setOnClickListener(clickRetry);
    }

    /**
     * 初始化完成后的处理
     *
     * @param context
     */
    protected void afterCreate(Context context) {

    }
}
