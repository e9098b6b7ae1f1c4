/*
 * Serves a fixed list of prebuilt views as pager pages, and the list may hold more pages than the
 * real image count size. Pages are added and removed directly, and a click is mapped back to a
 * real image index before it reaches the listener.
 */
package com.nd.social.auction.module.detail.view.cycleimage;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CycleViewAdapter extends PagerAdapter {
    private List<View> mViews;
    private CycleView.CycleViewListener cycleViewListener;
    private int size;//实际图片数量

    public CycleViewAdapter(List<View> views, CycleView.CycleViewListener cycleViewListener, int size) {
        mViews = views;
        this.cycleViewListener = cycleViewListener;
        this.size = size;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mViews != null ? mViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view.
        return view == (object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view, which stays in mViews so instantiateItem can add it again.
        container.removeView((View) object);
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = mViews.get(position);
        // The click listener is set again each time the page is created.
        if (cycleViewListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps a pager position of size or more back to a real image index, e.g. with size
                    // 3, position 5 gives 2.
                    int newPos = position >= size && size > 0 ? position % size : position;
                    cycleViewListener.onItemClick(newPos);
                }
            });
        }
        container.addView(view);
        return view;
    }
}
