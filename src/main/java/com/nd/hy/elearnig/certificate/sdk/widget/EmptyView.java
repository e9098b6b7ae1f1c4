/*
 * Shows the empty-content state: an image and two lines of hint text inside a container, on a
 * primary-colour background. Every constructor chains to the three-argument one, which inflates
 * the layout, caches the child views and a copy of the container's layout params, then calls the
 * afterCreate hook. Callers can change the image and hints, or reposition the container through
 * the cached params.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.elearnig.certificate.sdk.R;

/**
 * 空白的view 用于一般页面为空的画面状态
 **/
public class EmptyView extends RelativeLayout {

    private ImageView mIvLogo;
    private TextView mTvHint;
    private TextView mTvHint2;
    private LinearLayout mLlContainer;
    private RelativeLayout.LayoutParams mLayoutParams;
    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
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
        LayoutInflater.from(context).inflate(R.layout.ele_ctf_include_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // A copy of the container's params; setLayoutGravity and setLayoutMargin edit this copy,
        // and the container picks it up only when setLayoutGravity reassigns it.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        // Runs inside the superclass constructor, so a subclass override runs before that
        // subclass's own field initializers.
        afterCreate(context);
    }

    /**
     * 设置控件参数
     *
     * @param rule
     */
    public void setLayoutGravity(int rule) {

        // rule is a RelativeLayout verb without an anchor, such as CENTER_IN_PARENT; rules add up
        // across calls on the same copy.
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
        // Margins land on the cached copy only, so they show after the next setLayoutGravity call.
        mLayoutParams.setMargins(left, top, right, bottom);
    }


    /**
     * 设置默认图片
     *
     * @param resId
     */
    public void setDefaultImage(final int resId) {
        mIvLogo.setImageResource(resId);
    }

    /**
     * @param text
     */
    public void setTvHintText(String text) {
        mTvHint.setText(text);

    }

    /**
     * @param resId
     */
    public void setTvHintText(final int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {

        return mTvHint;
    }

    public TextView getTvHint2() {

        return mTvHint2;
    }

    public void setTvHint2Text(String text) {
        mTvHint2.setText(text);

    }

    public void setTvHint2Text(final int resId) {
        mTvHint2.setText(resId);

    }

    /**
     * 初始化完成后的处理
     *
     * @param context
     */
    protected void afterCreate(Context context) {

    }

}
