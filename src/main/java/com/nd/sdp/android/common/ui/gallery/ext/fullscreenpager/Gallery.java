package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;

import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;

/**
 * What a full-screen gallery shows: its pages, the page it opens at, how pages are made and whether a tap closes it.
 */
public class Gallery {
    private final Activity activity;
    private final List<GalleryData> data = new ArrayList<>();
    private boolean immersive = true;
    private Loader loader;
    private int position;
    private boolean tapExit;
    private TransitionCreator tracker;
    private android.widget.FrameLayout container;
    private final List<GalleryPlugin> plugins = new ArrayList<>();

    private Gallery(Activity activity) {
        this.activity = activity;
        loader = Loader.with(activity);
    }

    public static Gallery with(Activity activity) {
        return new Gallery(activity);
    }

    /** Shows the gallery over the activity's own content and gives its pager (exit takes it away again). */
    public GalleryPager start() {
        GalleryPager pager = new GalleryPager(activity, this);
        pager.overlay = true;
        (container != null ? container : (android.view.ViewGroup) activity.getWindow().getDecorView()).addView(pager,
                new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        for (GalleryPlugin plugin : plugins) {
            plugin.apply(this, pager);
        }
        return pager;
    }

    /** An extension that is applied to the pager when the gallery starts. */
    public Gallery plugin(GalleryPlugin galleryPlugin) {
        plugins.add(galleryPlugin);
        return this;
    }

    public Gallery data(List<? extends GalleryData> items) {
        data.clear();
        data.addAll(items);
        return this;
    }

    public Gallery immersive(boolean isImmersive) {
        immersive = isImmersive;
        return this;
    }

    public Gallery loader(Loader pageLoader) {
        loader = pageLoader;
        return this;
    }

    public Gallery position(int index) {
        position = index;
        return this;
    }

    public Gallery tapExit() {
        tapExit = true;
        return this;
    }

    /** Shows the gallery in that layout instead of over the whole window. */
    public Gallery container(android.widget.FrameLayout layout) {
        container = layout;
        return this;
    }

    /** The pages' transitions from the list's views, which the tracker finds by position (the list's own). */
    public Gallery tracker(androidx.recyclerview.widget.RecyclerView list,
                           final com.alexvasilkov.gestures.transition.tracker.SimpleTracker viewTracker) {
        return tracker(galleryPager -> com.alexvasilkov.gestures.transition.GestureTransitions.from(
                new com.alexvasilkov.gestures.transition.ViewsTransitionAnimator.RequestListener<Integer>() {
                    @Override
                    public void onRequestView(Integer position) {
                        getAnimator().setFromView(position, viewTracker.getViewById(position));
                    }
                }));
    }

    public Gallery tracker(TransitionCreator transitionCreator) {
        tracker = transitionCreator;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public List<GalleryData> getData() {
        return data;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public Loader getLoader() {
        return loader;
    }

    public int getPosition() {
        return position;
    }

    public boolean isTapExit() {
        return tapExit;
    }

    public TransitionCreator getTracker() {
        return tracker;
    }
}
