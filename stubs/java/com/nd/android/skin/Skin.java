// Stand-in for the maker's skin library (com.nd.android.skin): the app has one skin, so a menu keeps the look
// that its resources give it.
package com.nd.android.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Menu;

import com.nd.android.skin.listener.ILoaderListener;

public final class Skin {

    private static final Skin INSTANCE = new Skin();

    private Skin() {
    }

    public static Skin getSkin(Activity activity) {
        return INSTANCE;
    }

    public static Skin getSkin(Context context) {
        return INSTANCE;
    }

    /** The resources of the app's one skin for a context: its own. */
    public static Resources getSkinResources(Context context) {
        return context.getResources();
    }

    /** The resources of the app's one skin: the app's own. */
    public Resources getSkinResources() {
        return com.nd.smartcan.appfactory.AppFactory.instance().getApplicationContext().getResources();
    }

    /** Would re-tint the menu's icons when the skin changes; with one skin there is nothing to redo. */
    public void enableMenuChangeable(Activity activity, Menu menu, int menuResId) {
    }

    /** Would load the skin package at that path; this stand-in keeps the app's one skin and loads none. */
    public static void changeSkin(Context context, String skinPath, ILoaderListener listener) {
        listener.onStart();
        listener.onFailed();
    }

    /** Goes back to the app's own skin, which this stand-in never leaves. */
    public static void restore(Context context, ILoaderListener listener) {
        listener.onStart();
        listener.onSuccess();
    }
}
