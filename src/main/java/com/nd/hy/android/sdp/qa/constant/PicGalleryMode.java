/*
 * Names the two picture gallery layouts and maps free-form input onto them.
 */
package com.nd.hy.android.sdp.qa.constant;

import android.text.TextUtils;

public class PicGalleryMode {

    public static final String SINGLE_COLUMN = "single_column";
    public static final String GRID = "grid";

    private PicGalleryMode() {
    }

    /**
     * Matches case-insensitively and returns the canonical constant: "GRID" gives "grid" and
     * "Single_Column" gives "single_column". Null, empty or any other text returns null, so
     * callers must handle null.
     */
    public static String matchMode(String mode) {
        if (!TextUtils.isEmpty(mode)) {
            if (mode.equalsIgnoreCase(SINGLE_COLUMN)) {
                return SINGLE_COLUMN;
            } else if (mode.equalsIgnoreCase(GRID)) {
                return GRID;
            }
        }
        return null;
    }
}
