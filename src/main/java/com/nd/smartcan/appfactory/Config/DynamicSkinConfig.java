package com.nd.smartcan.appfactory.Config;

import android.content.Context;

import java.io.File;

/** Where the skin that a user downloaded is kept. */
public class DynamicSkinConfig {
    public DynamicSkinConfig(Context context) {
    }

    /** The user's skin package, under the app's files, one a user. */
    public String getCustomSkinPath(Context context) {
        return new File(context.getFilesDir(), "skin/custom.skin").getAbsolutePath();
    }
}
