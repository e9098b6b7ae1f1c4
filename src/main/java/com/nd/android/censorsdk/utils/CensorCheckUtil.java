package com.nd.android.censorsdk.utils;

import android.content.Context;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads a server's refusal of a text for its sensitive words.
 */
public final class CensorCheckUtil {
    private CensorCheckUtil() {
    }

    /** The server's message when it refused the request for sensitive words (an error code "CENSOR/…"), else null. */
    public static String resolveDaoException(DaoException e, Context context) {
        ExtraErrorInfo info = e == null ? null : e.getExtraErrorInfo();
        if (info == null || info.getCode() == null || !info.getCode().startsWith("CENSOR/")) {
            return null;
        }
        return info.getMessage();
    }

    /**
     * Whether every sensitive word (its start and end in the text) lies within a mention (an @name that the text
     * holds as an image span): words inside mentions are names, not the writer's words.
     */
    public static boolean judgeSensitiveAllInAt(java.util.List<int[]> wordRanges, android.text.Editable text) {
        if (wordRanges == null || wordRanges.isEmpty() || text == null) {
            return false;
        }
        android.text.style.ImageSpan[] mentions = text.getSpans(0, text.length(), android.text.style.ImageSpan.class);
        for (int[] range : wordRanges) {
            boolean inMention = false;
            for (android.text.style.ImageSpan mention : mentions) {
                if (text.getSpanStart(mention) <= range[0] && range[1] <= text.getSpanEnd(mention)) {
                    inMention = true;
                    break;
                }
            }
            if (!inMention) {
                return false;
            }
        }
        return true;
    }
}
