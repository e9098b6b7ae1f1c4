package com.nd.sdp.android.common.ui.gallery.pagerloader;

import android.app.Activity;

import com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How a gallery makes its pages: the binders of the kinds of data that don't show as pictures, the long-click
 * plug-ins and the tap handlers.
 */
public class Loader {
    private final Activity activity;
    private final Map<Class<?>, GalleryViewBinder<?, ?>> binders = new LinkedHashMap<>();
    private final List<SDPLongClickPlugin> plugins = new ArrayList<>();
    private final List<GestureListenerOptions> gestures = new ArrayList<>();

    private Loader(Activity activity) {
        this.activity = activity;
    }

    public static Loader with(Activity activity) {
        return new Loader(activity);
    }

    /** For a page's context, which is its activity. */
    public static Loader with(android.content.Context context) {
        return new Loader((Activity) context);
    }

    public Loader register(Class<? extends GalleryData> dataClass, GalleryViewBinder<?, ?> binder) {
        binders.put(dataClass, binder);
        return this;
    }

    public Loader plugin(SDPLongClickPlugin plugin) {
        plugins.add(plugin);
        return this;
    }

    public Loader gesture(GestureListenerOptions options) {
        gestures.add(options);
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The binder registered for the data's class (or a superclass of it), or null. */
    public GalleryViewBinder<?, ?> binderOf(GalleryData data) {
        for (Class<?> c = data.getClass(); c != null; c = c.getSuperclass()) {
            if (binders.containsKey(c)) {
                return binders.get(c);
            }
        }
        return null;
    }

    public List<SDPLongClickPlugin> getPlugins() {
        return plugins;
    }

    public List<GestureListenerOptions> getGestures() {
        return gestures;
    }
}
