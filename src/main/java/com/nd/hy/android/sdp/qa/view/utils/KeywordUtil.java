/*
 * Builds SpannableStrings that color either every occurrence of a keyword in a name or one fixed
 * range of it.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordUtil {

    public static SpannableString matcherSearchTitle(int color, String name, String keyword) {

        SpannableString s = new SpannableString(name);

        // The keyword is matched literally, so characters like "." or "(" have no special
        // meaning. Matching is case-sensitive, and every non-empty match is colored.
        Pattern p = Pattern.compile(Pattern.quote(keyword));

        Matcher m = p.matcher(s);

        while (m.find()) {

            int start = m.start();

            int end = m.end();

            // Only an empty keyword gives zero-width matches, one at each position; they are
            // skipped, so "" colors nothing.
            if (start == end) {
                continue;
            }

            s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return s;

    }

    /**
     * start and end are indexes into name, with end exclusive; they must satisfy 0 <= start <= end
     * <= length, or setSpan throws.
     */
    public static SpannableString matcherKeyTitle(int color, String name, int start, int end) {

        SpannableString s = new SpannableString(name);

        s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;

    }


}
