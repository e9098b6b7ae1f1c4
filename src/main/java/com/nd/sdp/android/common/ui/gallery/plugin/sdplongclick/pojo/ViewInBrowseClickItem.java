package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.R;

import java.io.File;

import rx.Observable;

/**
 * Long-click item "view in browser": opens a picture that has a web address in the browser.
 */
public class ViewInBrowseClickItem implements IExLongClickItem {
    @Override
    public String getLable(Context context) {
        return context.getString(R.string.common_ui_gallery_plugin_view_in_browser);
    }

    @Override
    public Observable<Boolean> isAvailable(Context context, String url, File file, Bitmap bitmap) {
        return Observable.just(URLUtil.isNetworkUrl(url));
    }

    @Override
    public void onClick(Context context, String imageUrl, File inCache, Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(Context context, String imageUrl, File inCache, Bitmap bitmap, GalleryData galleryImage) {
        onClick(context, imageUrl, inCache, bitmap);
    }
}
