// Stand-in for the maker's avatar loader (com.nd.sdp.android.common.ui.avatar.loader). The avatar service can't be
// had: the image view shows the placeholder that it is given, or else keeps the image it shows. Displays built on it
// (NDAvatarDisplay) share its settings: the context, the user, the URL factory, the shape, the size, whether the cache
// is skipped, and the image loader, which shows the placeholder as no avatar can be fetched.
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.transformation.CircleTransformation;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UserAvatarUrlFactory;
import com.velsavan.android.monet.core.transformation.Transformation;

@SuppressWarnings("unchecked")
public class NDAvatarLoader<T extends NDAvatarLoader> {
    protected final Context mContext;
    protected String mUid = "0";
    protected UrlFactory mUrlFactory = new UserAvatarUrlFactory();
    protected Object mTransformation;
    protected int mForceSize;
    protected boolean mInvalidateCache;
    protected final ImageLoader mAvatarImageLoader = (context, url, placeHolder, view, transformation, useCache) -> {
        if (placeHolder != null) {
            view.setImageDrawable(placeHolder);
        }
    };
    private Drawable mPlaceHolder;

    protected NDAvatarLoader(Context context) {
        mContext = context;
    }

    /** The display of the library, which shows the avatar of a user into an image view. */
    public static com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay with(Context context) {
        return new com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay(context);
    }

    public T uid(long uid) {
        mUid = String.valueOf(uid);
        return (T) this;
    }

    /** A user id given as text; one that is not a number counts as no user (0). */
    public T uid(String uid) {
        try {
            mUid = String.valueOf(uid == null ? 0 : Long.parseLong(uid));
        } catch (NumberFormatException e) {
            mUid = "0";
        }
        return (T) this;
    }

    /** What the view shows while there is no avatar: here always, as the stand-in fetches none. */
    public T placeHolder(Drawable placeHolder) {
        mPlaceHolder = placeHolder;
        return (T) this;
    }

    public T urlFactory(UrlFactory urlFactory) {
        mUrlFactory = urlFactory;
        return (T) this;
    }

    /** How a fetched avatar is shaped (the last given): the stand-in fetches none. */
    public T transform(Transformation... transformations) {
        if (transformations.length > 0) {
            mTransformation = transformations[transformations.length - 1];
        }
        return (T) this;
    }

    /** The avatar got on the caller's thread (NDAvatarGet). */
    public static com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarGet withSync(Context context) {
        return new com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarGet(context);
    }

    public static Transformation getCircleTransformation(Context context) {
        return new CircleTransformation();
    }

    /** Drops the cached avatar of that id of a URL factory's service: the stand-in caches none. */
    public static void invalidateAvatar(Context context, String uid, UrlFactory urlFactory) {
    }

    /** Drops the cached avatar of a user: the stand-in caches none. */
    public static void invalidateUserAvatar(Context context, String uid) {
    }

    public T invalidateCache() {
        mInvalidateCache = true;
        return (T) this;
    }

    public T forceSize(int size) {
        mForceSize = size;
        return (T) this;
    }

    public void into(ImageView imageView) {
        if (mPlaceHolder != null) {
            imageView.setImageDrawable(mPlaceHolder);
        }
        imageView.setContentDescription(mUid);
    }

    /** A failed load: the stand-in only logs it. */
    protected void reportException(Throwable throwable) {
        android.util.Log.w("NDAvatarLoader", throwable);
    }

    /** Drops the cached avatar of the signed-in user: the stand-in caches none. */
    public static void invalidateCurrentUserAvatar(Context context) {
    }

    /** Puts a picture from an address into a view, shaped; the stand-in shows the placeholder. */
    public interface ImageLoader {
        void loadImage(Context context, String url, Drawable placeHolder, ImageView view, Object transformation, boolean useCache);
    }
}
