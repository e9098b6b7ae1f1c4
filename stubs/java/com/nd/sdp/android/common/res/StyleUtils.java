// Stand-in for the maker's common resource library (com.nd.sdp.android.common.res): finds the activity behind a
// context by unwrapping its ContextWrappers.
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class StyleUtils {

    private StyleUtils() {
    }

    /** The activity that the context is or wraps, or null when there is none. */
    public static Activity contextWrapperToActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity contextThemeWrapperToActivity(Context context) {
        return contextWrapperToActivity(context);
    }

    /** An inflater whose views take the given theme. */
    public static android.view.LayoutInflater getThemeInflater(Context context, int theme) {
        return android.view.LayoutInflater.from(new android.view.ContextThemeWrapper(context, theme));
    }

    /** A context whose views take the given theme. */
    public static Context getThemeContext(Context context, int theme) {
        return new android.view.ContextThemeWrapper(context, theme);
    }
}
