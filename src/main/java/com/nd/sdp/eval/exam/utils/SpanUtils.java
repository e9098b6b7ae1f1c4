package com.nd.sdp.eval.exam.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * Coloured text.
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    /** The title followed by the value, the value in the colour given. */
    public static SpannableString getColorSpan(Context context, String title, String value, int colorRes) {
        String text = (title == null ? "" : title) + (value == null ? "" : value);
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                text.length() - (value == null ? 0 : value.length()), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
