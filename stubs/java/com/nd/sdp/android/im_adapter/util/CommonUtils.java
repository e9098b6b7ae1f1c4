// Stand-in for the maker's IM adapter library (com.nd.sdp.android.im_adapter.util), which no registry serves: whether
// a background service must run in the foreground (Android 8 and later), and words of a text marked in a colour.
package com.nd.sdp.android.im_adapter.util;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean needAdapt(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** The text with each range ({start, end}) in the colour of the resource. */
    public static CharSequence handlerTextWithColor(CharSequence text, List<int[]> ranges, int colorRes) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        int color = com.nd.smartcan.appfactory.AppFactory.instance().getApplicationContext().getResources().getColor(colorRes);
        for (int[] range : ranges == null ? java.util.Collections.<int[]>emptyList() : ranges) {
            int start = Math.max(0, Math.min(range[0], sb.length()));
            int end = Math.max(start, Math.min(range[1], sb.length()));
            sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
