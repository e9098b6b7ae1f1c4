package com.nd.module_im.im.util;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

/**
 * Icons of the IM pages from the app's skin.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** Gives a menu item the skin's picture of that drawable; an item or id of none keeps its icon. */
    public static void setMenuIconFromSkin(MenuItem item, int drawableResId) {
        if (item == null || drawableResId == 0) {
            return;
        }
        Drawable drawable = CommonSkinUtils.getDrawable(IMGlobalVariable.getContext(), drawableResId);
        if (drawable != null) {
            item.setIcon(drawable);
        }
    }
}
