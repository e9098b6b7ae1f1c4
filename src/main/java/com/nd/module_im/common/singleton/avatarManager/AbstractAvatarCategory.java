package com.nd.module_im.common.singleton.avatarManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.module_im.viewInterface.common.IExtAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The avatar managers of one kind of key (AvatarManger's categories): the manager registered for a key shows, clicks,
 * gets and forgets the avatars of its ids; for a key without one nothing happens (no avatar, no picture, an
 * empty address).
 */
public abstract class AbstractAvatarCategory<T> {
    private final Map<T, IAvatarManager> mManagers = new HashMap<>();

    public void registerAvatarManager(T key, IAvatarManager avatarManager) {
        mManagers.put(key, avatarManager);
    }

    private IAvatarManager get(T key) {
        return mManagers.get(key);
    }

    /** Shows the avatar of the id (isRealyUri: the id is the entity's own, as the managers take it), round. */
    public void displayAvatar(T key, String sdpId, ImageView imageView, boolean isRealyUri, CsManager.CS_FILE_SIZE size,
                              DisplayImageOptions options) {
        displayAvatar(key, sdpId, imageView, isRealyUri, size, options, null);
    }

    /** As above, with the manager's extra parameters (a group's avatar path and version). */
    public void displayAvatar(T key, String sdpId, ImageView imageView, boolean isRealyUri, CsManager.CS_FILE_SIZE size,
                              DisplayImageOptions options, Map<String, Object> params) {
        IAvatarManager manager = get(key);
        if (manager instanceof IExtAvatarManager) {
            ((IExtAvatarManager) manager).displayAvatar(sdpId, imageView, true, size, options, params);
        } else if (manager != null) {
            manager.displayAvatar(sdpId, imageView, true, size, options);
        }
    }

    public void clickAvatar(T key, String sdpId, Context context) {
        IAvatarManager manager = get(key);
        if (manager != null) {
            manager.clickAvatar(context, sdpId, null);
        }
    }

    /** The avatar's picture, got in the background when subscribed to. */
    public Observable<? extends Bitmap> getAvatarBitmapObservable(T key, Context context, String sdpId) {
        return Observable.fromCallable(() -> getAvatarBitmap(key, context, sdpId));
    }

    public Bitmap getAvatarBitmap(T key, Context context, String id) {
        IAvatarManager manager = get(key);
        return manager == null ? null : manager.getAvatarBitmap(context, id);
    }

    public void removeCache(T key, String id) {
        IAvatarManager manager = get(key);
        if (manager != null) {
            manager.removeCache(id);
        }
    }

    public String getDisplayUri(T key, String id) {
        IAvatarManager manager = get(key);
        return manager == null ? "" : manager.getDisplayUri(id);
    }

    public String getDisplayUri(T key, String id, CsManager.CS_FILE_SIZE size) {
        IAvatarManager manager = get(key);
        return manager == null ? "" : manager.getDisplayUri(id, size);
    }

    public void clearCache(T key) {
        IAvatarManager manager = get(key);
        if (manager != null) {
            manager.clearCache();
        }
    }
}
