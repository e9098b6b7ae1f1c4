// Stand-in for the maker's avatar loader (com.nd.sdp.android.common.ui.avatar.loader). The avatar service can't be
// had: the image view keeps the image it shows.
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.widget.ImageView;

public class NDAvatarLoader {
    private long mUid;

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader();
    }

    public NDAvatarLoader uid(long uid) {
        mUid = uid;
        return this;
    }

    public NDAvatarLoader invalidateCache() {
        return this;
    }

    public NDAvatarLoader forceSize(int size) {
        return this;
    }

    public void into(ImageView imageView) {
        imageView.setContentDescription(String.valueOf(mUid));
    }

    /** Drops the cached avatar of the signed-in user: the stand-in caches none. */
    public static void invalidateCurrentUserAvatar(Context context) {
    }
}
