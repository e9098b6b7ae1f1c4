/*
 * Builds a labelled input row: a name label, an edit box and a delete icon. A text watcher on the
 * edit box keeps the icon visible only while there is text. Once setLimitlength has set a positive
 * limit, the watcher also cuts longer input back to that limit and notifies the listener. The
 * icon's click empties the box, which the watcher then sees, hiding the icon again.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.elearnig.certificate.sdk.R;

/**
 * 设置key-value样式的 鉴别信息输入框
 *
 * 使用方法
 * mTnvName.setLimitlength(10, new TextNameValueEditLayout.OnLimitOverListener() {
 * @Override public void onLimitOver() {
 * mCtlPersonalInfoHint.setVisibility(View.VISIBLE);
 * }
 * });
 */
public class TextNameValueEditLayout extends LinearLayout {

    TextView mTvName;
    EditText mTvValue;

    // 编辑删除按钮
    ImageView mImageView;

    /**
     * 0 means no length limit.
     */
    private int mLimitlength = 0;

    /**
     *
     * 限制输入最大长度的监听器接口
     *
     */
    public interface OnLimitOverListener {

        void onLimitOver();
    }

    /**
     *
     * 超过最大长度后的监听器
     */
    private OnLimitOverListener mOnLimitOverListener;

    public TextNameValueEditLayout(Context context) {
        super(context);
        this.init(context);
    }

    public TextNameValueEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public TextNameValueEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * 设置限制字段最大长度
     *
     * @param limitlength
     */
    public void setLimitlength(int limitlength, OnLimitOverListener limitOverListener) {
        // The new limit applies from the next text change; text already in the box is not trimmed
        // by this call.
        this.mLimitlength = limitlength;
        this.mOnLimitOverListener = limitOverListener;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_ctf_textnamevale_edit, this, true);
        mTvName = (TextView) this.findViewById(R.id.tv_name);
        mTvValue = (EditText) this.findViewById(R.id.tv_value);
        // 删除按钮，点击清空输入
        mImageView = (ImageView) this.findViewById(R.id.iv_del);
        // Hidden at start; the watcher shows it on the first non-empty change.
        mImageView.setVisibility(View.GONE);
        mImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mTvValue.setText("");

            }
        });

        mTvValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    if (mLimitlength != 0 && s.length() > mLimitlength) {
                        // setText here triggers onTextChanged again with exactly mLimitlength
                        // characters, which no longer passes the > check, so it stops after one
                        // nested call. E.g. with limit 10, a 12-character paste keeps the first 10
                        // characters, puts the cursor at 10 and calls the listener once.
                        mTvValue.setText(s.subSequence(0, mLimitlength));
                        mTvValue.setSelection(mLimitlength);
                        if (mOnLimitOverListener != null) {
                            mOnLimitOverListener.onLimitOver();
                        }
                    }

                    mImageView.setVisibility(View.VISIBLE);
                } else if (s == null || s.length() == 0) {

                    // Reached for empty text, including after the delete icon clears the box.
                    mImageView.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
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
     * 设置输入选项
     *
     * @param value
     */
    public void setTvValue(String value) {
        // Goes through the watcher like typing, so the limit and delete-icon rules also apply
        // here.
        mTvValue.setText(value);
    }

    /**
     * 设置输入提示
     *
     * @param hit
     */
    public void setTvValueHit(String hit) {
        mTvValue.setHint(hit);
    }

    /**
     * 获取输入框控件
     *
     * @return
     */
    public EditText getTvComponent() {
        return mTvValue;
    }

    /**
     * 获取编辑框键值
     *
     * @return
     */
    public String getTvValue() {
        // Returns "" instead of null, so callers can use the result directly.
        if(mTvValue.getText() == null){
            return "";
        }

        return mTvValue.getText().toString();
    }

}
