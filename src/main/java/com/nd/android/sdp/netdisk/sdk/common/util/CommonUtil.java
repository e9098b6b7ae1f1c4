/*
 * Small static helpers: hex encoding of byte arrays, case-insensitive highlighting of a literal
 * substring, a membership test for boxed ids, and access to the app's UI handler.
 */
package com.nd.android.sdp.netdisk.sdk.common.util;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    private static final String[] hexDigits = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"
    };

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        // Maps a signed byte to 0..255 so both digit indices stay in range: -1 becomes 255, which
        // gives 15 and 15, so "ff"; 10 gives 0 and 10, so "0a".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static SpannableStringBuilder highlight(String text, String target, int color) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // LITERAL stops characters such as . or * in target from acting as regex syntax. Each
        // occurrence gets its own color span.
        Pattern p = Pattern.compile(target, Pattern.LITERAL | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        while (m.find()) {
            spannableString.setSpan(
                    new ForegroundColorSpan(color),
                    m.start(),
                    m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static boolean inCollection(List<Long> ids, long id) {
        if (ids == null || ids.isEmpty())
            return false;
        for (Long itemId : ids) {
            // Unboxes itemId, so the values are compared rather than the identities of the Long
            // objects.
            if (id == itemId)
                return true;
        }
        return false;
    }

    public static Handler getHandler() {
        return AppFactory.instance().getUiHandler();
    }
}
