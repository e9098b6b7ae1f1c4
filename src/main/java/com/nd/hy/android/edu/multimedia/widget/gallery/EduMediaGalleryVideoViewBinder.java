/*
 * Connects SocialGalleryVideo items to EduMediaGalleryVideoHolder pages: it inflates the video
 * page layout to create a holder, passes each item to bindData, and calls destroy when a page is
 * recycled so its player is finished.
 */
package com.nd.hy.android.edu.multimedia.widget.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.nd.android.sdp.social.gallery.bean.SocialGalleryVideo;
import com.nd.hy.android.edu.multimedia.R;
import com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder;

public class EduMediaGalleryVideoViewBinder implements GalleryViewBinder<SocialGalleryVideo, EduMediaGalleryVideoHolder> {
    private Activity mActivity;

    public EduMediaGalleryVideoViewBinder(Activity activity) {
        mActivity = activity;
    }


    @Override
    public EduMediaGalleryVideoHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null root, so the page gets no layout params from the parent; the parent
        // is instead passed to the holder, which checks for a ViewPager.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.el_hy_multimedia_layout_gallery_video, null);
        // A non-FragmentActivity becomes null, so the holder falls back to the view's context and
        // throws if that is not a FragmentActivity either.
        return new EduMediaGalleryVideoHolder(rootView, parent, mActivity instanceof FragmentActivity ? (FragmentActivity) mActivity : null);
    }

    @Override
    public void onBindViewHolder(EduMediaGalleryVideoHolder eduMediaGalleryVideoHolder, SocialGalleryVideo socialGalleryVideo) {
        eduMediaGalleryVideoHolder.bindData(socialGalleryVideo);
    }

    @Override
    public void onRecycleViewHolder(EduMediaGalleryVideoHolder eduMediaGalleryVideoHolder) {
        // Recycling cancels any pending delayed start and finishes the page's player.
        eduMediaGalleryVideoHolder.destroy();
    }
}
