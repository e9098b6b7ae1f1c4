package com.nd.sdp.android.common.ui.gallery.page.video.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.GestureControllerForPager;

/**
 * The still picture of a video page, with the gesture controller that takes the person's taps on it.
 */
public class GalleryVideoImageView extends AppCompatImageView {
    private final Controller controller = new Controller(this);

    public GalleryVideoImageView(Context context) {
        super(context);
    }

    public GalleryVideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Controller getController() {
        return controller;
    }

    /** The picture's gestures inside the gallery's pager, which takes the sideways drags itself. */
    public static class Controller extends GestureControllerForPager {
        Controller(GalleryVideoImageView view) {
            super(view);
        }

        public void enableScrollInViewPager(ViewPager pager) {
        }
    }
}
