/*
 * Formats conference numbers into dash-separated groups, appends localized "me" and viewer
 * suffixes to display names, and builds text ending in an inline image.
 */
package com.nd.rtc.client.ui.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.nd.rtc.client.ui.R;

public class StringUtils {

    public static String formatConferenceNo(String conferenceNo) {
        return formatConferenceNo(conferenceNo, "-");
    }

    public static String formatConferenceNo(String conferenceNo, String divider) {
        if (TextUtils.isEmpty(conferenceNo)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < conferenceNo.length();) {
            int end = i + 3;
            // The head is split into groups of three until the builder reaches 8 characters or
            // fewer than four characters remain. With "-" this gives "123456789012" →
            // "123-456-789012" and "1234567" → "123-456-7".
            if (end >= conferenceNo.length() || builder.length() >= 8) {
                builder.append(conferenceNo.substring(i));
                break;
            } else {
                builder.append(conferenceNo.substring(i, end) + divider);
            }

            i = end;
        }

        return builder.toString();
    }

    public static String formatDisplayName(Context context, String name, boolean isSelf) {
        if (isSelf) {
            return name + "(" + context.getString(R.string.ndrtc_me_suffix) + ")";
        } else {
            return name;
        }
    }

    /**
     * Suffixes combine in one pair of parentheses: self and audience gives name(me, viewer),
     * audience alone gives name(viewer), and neither returns the name unchanged.
     */
    public static String formatDisplayName(Context context, String name, boolean isSelf, boolean isAudience) {
        if (isSelf) {
            if (isAudience) {
                return name + "(" + context.getString(R.string.ndrtc_me_suffix) + ", " + context.getString(R.string.ndrtc_viewer_suffix) + ")";
            } else {
                return name + "(" + context.getString(R.string.ndrtc_me_suffix) + ")";
            }
        } else if (isAudience) {
            return name + "(" + context.getString(R.string.ndrtc_viewer_suffix) + ")";
        } else {
            return name;
        }
    }

    static public SpannableString textEndsWithImage(String text, Drawable image, Rect bound) {
        // A trailing space is appended so that the ImageSpan can replace that last character; the
        // drawable's bounds are set in place from bound.
        SpannableString spanStr = new SpannableString(text + " ");
        image.setBounds(bound.left, bound.top, bound.right, bound.bottom);
        spanStr.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BASELINE), spanStr.length() - 1, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
}
