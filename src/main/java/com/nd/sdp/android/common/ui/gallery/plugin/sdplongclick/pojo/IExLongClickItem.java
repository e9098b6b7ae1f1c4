package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.io.File;

import rx.Observable;

/**
 * An item of the long-click menu of a gallery picture.
 */
public interface IExLongClickItem {
    String getLable(Context context);

    /** Whether the item applies to this picture (its address, its file in the cache, its bitmap). */
    Observable<Boolean> isAvailable(Context context, String url, File file, Bitmap bitmap);

    void onClick(Context context, String imageUrl, File inCache, Bitmap bitmap);

    void onClick(Context context, String imageUrl, File inCache, Bitmap bitmap, GalleryData galleryImage);
}
