package com.erp.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Finding a key word in a text and showing a part of a text in a colour.
 */
public final class TextViewUtil {

    private TextViewUtil() {
    }

    /** The start and end of the key word's first place in the text, or -1 and -1. */
    public static int[] findString(String text, String keyWord) {
        int start = text == null || keyWord == null || keyWord.isEmpty() ? -1 : text.indexOf(keyWord);
        return start < 0 ? new int[]{-1, -1} : new int[]{start, start + keyWord.length()};
    }

    /** Shows the text with its characters from start to end in the colour. */
    public static void setTextColor(TextView view, String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (start >= 0 && end <= span.length() && start < end) {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }
}
