/*
 * Implements INDReplugin with no plugin handling at all. Each start method hands the intent
 * straight to the given Context or Activity and returns true. isPluginInstall returns true for any
 * name, so callers that check installation first always go on to start the activity.
 */
package com.nd.sdp.android.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.android.plugin.capability.INDReplugin;

public class DefaultNDRePlugin implements INDReplugin {

    @Override
    public boolean startActivity(Context context, Intent intent) {
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean startActivity(Context context, Intent intent,
                                 String plugin, String className) {
        // The plugin and className arguments are ignored, so this behaves exactly like the
        // two-argument overload.
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean isPluginInstall(String plugin) {
        return true;
    }

    @Override
    public boolean startActivityForResult(Activity context, Intent intent, int requestCode) {
        context.startActivityForResult(intent, requestCode);
        return true;
    }

    @Override
    public boolean startActivityForResult(Activity context, Intent intent, int requestCode, Bundle options) {
        context.startActivityForResult(intent, requestCode, options);
        return true;
    }
}
