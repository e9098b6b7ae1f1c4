// Stand-in for the maker's skin library (com.nd.android.skin.loader.context), which no registry serves: makes the
// context of the system's skin (the app's own resources).
package com.nd.android.skin.loader.context;

import android.content.Context;

import com.nd.android.skin.loader.SkinContext;

public class SkinContextFactory {
    private static final SkinContextFactory INSTANCE = new SkinContextFactory();

    public static SkinContextFactory getInstance() {
        return INSTANCE;
    }

    public SkinContext createBySystemSkin(Context context) {
        return new SkinContext(context);
    }
}
