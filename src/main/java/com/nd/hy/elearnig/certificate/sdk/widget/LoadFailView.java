/*
 * Shows the load-failure state: an inflated layout with one hint text on a white background, built
 * by the three-argument constructor that the others chain to, with afterCreate as a hook for
 * subclasses.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.elearnig.certificate.sdk.R;

/**
 * 加载失败的view
 *
 */
public class LoadFailView extends RelativeLayout {
    private TextView mTvHint;

    public LoadFailView(Context context) {
        this(context, null);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);

    }

    /**
     * 初始化view
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_ctf_include_load_fail_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);
        setBackgroundColor(getResources().getColor(R.color.white));
        // Called last, from within the constructor, so a subclass override runs before that
        // subclass's own field initializers.
        afterCreate(context);
    }

    /**
     *
     * @param text
     */
    public void setTvHint(String text) {
        mTvHint.setText(text);

    }

    /**
     *
     * @param resId
     */
    public void setTvHint(final int resId) {
        mTvHint.setText(resId);

    }

    /**
     * Returns the live hint TextView, so callers can change it directly.
     */
    public TextView getTvHint(){

        return  mTvHint;
    }

    /**
     * 初始化完成后的处理
     * @param context
     */
    protected void afterCreate(Context context) {

    }

}
