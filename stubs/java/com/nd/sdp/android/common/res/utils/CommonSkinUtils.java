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

    /** The drawable of that id; none (null) for the id 0, which names no drawable. */
    public static android.graphics.drawable.Drawable getDrawable(Context context, int drawableResId) {
        return drawableResId == 0 ? null : ContextCompat.getDrawable(context, drawableResId);
    }

    /** The drawable through the app's context. */
    public static android.graphics.drawable.Drawable getDrawable(int drawableResId) {
        return getDrawable(AppContextUtils.getContext(), drawableResId);
    }

    public static float getDimension(Context context, int dimenResId) {
        return context.getResources().getDimension(dimenResId);
    }

    public static android.content.res.TypedArray obtainTypedArray(Context context, int arrayResId) {
        return context.getResources().obtainTypedArray(arrayResId);
    }

    public static int[] getIntArray(Context context, int arrayResId) {
        return context.getResources().getIntArray(arrayResId);
    }
}
