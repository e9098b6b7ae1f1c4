// Stand-in for the maker's common resource library (com.nd.sdp.android.common.res): the font size that the person
// chose for the app (a style whose attributes give each level's size). The stand-in keeps no choice, so every level
// has the default size of a text, 14sp.
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.util.TypedValue;

public final class FontPref {
    private FontPref() {
    }

    /** The chosen font style, 0 for none. */
    public static int getFontStyle() {
        return 0;
    }

    /** The size, in pixels, of a level (an attribute of the font style) in the style. */
    public static int getSizeByLevel(Context context, int fontStyle, int level) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    }
}
