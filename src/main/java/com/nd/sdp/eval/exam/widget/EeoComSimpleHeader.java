/*
 * Inflates the layout named by getLayoutId into this RelativeLayout, caches its left button,
 * center text and right button by id, then runs the afterCreate hook; subclasses swap the layout
 * by overriding getLayoutId. Callers fill the three slots through the bind and set methods.
 * bindLeftView and bindBackAction both set the left button's click listener, so whichever runs
 * later wins.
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
public class EeoComSimpleHeader extends RelativeLayout {

    private Button mBtnLeft;
    private TextView mTvCenter;
    private Button mBtnRight;

    public EeoComSimpleHeader(Context context) {
        this(context, null);
    }

    public EeoComSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EeoComSimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Both steps run inside the superclass constructor chain, so overrides of getLayoutId and
     * afterCreate execute before a subclass's own field initializers and must not rely on them.
     */
    private void initialize(Context context) {
        initView(context);
        afterCreate(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        // The layout must hold these three ids as a Button, TextView and Button; a wrong type
        // fails the cast, and a missing id leaves the field null.
        mBtnLeft = (Button) findViewById(R.id.btn_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mBtnRight = (Button) findViewById(R.id.btn_header_right);
    }

    protected void afterCreate(Context context) {
        // custom operation
    }

    protected int getLayoutId() {
        return R.layout.eeo_com_simple_header;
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
        // Shown when an icon id or text is given, otherwise set INVISIBLE so it keeps its space:
        // (0, "") hides it, (0, "Back") shows it.
        boolean visible = resIcon != 0 || !TextUtils.isEmpty(text);

        mBtnLeft.setText(text);
        // From API 17 the icon goes on the start side, so it moves to the right edge in
        // right-to-left layouts; older versions always put it on the left.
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

    /**
     * Unlike bindRightView, this leaves text and listener as they were and shows the button even
     * when resIcon is 0.
     */
    public void setRightView(int resIcon) {
        mBtnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIcon, 0);
        mBtnRight.setVisibility(VISIBLE);
    }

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
