package com.nd.sdp.android.common.ui.gallery.page.exovideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.gallery.page.exvideo.R;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * Makes the pages of the video data that a gallery's loader registers it for.
 */
public class BaseExoVideoViewBinder<T extends GalleryData, VH extends BaseExoGalleryVideoHolder<T>>
        implements com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder<T, VH> {

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_ui_gallery_video_exo, parent, false);
        return (VH) new BaseExoGalleryVideoHolder<T>(parent, view);
    }

    @Override
    public void onBindViewHolder(VH holder, T data) {
        holder.bind(data);
    }

    @Override
    public void onRecycleViewHolder(VH holder) {
    }
}
