// Stand-in for the maker's common UI library (its full-screen picture gallery), which no registry serves: it hands
// the picture at the chosen place to the device's viewer.
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;

public final class Gallery {
    private final Context context;
    private final List<GalleryData> data = new ArrayList<>();
    private int position;

    private Gallery(Context context) {
        this.context = context;
    }

    public static Gallery with(Context context) {
        return new Gallery(context);
    }

    public Gallery data(List<? extends GalleryData> pages) {
        data.clear();
        data.addAll(pages);
        return this;
    }

    public Gallery position(int position) {
        this.position = position;
        return this;
    }

    public Gallery tapExit() {
        return this;
    }

    public void start() {
        if (position < 0 || position >= data.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(data.get(position).getUri(), "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
