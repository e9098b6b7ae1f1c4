package com.nd.android.censorsdk.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

/**
 * Helpers of the censor SDK.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** text with each {start, end} of indexes in the colour colorRes. */
    public static SpannableString handlerTextWithColor(CharSequence text, List<int[]> indexes, int colorRes) {
        SpannableString result = new SpannableString(text);
        int color = ContextCompat.getColor(AppFactory.instance().getApplicationContext(), colorRes);
        for (int[] index : indexes) {
            result.setSpan(new ForegroundColorSpan(color), index[0], index[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
