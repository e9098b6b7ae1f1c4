package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Tells a vote page a field's text after each change; text past the most characters (0: any) is cut first.
 */
public class VoteTextWatcher implements TextWatcher {

    public interface OnTextChangedListener {
        void onTextChanged(Editable s);
    }

    private final EditText mEditText;
    private final int mMaxLength;
    private final OnTextChangedListener mListener;

    public VoteTextWatcher(EditText editText, int maxLength, OnTextChangedListener listener) {
        mEditText = editText;
        mMaxLength = maxLength;
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mMaxLength > 0 && s.length() > mMaxLength) {
            // cutting the text changes it again: the listener hears the cut text then
            s.delete(mMaxLength, s.length());
            mEditText.setSelection(mMaxLength);
            return;
        }
        mListener.onTextChanged(s);
    }
}
