// Stand-in for the maker's build of Universal Image Loader (com.nostra13.universalimageloader), which
// no registry serves: the served 1.9.5's loading listener with the progress callback that the
// maker's build adds (the served loader never calls it, so it does nothing unless overridden).
package com.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);

    default void onLoadingProgress(long current, long total) {
    }
}
