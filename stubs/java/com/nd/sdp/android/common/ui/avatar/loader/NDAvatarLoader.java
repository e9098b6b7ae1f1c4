// Stand-in for the maker's avatar loader (com.nd.sdp.android.common.ui.avatar.loader). The avatar service can't be
// had: the image view shows the placeholder that it is given, or else keeps the image it shows.
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.transformation.CircleTransformation;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UserAvatarUrlFactory;

public class NDAvatarLoader {
    private long mUid;
    private Drawable mPlaceHolder;

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader();
    }

    public NDAvatarLoader uid(long uid) {
        mUid = uid;
        return this;
    }

    /** A user id given as text; one that is not a number counts as no user (0). */
    public NDAvatarLoader uid(String uid) {
        try {
            mUid = uid == null ? 0 : Long.parseLong(uid);
        } catch (NumberFormatException e) {
            mUid = 0;
        }
        return this;
    }

    /** What the view shows while there is no avatar: here always, as the stand-in fetches none. */
    public NDAvatarLoader placeHolder(Drawable placeHolder) {
        mPlaceHolder = placeHolder;
        return this;
    }

    public NDAvatarLoader urlFactory(UserAvatarUrlFactory urlFactory) {
        return this;
    }

    /** How a fetched avatar is shaped: the stand-in fetches none. */
    public NDAvatarLoader transform(CircleTransformation transformation) {
        return this;
    }

    public NDAvatarLoader invalidateCache() {
        return this;
    }

    public NDAvatarLoader forceSize(int size) {
        return this;
    }

    public void into(ImageView imageView) {
        if (mPlaceHolder != null) {
            imageView.setImageDrawable(mPlaceHolder);
        }
        imageView.setContentDescription(String.valueOf(mUid));
    }

    /** Drops the cached avatar of the signed-in user: the stand-in caches none. */
    public static void invalidateCurrentUserAvatar(Context context) {
    }
}
