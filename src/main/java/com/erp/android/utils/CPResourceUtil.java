/*
 * Turns resource names into resource ids at run time by calling Resources.getIdentifier with a
 * type name and the context's own package name. Each method differs only in the resource type it
 * passes: layout, string, drawable, style, id, color or array.
 */
package com.erp.android.utils;

import android.content.Context;

public class CPResourceUtil {
    public static int getLayoutId(Context context, String layoutName) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers should
        // treat 0 as not found.
        return context.getResources().getIdentifier(layoutName, "layout",
                context.getPackageName());
    }

    public static int getStringId(Context context, String stringName) {
        return context.getResources().getIdentifier(stringName, "string",
                context.getPackageName());
    }

    public static int getDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable",
                context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style",
                context.getPackageName());
    }

    /**
     * The type here is "id", so this method finds view ids declared in layouts, not other kinds of
     * resources.
     */
    public static int getId(Context context, String id) {
        return context.getResources().getIdentifier(id, "id",
                context.getPackageName());
    }

    public static int getColorId(Context context, String id) {
        return context.getResources().getIdentifier(id, "color",
                context.getPackageName());
    }

    public static int getArrayId(Context context, String id) {
        return context.getResources().getIdentifier(id, "array",
                context.getPackageName());
    }
}
