/*
 * Shared constants: the search bar key, the two red-badge type codes, and a badge cap of 99 with
 * the "99+" text beside it.
 */
package com.nd.android.sdp.extend.appbox_ui;

public class AppboxConstant {
    public static final String COM_ND_SOCIAL_APPLIST_SEARCH_BAR = "com.nd.social.applist.search_bar";
    public static final String TYPE_RED_BADGE_BY_NUMBER = "1";
    public static final String TYPE_RED_BADGE = "0";
    public static final String MESSAGE_OVER_99 = "99+";
    public static final int MESSAGE_DEFAULT_MAX = 99;
}
