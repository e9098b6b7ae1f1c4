package com.nd.sdp.android.plugin.capability;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities that may live in a plugin, and tells whether a plugin is installed.
 */
public interface INDReplugin {
    boolean startActivity(Context context, Intent intent);

    boolean startActivity(Context context, Intent intent, String pluginName, String targetClassName);

    boolean startActivityForResult(Activity activity, Intent intent, int requestCode);

    boolean startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options);

    boolean isPluginInstall(String pluginName);
}
