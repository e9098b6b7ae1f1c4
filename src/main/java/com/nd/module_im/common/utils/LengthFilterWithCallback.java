package com.nd.module_im.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * A length filter that tells its callback each time an input is cut to the length.
 */
public class LengthFilterWithCallback extends InputFilter.LengthFilter {
    private final LengthBeyond mCallback;

    public LengthFilterWithCallback(int max, LengthBeyond callback) {
        super(max);
        mCallback = callback;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null && mCallback != null) {
            mCallback.onLengthBeyond();
        }
        return result;
    }

    public interface LengthBeyond {
        void onLengthBeyond();
    }
}
