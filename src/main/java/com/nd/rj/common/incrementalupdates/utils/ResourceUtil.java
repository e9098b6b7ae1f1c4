package com.nd.rj.common.incrementalupdates.utils;

import android.content.Context;

/**
 * Resources of the host app by name (0 when it has none).
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
