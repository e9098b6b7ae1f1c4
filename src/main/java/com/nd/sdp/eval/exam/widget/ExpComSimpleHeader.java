/*
 * Builds a three-slot header by inflating getLayoutId's layout into itself and keeping references
 * to the left button, center text and right button found by id. afterCreate runs last in
 * construction as an extension point. The bind methods then set text, icon, visibility and
 * listener on a slot together. The left button's listener can be replaced later by bindBackAction,
 * or the reverse, depending on call order.
 */
package com.nd.sdp.eval.exam.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.eval.exam.R;

/**
 * 标题栏
 * <pre>
 * [ 左按钮 ]  [ 中间View ]  [ 右按钮 ]
 * </pre>
 */
public class ExpComSimpleHeader extends RelativeLayout {

    private Button mBtnLeft;
    private TextView mTvCenter;
    private Button mBtnRight;

    public ExpComSimpleHeader(Context context) {
        this(context, null);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Called from the constructor, so an overriding getLayoutId or afterCreate in a subclass sees
     * that subclass's fields still at their defaults.
     */
    private void initialize(Context context) {
        initView(context);
        afterCreate(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        // Whatever layout getLayoutId returns must supply these ids with matching view types, or
        // the cast throws here or the setters hit a null field later.
        mBtnLeft = (Button) findViewById(R.id.btn_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mBtnRight = (Button) findViewById(R.id.btn_header_right);
    }

    protected void afterCreate(Context context) {
        // custom operation
    }

    protected int getLayoutId() {
        return R.layout.eeo_simple_header;
    }

    public Button getLeftView() {
        return mBtnLeft;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public Button getRightView() {
        return mBtnRight;
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(int res) {
        mTvCenter.setText(res);
    }

    public void bindLeftView(int resIcon, String text, View.OnClickListener listener) {
        // Visibility depends only on the inputs: an icon id or non-empty text shows the button. An
        // empty call such as (0, null, l) hides it with INVISIBLE but still installs l.
        boolean visible = resIcon != 0 || !TextUtils.isEmpty(text);

        mBtnLeft.setText(text);
        // The relative variant exists from API 17 and places the icon at the start edge, which
        // follows layout direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mBtnLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(resIcon, 0, 0, 0);
        } else {
            mBtnLeft.setCompoundDrawablesWithIntrinsicBounds(resIcon, 0, 0, 0);
        }
        mBtnLeft.setVisibility(visible ? VISIBLE : INVISIBLE);
        mBtnLeft.setOnClickListener(listener);
    }

    public void bindRightView(int resIcon, String text, View.OnClickListener listener) {
        boolean visible = resIcon != 0 || !TextUtils.isEmpty(text);

        mBtnRight.setText(text);
        mBtnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIcon, 0);
        mBtnRight.setVisibility(visible ? VISIBLE : INVISIBLE);
        mBtnRight.setOnClickListener(listener);
    }

    public void setRightView(int resIcon) {
        mBtnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIcon, 0);
        mBtnRight.setVisibility(VISIBLE);
    }

    /**
     * Replaces any listener set by bindLeftView; the button's visibility is not changed, and a
     * null activity makes clicks do nothing.
     */
    public void bindBackAction(final Activity activity) {
        mBtnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

}
