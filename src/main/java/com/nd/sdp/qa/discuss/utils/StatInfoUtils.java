/*
 * Formats counts for display, switching to units of ten thousand with a "w" suffix once a count
 * reaches 10,000.
 */
package com.nd.sdp.qa.discuss.utils;

import java.text.DecimalFormat;

public class StatInfoUtils {

    private static final DecimalFormat F1_FORMAT = new DecimalFormat("#.#w");


    public static String getCommentCountDisplay(long commentCount) {
        return getReplyCountDisplay(commentCount);
    }

    public static String getLikeCountDisplay(long likeCount) {
        return getReplyCountDisplay(likeCount);
    }

    /**
     * Counts above 1,000,000 give "100w+". From 10,000 up, the count is divided by 10,000 and
     * shown with at most one decimal: 12345 gives "1.2w", 10000 gives "1w" and exactly 1,000,000
     * gives "100w". Smaller counts print as they are.
     */
    public static String getReplyCountDisplay(long replyCount) {
        if (replyCount > 1000000) {
            return "100w+";
        } else if (replyCount >= 10000) {
            return F1_FORMAT.format((float) replyCount / 10000);
        }
        return String.valueOf(replyCount);
    }
}
