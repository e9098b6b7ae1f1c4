// Stand-in for the maker's pop-up dialog library (com.nd.module_popup), which no registry serves: plain dialogs that
// show the texts and buttons that they are given (their pictures and animations are not drawn).
package com.nd.module_popup.util;

import android.graphics.Color;
import android.text.TextUtils;

public final class ColorUtil {
    private ColorUtil() {
    }

    /** The colour of "#RRGGBB", "RRGGBB" or "#AARRGGBB"; 0 (none given) for an empty or unreadable one. */
    public static int getColorInHex(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        try {
            return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
