/*
 * A FrameLayout holding a text field and a word-count label for editing a piece of secret text.
 * Each edit triggers the text watcher, which asks the listener to enable or disable a button and
 * rewrites the count label. getSecretContent builds the value that is measured and checked: the
 * at-content of the field with newlines removed and IMAGE_HOLDER appended, so an empty field
 * yields exactly IMAGE_HOLDER. setContent stores a saved text with the holder trimmed off, and
 * rollbackContent puts it back into the field. setOnButtonStatusListener must be called before the
 * text first changes, because the watcher calls the listener without a null check.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.filter.CustomCommentFilter;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;

import utils.ContentUtils;
import utils.StringUtils;

public class EditSecretView extends FrameLayout {
    public static final String IMAGE_HOLDER = "的";
    /**
     * Saved text without the holder; it is restored by rollbackContent and also decides whether an
     * empty field still enables the button.
     */
    private String mContent;
    private EditText mSecretEt;
    private TextView mWordLengthTv;
    private OnButtonStatusListener mOnButtonStatusListener;

    public interface OnButtonStatusListener {
        void onButtonEnable();

        void onButtonDisable();
    }

    public void setOnButtonStatusListener(OnButtonStatusListener onButtonStatusListener) {
        this.mOnButtonStatusListener = onButtonStatusListener;
    }

    public void setEtSelection() {
        mSecretEt.setSelection(getSecretText()
                .length());
    }

    public EditSecretView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.weibo_dialog_edit_secret, this);
        mSecretEt = (EditText) findViewById(R.id.et_secret_input);
        mWordLengthTv = (TextView) findViewById(R.id.tv_word_length);
        mSecretEt.addTextChangedListener(mEditTextWatcher);
        // Only this filter is set, replacing any filters the layout gave the field.
        mSecretEt.setFilters(new InputFilter[]{
                new CustomCommentFilter(getContext(), mSecretEt.getTextSize())});
        // Starts at 0 because the watcher only fires on later changes.
        mWordLengthTv.setText(getResources().getString(R.string.weibo_format_edit_secret_wordlength, 0));
    }

    public String getSecretContent() {
        return ContentUtils.getOnlyAtContent(mSecretEt.getText()
                .toString()).replace("\n", "") + IMAGE_HOLDER;
    }

    public String getSecretText() {
        return ContentUtils.getOnlyAtContent(mSecretEt.getText()
                .toString());
    }

    public void setSecretTextChar(CharSequence text) {
        mSecretEt.setText(text);
    }

    public boolean isContentEmpty() {
        // True when nothing is left after stripping, since the holder is then the whole string.
        if (getSecretContent().equals(IMAGE_HOLDER)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isWordOutOfRange() {
        float[] length = WeiboUtil.getWordCount(getSecretContent(), false);
        // The count includes the appended holder; a count of 50.5 passes and 51 is out of range.
        if (length[0] > 50.5f) {
            return true;
        } else {
            return false;
        }
    }

    public void setContent(String mContent) {
        // The saved text must end with the holder and be at least getImageHolderLength()
        // characters long; if that length were 1, "abc" plus the holder would be stored as "abc".
        // A shorter string makes substring throw.
        this.mContent = mContent.substring(0, mContent.length() - getImageHolderLength());
    }

    public void rollbackContent() {
        mSecretEt.setText(mContent);
    }

    public void clearContent() {
        mContent = "";
        mSecretEt.setText("");
    }

    public void updateButtonStatus() {
        // The button is disabled only when the field is empty and there is no saved content; with
        // saved content, clearing the field still leaves it enabled.
        if (isContentEmpty()) {
            if (StringUtils.isEmpty(mContent)) {
                mOnButtonStatusListener.onButtonDisable();
            } else {
                mOnButtonStatusListener.onButtonEnable();
            }
        } else {
            mOnButtonStatusListener.onButtonEnable();
        }
    }

    public int getImageHolderLength() {
        // The float count is truncated to an int, so a fractional part is dropped.
        return (int) WeiboUtil.getWordCount(IMAGE_HOLDER, false)[0];
    }

    private TextWatcher mEditTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonStatus();
            // The count is taken from getSecretContent, so the label includes the holder's own
            // count.
            float[] length = WeiboUtil.getWordCount(getSecretContent(), false);
            mWordLengthTv.setText(getResources().getString(R.string.weibo_format_edit_secret_wordlength, (int) length[0]));
        }
    };

}
