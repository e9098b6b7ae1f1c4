package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Opens a gallery full screen, in an activity of its own; the callback is told once its pager shows.
 */
public class ActivityStartWrapper extends Activity {

    /** The gallery to open and what to do once it shows. */
    public static class StartGalleryCallback {
        protected final Gallery gallery;

        public StartGalleryCallback(Gallery gallery) {
            this.gallery = gallery;
        }

        public Gallery getGallery() {
            return gallery;
        }

        protected void afterStart(GalleryPager pager) {
        }
    }

    private static StartGalleryCallback pending;

    public static void start(Activity activity, StartGalleryCallback callback) {
        pending = callback;
        activity.startActivity(new Intent(activity, ActivityStartWrapper.class));
    }

    private GalleryPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartGalleryCallback callback = pending;
        pending = null;
        if (callback == null) {
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (callback.getGallery().isImmersive()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        pager = new GalleryPager(this, callback.getGallery());
        setContentView(pager);
        callback.afterStart(pager);
    }

    public GalleryPager getPager() {
        return pager;
    }
}
