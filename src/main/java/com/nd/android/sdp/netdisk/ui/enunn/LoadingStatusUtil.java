/*
 * Holds the integer codes 1 to 5 for a file list's loading states, which views set and read
 * through the Status annotation.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadingStatusUtil {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_DENTRY_FAILED = 2;
    public static final int STATUS_EMPTY_DENTRY = 3;
    public static final int STATUS_DENTRY = 4;
    public static final int STATUS_REFRESH = 5;

    /**
     * Status lists no allowed values, so nothing checks that an annotated int is one of these
     * codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {}
}
