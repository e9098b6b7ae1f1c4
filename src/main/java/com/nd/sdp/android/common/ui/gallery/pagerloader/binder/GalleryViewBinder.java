package com.nd.sdp.android.common.ui.gallery.pagerloader.binder;

import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * Makes, fills and lets go of the gallery's pages of one kind of data (registered with the Loader).
 */
public interface GalleryViewBinder<T extends GalleryData, VH extends RecyclePagerAdapter.ViewHolder> {
    VH onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(VH holder, T data);

    void onRecycleViewHolder(VH holder);
}
