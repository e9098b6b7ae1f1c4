/*
 * Builds a read-only labelled row from one inflated layout: a name label, a value text and an
 * image, with setters for the two texts, a getter for the value and a switch for the image's
 * visibility.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.elearnig.certificate.sdk.R;

/**
 * 设置key-value样式的 鉴别信息显示框
 */
public class TextNameValueLayout extends LinearLayout {

    TextView mTvName;
    TextView mTvValue;

    // 图标
    ImageView mImageView;

    public TextNameValueLayout(Context context) {
        super(context);
        this.init(context);
    }

    public TextNameValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public TextNameValueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_ctf_textnamevale, this, true);
        mTvName = (TextView) this.findViewById(R.id.tv_name);
        mTvValue = (TextView) this.findViewById(R.id.tv_value);
        // The image keeps whatever visibility the layout gives it until setImageViewVisibility is
        // called.
        mImageView = (ImageView) this.findViewById(R.id.iv_image);
    }

    /**
     * 设置名字显示
     *
     * @param name
     */
    public void setTvName(String name) {
        mTvName.setText(name);
    }

    /**
     * 设置值显示
     *
     * @param value
     */
    public void setTvValue(String value) {
        mTvValue.setText(value);
    }

    /**
     * 获取显示的值
     *
     * @return
     */
    public String getTvValue() {
        // Returns "" when getText gives null, so the result is never null.
        if(mTvValue.getText() == null){
            return "";
        }

        return mTvValue.getText().toString();
    }

    /**
     * 设置图标是否可见
     *
     * @param visibility
     */
    public void setImageViewVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE; INVISIBLE keeps the image's space in the row, and
        // GONE removes it.
        mImageView.setVisibility(visibility);
    }
}
