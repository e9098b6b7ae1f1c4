package com.nd.sdp.android.common.ui.gallery.page.image.loader;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Puts a gallery page's picture into its view: the preview first, then the larger picture, telling the callback how
 * the load goes.
 */
public interface GalleryImageLoader {
    void loadImage(Uri previewUri, Uri originalUri, boolean showPreviewFirst, boolean skipCache, ImageView view,
                   Callback callback);

    interface Callback {
        void onStart();

        void onProgress(int progress);

        void onFinish();

        void onFail(Exception e);
    }
}
