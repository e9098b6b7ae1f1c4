package com.nd.module_im.common.activity_skin;

import android.content.Context;

/**
 * The colours of the chat's partial skin: the app's own colour of that id, as no partial skin is installed.
 */
public final class ChatPartialSkinUtils {
    private ChatPartialSkinUtils() {
    }

    public static int getColor(Context context, int colorResId) {
        return context.getResources().getColor(colorResId);
    }
}
