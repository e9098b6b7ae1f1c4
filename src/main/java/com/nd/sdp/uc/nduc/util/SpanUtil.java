package com.nd.sdp.uc.nduc.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Coloured texts of the uc pages.
 */
public final class SpanUtil {

    private SpanUtil() {
    }

    /** The whole string resource in the colour resource colorRes. */
    public static SpannableString spanTextWithColor(int stringRes, int colorRes) {
        return spanTextWithColor(ResourceUtil.getString(stringRes), colorRes);
    }

    /** The whole text in the colour resource colorRes. */
    public static SpannableString spanTextWithColor(String text, int colorRes) {
        SpannableString span = new SpannableString(text);
        return spanTextWithColor(span, 0, span.length(), ResourceUtil.getColor(colorRes));
    }

    /** Colours start to end of the text with the colour value color. */
    public static SpannableString spanTextWithColor(SpannableString text, int start, int end, int color) {
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The string resource formatted with match, in the colour resource colorRes. */
    public static SpannableString spanOneMatchTextWithColor(int stringRes, String match, int colorRes) {
        return spanTextWithColor(ResourceUtil.getFormatString(stringRes, match), colorRes);
    }
}
