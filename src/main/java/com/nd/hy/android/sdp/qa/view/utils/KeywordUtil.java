package com.nd.hy.android.sdp.qa.view.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordUtil {

    public static SpannableString matcherSearchTitle(int color, String name, String keyword) {

        SpannableString s = new SpannableString(name);

        // The keyword is compiled as a regular expression, so characters like "." or "(" act as
        // regex syntax. Matching is case-sensitive, and every match is colored.
        Pattern p = Pattern.compile(keyword);

        Matcher m = p.matcher(s);

        while (m.find()) {

            int start = m.start();

            int end = m.end();

            s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return s;

    }

    /**
     * start is inclusive and end exclusive; both must lie within name.
     */
    public static SpannableString matcherKeyTitle(int color, String name, int start, int end) {

        SpannableString s = new SpannableString(name);

        s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;

    }


}
