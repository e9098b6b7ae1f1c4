// Stand-in for the maker's skin library (com.nd.android.skin.loader): keeps the locale that the app's skin resources
// are read in.
package com.nd.android.skin.loader;

import java.util.Locale;

public final class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private volatile Locale mAppLocale;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void setAppLocale(Locale appLocale) {
        mAppLocale = appLocale;
    }

    /** The context that the system's skin resources are read through: the app's, as there is one skin. */
    public android.content.Context getSystemSkinContext() {
        return com.nd.smartcan.appfactory.AppFactory.instance().getApplicationContext();
    }

    public Locale getAppLocale() {
        return mAppLocale;
    }
}
