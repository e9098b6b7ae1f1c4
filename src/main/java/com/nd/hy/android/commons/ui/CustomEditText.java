/*
 * Builds an input row inside this horizontal LinearLayout, with a label, an EditText and a clear
 * icon inflated from a layout. The constructor inflates and binds the views, then applies styled
 * attributes to the label, the edit text and the icon. A text watcher keeps only allowed
 * characters when a digits attribute is set, and shows the clear icon only while the text is not
 * empty. Clicking the icon empties the text; clicking the label moves focus to the edit text.
 * Public accessors expose the inner EditText and its text.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自定义的EditText
 */
public class CustomEditText extends LinearLayout implements View.OnClickListener {

    /**
     * Text written into the edit field when the clear icon is clicked.
     */
    private static final String NO_SHOW_STR = "";

    protected EditText mEtContent;
    private ImageView mIvIcon;
    private TextView mTvLabel;


    private String digits;
    /**
     * Fallback drawable padding; getDimension returns a fallback unconverted, so this is 12 raw
     * pixels.
     */
    private static final int DRAWABLE_PADDING = 12;

    private final String TAG = "CustomEditText";

    public CustomEditText(Context c, AttributeSet attrs) {
        super(c, attrs);
        LayoutInflater.from(c).inflate(R.layout.widget_custom_edit, this, true);
        // Must run before applyTypeArray, since the apply methods use the view fields bound here.
        initView();
        TypedArray ta = c.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        if (ta != null) {
            applyTypeArray(ta);
            ta.recycle();
        }

    }


    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        mTvLabel = (TextView) findViewById(R.id.tv_cet_label);
        mEtContent = (EditText) findViewById(R.id.et_cet_edit);
        mIvIcon = (ImageView) findViewById(R.id.iv_cet_icon);
        // This class is the icon's listener; the label gets its own listener below, so onClick
        // only serves the icon.
        mIvIcon.setOnClickListener(this);
        mTvLabel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mEtContent.requestFocus();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // setText fires afterTextChanged with an empty string, which also hides the icon; the
        // explicit hide repeats that.
        mEtContent.setText(NO_SHOW_STR);
        mIvIcon.setVisibility(GONE);
    }


    private void applyTypeArray(TypedArray ta) {
        applyLabelType(ta);
        applyEditTextType(ta);
        applyDeleteIcon(ta);

    }

    private void applyDeleteIcon(TypedArray ta) {
        mIvIcon.setImageDrawable(ta.getDrawable(R.styleable.CustomEditText_Cet_ImageDelete));
    }

    private void applyLabelType(TypedArray ta) {
        // Cet_DrawPadding sets both this label padding and the edit text's drawable padding.
        setImageResource(ta.getDrawable(R.styleable.CustomEditText_Cet_ImageLeft), ta.getDimension(R.styleable.CustomEditText_Cet_DrawPadding, DRAWABLE_PADDING));
        resetLabelPadding(ta);
        mTvLabel.setText(ta.getText(R.styleable.CustomEditText_Cet_Text));
        // Read as a plain float in sp; the -1 fallback means unset, and the layout's text size is
        // then kept.
        float size = ta.getFloat(R.styleable.CustomEditText_Cet_TextViewSize, -1);
        if (size > 0) {
            mTvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        mTvLabel.setTextColor(ta.getColor(R.styleable.CustomEditText_Cet_TextColor, Color.CYAN));

    }

    /**
     * 重设标签的Padding
     */
    private void resetLabelPadding(TypedArray ta) {
        // Fallbacks 8 and 6 are raw pixels; the same horizontal value goes on both sides, and the
        // same vertical value on top and bottom.
        int left = (int) ta.getDimension(R.styleable.CustomEditText_Cet_LabelPadding, 8);
        int v = (int) ta.getDimension(R.styleable.CustomEditText_Cet_LabelVerticalPadding, 6);
        mTvLabel.setPadding(left, v, left, v);
    }

    private void applyEditTextType(TypedArray ta) {
        mEtContent.setHint(ta.getText(R.styleable.CustomEditText_Cet_TextHint));
        mEtContent.setHintTextColor(ta.getColor(R.styleable.CustomEditText_Cet_HintTextColor, Color.CYAN));
        mEtContent.setTextColor(ta.getColor(R.styleable.CustomEditText_Cet_EditTextColor, Color.WHITE));
        mEtContent.setBackgroundDrawable(ta.getDrawable(R.styleable.CustomEditText_Cet_BackGround));
        // The Cet_ImageRight drawable is placed in the left compound slot of the edit text.
        mEtContent.setCompoundDrawablesWithIntrinsicBounds(ta.getDrawable(R.styleable.CustomEditText_Cet_ImageRight), null, null, null);
        mEtContent.setCompoundDrawablePadding((int) ta.getDimension(R.styleable.CustomEditText_Cet_DrawPadding, DRAWABLE_PADDING));
        if (ta.getBoolean(R.styleable.CustomEditText_Cet_Password, false)) {
            mEtContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        float size = ta.getFloat(R.styleable.CustomEditText_Cet_EditTextSize, -1);
        if (size > 0) {
            mEtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }

        // Null when the attribute is absent, and then no filtering takes place.
        digits = ta.getString(R.styleable.CustomEditText_Cet_Digists);

        mEtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example with digits "0123456789": typing "12a3" builds "123", which is shorter,
                // so the field is reset to "123" with the cursor at the end. The icon visibility
                // then follows the filtered length.
                String str = s.toString();
                if (digits != null) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < str.length(); i++) {
                        if (digits.indexOf(str.charAt(i)) >= 0) {
                            buffer.append(str.charAt(i));
                        }
                    }
                    // Replaces only when something was removed; the setText below re-enters this
                    // method, finds nothing to drop and stops there.
                    if (buffer.length() < str.length()) {
                        mEtContent.setText(buffer.toString());
                        mEtContent.setSelection(buffer.length());
                    }
                    onEditTextLengthChange(buffer.length());
                } else {
                    onEditTextLengthChange(str.length());
                }
            }
        });
    }

    public void resetDigits(String digits) {
    }

    private void setImageResource(Drawable imageLeft, float padding) {

        // Puts the drawable to the left of the label text, with the given padding cast to whole
        // pixels.
        mTvLabel.setCompoundDrawablesWithIntrinsicBounds(imageLeft, null, null, null);
        mTvLabel.setCompoundDrawablePadding((int) padding);

    }

    private void onEditTextLengthChange(int length) {
        // The clear icon is shown exactly when the field holds at least one character.
        mIvIcon.setVisibility(length > 0 ? VISIBLE : GONE);
    }

    /**
     * 获取EditText
     */
    public EditText getEditText() {
        return mEtContent;
    }

    /**
     * 设置文本框内容
     */
    public void setText(String text) {
        if (mEtContent != null) {
            mEtContent.setText(text);
        } else {
            Log.w(TAG, "mEtContent is null");
        }

    }

    /**
     * 获取文本框内容
     */
    public String getContentText() {
        // Returns the raw text; getEditTextInput returns it trimmed.
        return mEtContent.getText().toString();
    }

    /**
     * 设置EditText的Tag
     */
    public void setEditTextTag(int tag) {
        // When the inner field is null, shows a toast and leaves the tag unset.
        if (mEtContent == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
            return;
        }
        mEtContent.setTag(tag);
    }

    /**
     * 获取EditText输入的内容
     */
    public String getEditTextInput() {
        if (mEtContent == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
            return "";
        }
        // Leading and trailing whitespace is removed, so input of only spaces yields "".
        return mEtContent.getText().toString().trim();
    }

    /**
     * 设置EditText的焦点变化监听
     */
    public void setEditTextFocusChangedListener(OnFocusChangeListener focusChangedListener) {
        if (mEtContent == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
            return;
        }
        // Replaces any focus listener already set on the inner EditText.
        mEtContent.setOnFocusChangeListener(focusChangedListener);
    }
}
