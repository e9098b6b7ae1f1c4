package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shows the avatars of one kind of IM address (a person, a group, an agent) and opens what a tap on one leads to.
 */
public interface IAvatarManager {
    void displayAvatar(String uri, ImageView imageView, boolean needRound);

    void displayAvatar(String uri, ImageView imageView, boolean needRound, DisplayImageOptions defaultImageOptions);

    void displayAvatar(String uri, ImageView imageView, boolean needRound, CsManager.CS_FILE_SIZE csFileSize,
                       DisplayImageOptions defaultImageOptions);

    Bitmap getAvatarBitmap(Context context, String uid);

    void clearCache();

    void removeCache(String uri);

    void clickAvatar(Context context, String uid, Bundle args);

    String getDisplayUri(String uri);

    String getDisplayUri(String uri, CsManager.CS_FILE_SIZE csFileSize);
}
