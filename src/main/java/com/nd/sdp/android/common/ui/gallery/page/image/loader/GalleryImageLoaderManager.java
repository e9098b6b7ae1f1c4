package com.nd.sdp.android.common.ui.gallery.page.image.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The gallery's picture loader, which loads through Glide: the larger picture where there is one, else the preview.
 */
public class GalleryImageLoaderManager {
    private static GalleryImageLoaderManager instance;
    private final GalleryImageLoader loader;

    private GalleryImageLoaderManager(final Context context) {
        loader = (previewUri, originalUri, showPreviewFirst, skipCache, view, callback) -> {
            Uri uri = originalUri != null && !Uri.EMPTY.equals(originalUri) ? originalUri : previewUri;
            boolean withPreview = showPreviewFirst && uri == originalUri
                    && previewUri != null && !Uri.EMPTY.equals(previewUri);
            callback.onStart();
            Glide.with(context).load(uri).skipMemoryCache(skipCache)
                    .diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESULT)
                    .thumbnail(withPreview ? Glide.with(context).load(previewUri) : null)
                    .listener(new RequestListener<Uri, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Uri model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            callback.onFail(e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            callback.onFinish();
                            return false;
                        }
                    }).into(view);
        };
    }

    public static synchronized GalleryImageLoaderManager getInstance(Context context) {
        if (instance == null) {
            instance = new GalleryImageLoaderManager(context.getApplicationContext());
        }
        return instance;
    }

    public GalleryImageLoader getGalleryImageLoader() {
        return loader;
    }
}
