// Stand-in for the ActiveAndroid ORM (com.activeandroid.ActiveAndroid), which no registry serves: no model of this app
// is stored through it, so it only keeps the context between initialize and dispose.
package com.activeandroid;

import android.content.Context;

public final class ActiveAndroid {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
    }

    public static void dispose() {
        sContext = null;
    }
}
