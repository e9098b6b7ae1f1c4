// Stand-in for the maker's common resource library (com.nd.sdp.android.common.res): the app has one skin, so a
// skinned colour is the colour resource itself.
package com.nd.sdp.android.common.res.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.nd.smartcan.frame.util.AppContextUtils;

public class CommonSkinUtils {
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static android.graphics.drawable.Drawable getDrawable(Context context, int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }

    /** The drawable through the app's context. */
    public static android.graphics.drawable.Drawable getDrawable(int drawableResId) {
        return getDrawable(AppContextUtils.getContext(), drawableResId);
    }
}
