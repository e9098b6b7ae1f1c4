// Stand-in for the maker's skin library (com.nd.android.skin.loader), which no registry serves: a context whose
// resources are the skin's. The app has no skin package, so its skin is the app's own resources and each resource
// id stands for itself.
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.ContextWrapper;

public class SkinContext extends ContextWrapper {
    public SkinContext(Context base) {
        super(base);
    }

    /** The skin's id of the app's resource of that id. */
    public int convertResourceId(int resId) {
        return resId;
    }
}
