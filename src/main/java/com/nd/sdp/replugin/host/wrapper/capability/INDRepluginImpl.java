/*
 * Implements the INDReplugin capability by forwarding each call unchanged to the matching RePlugin
 * static method and returning its boolean result.
 */
package com.nd.sdp.replugin.host.wrapper.capability;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.android.plugin.capability.INDReplugin;
import com.qihoo360.replugin.RePlugin;

public class INDRepluginImpl implements INDReplugin {

    @Override
    public boolean startActivity(Context context, Intent intent) {
        return RePlugin.startActivity(context, intent);
    }

    /**
     * Starts a named activity class inside a named plugin; both names go straight to RePlugin.
     */
    @Override
    public boolean startActivity(Context context, Intent intent, String pluginName, String targetClassName) {
        return RePlugin.startActivity(context, intent, pluginName, targetClassName);
    }

    @Override
    public boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        return RePlugin.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    public boolean startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        return RePlugin.startActivityForResult(activity, intent, requestCode, options);
    }


    /**
     * Maps this interface's isPluginInstall onto RePlugin.isPluginInstalled with the same plugin
     * name.
     */
    @Override
    public boolean isPluginInstall(String pluginName) {
        return RePlugin.isPluginInstalled(pluginName);
    }
}
