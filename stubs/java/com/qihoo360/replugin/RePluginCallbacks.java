// Stand-in for the RePlugin plugin framework (com.qihoo360.replugin), a host that loads plugin APKs and that no
// registry serves; it is not rebuilt.
package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

/** The host's answers to the framework: an activity of a plugin that is not installed, class loaders. */
public class RePluginCallbacks {
    protected final Context mContext;

    public RePluginCallbacks(Context context) {
        mContext = context;
    }

    public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
        return false;
    }

    public boolean onLoadLargePluginForActivity(Context context, String plugin, Intent intent, int process) {
        return false;
    }

    public RePluginClassLoader createClassLoader(ClassLoader parent, ClassLoader original) {
        return new RePluginClassLoader(parent, original);
    }
}
