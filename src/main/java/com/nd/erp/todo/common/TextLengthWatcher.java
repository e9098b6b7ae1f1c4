/*
 * Caps an EditText at a character limit and shows how many characters remain in a TextView, from
 * construction on.
 */
package com.nd.erp.todo.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class TextLengthWatcher  implements TextWatcher {
    private int mLimit;
    private EditText mTarget;
    private TextView mObserver;

    public TextLengthWatcher(int limit, EditText target, TextView observer) {
        mLimit = limit;
        mTarget = target;
        mObserver = observer;
        mObserver.setText(String.valueOf(limit - target.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        final int length = s.length();
        if (length > mLimit) {
            // Replacing the text fires this watcher again, but the second pass sees exactly mLimit
            // characters and only updates the counter. For example, with limit 10, pasting 14
            // characters keeps the first 10 and shows 0.
            mTarget.setText(s.subSequence(0, mLimit));
            mTarget.setSelection(mLimit);
        }
        mObserver.setText(String.valueOf(mLimit - mTarget.getText().length()));
    }     }
