/*
 * An InputFilter that caps the text at a maximum length. It cuts off inserted text that would go
 * past the cap and shows a toast with the limit whenever an edit would exceed it.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.nd.ele.android.note.R;

/**
 * 最大输入的Input过滤
 */
public class MaxToastInputFilter implements InputFilter {
    private int mMaxLength;
    private Context mContext;

    public MaxToastInputFilter(Context context,int max) {
        mContext = context;
        mMaxLength = max;


    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed. With max 10, an 8-character
        // field, nothing replaced and 5 characters inserted, keep is 2, so the toast shows and
        // only the first 2 characters are kept.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if (keep < end - start) {
            if (mContext != null){
                ToastUtils.display(mContext, mContext.getString(R.string.ele_note_input_limit, mMaxLength));
            }
        }
        if (keep <= 0) {
             return "";
        } else if (keep >= end - start) {
            // Returning null tells Android to accept the source unchanged.
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
