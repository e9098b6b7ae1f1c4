// Stand-in for the maker's gallery (com.nd.sdp.android.common.ui.gallery), which no registry serves: builds a
// full-screen gallery over an activity.
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;

import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;

public class Gallery {
    private final Activity activity;
    private final List<GalleryData> data = new ArrayList<>();
    private Loader loader;
    private boolean tapExit;
    private int position;

    private Gallery(Activity activity) {
        this.activity = activity;
    }

    public static Gallery with(Activity activity) {
        return new Gallery(activity);
    }

    public Gallery data(List<GalleryData> data) {
        this.data.clear();
        this.data.addAll(data);
        return this;
    }

    public Gallery immersive(boolean immersive) {
        return this;
    }

    public Gallery loader(Loader loader) {
        this.loader = loader;
        return this;
    }

    public Gallery tapExit() {
        tapExit = true;
        return this;
    }

    public Gallery position(int position) {
        this.position = position;
        return this;
    }

    /** Shows the gallery over the activity's content, at the chosen page. */
    public GalleryPager start() {
        GalleryPager pager = new GalleryPager(activity, data, loader, tapExit);
        pager.show(position);
        return pager;
    }
}
