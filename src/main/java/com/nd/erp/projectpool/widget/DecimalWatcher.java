package com.nd.erp.projectpool.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a field's number to the given decimal places and at most the given maximum: typing more digits after the
 * point, or a bigger number, is taken back.
 */
public class DecimalWatcher implements TextWatcher {
    private final int mDecimals;
    private final float mMax;
    private EditText mEt;

    public DecimalWatcher(int decimals, float max) {
        mDecimals = decimals;
        mMax = max;
    }

    public void setEt(EditText et) {
        mEt = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point - 1 > mDecimals) {
            s.delete(point + mDecimals + 1, s.length());
            return;
        }
        if (point == 0) {
            s.insert(0, "0");
            return;
        }
        try {
            if (text.length() > 0 && Float.parseFloat(text) > mMax) {
                s.delete(s.length() - 1, s.length());
            }
        } catch (NumberFormatException e) {
            s.clear();
        }
        if (mEt != null) {
            mEt.setSelection(mEt.getText().length());
        }
    }
}
