package com.nd.sdp.android.common.ui.avatar.loader.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;

/**
 * An avatar got as a picture on the caller's thread, of the loader's user, URL factory, size and shape. The avatar
 * service of the loader (a stand-in) can't be had, so there is no picture to get: null.
 */
public class NDAvatarGet extends NDAvatarLoader<NDAvatarGet> {

    public NDAvatarGet(Context context) {
        super(context);
    }

    public Bitmap get() {
        return null;
    }
}
