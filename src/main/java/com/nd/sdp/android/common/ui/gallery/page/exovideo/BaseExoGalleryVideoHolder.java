package com.nd.sdp.android.common.ui.gallery.page.exovideo;

import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.gallery.page.exvideo.R;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * The holder of a video page (layout common_ui_gallery_video_exo): a tap plays or pauses the video, entering the
 * page starts it.
 */
public class BaseExoGalleryVideoHolder<T extends GalleryData> extends RecyclePagerAdapter.ViewHolder {
    protected final ViewGroup parent;
    protected final ExoPlayerViewHolder exoPlayerViewHolder;

    public BaseExoGalleryVideoHolder(ViewGroup parent, View itemView) {
        super(itemView);
        this.parent = parent;
        exoPlayerViewHolder = new ExoPlayerViewHolder(itemView, R.id.common_ui_gallery_video_view);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSingleClick(v);
            }
        });
    }

    public void bind(T data) {
        exoPlayerViewHolder.setVideoUri(data.getOriginalUri());
    }

    protected void onSingleClick(View v) {
        if (exoPlayerViewHolder.isPlaying()) {
            exoPlayerViewHolder.pause();
        } else {
            exoPlayerViewHolder.play();
        }
    }

    /** The page came into view. */
    public void onEnter() {
        exoPlayerViewHolder.play();
    }
}
