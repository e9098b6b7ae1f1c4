// Stand-in for the maker's gallery (com.nd.sdp.android.common.ui.gallery), which no registry serves: a full-screen
// pager over the activity's content, one page an image (loaded by Glide from its address), with the caller's views
// on top; a tap does what the loader says (or closes it with tapExit).
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.List;

public class GalleryPager extends FrameLayout {
    private final Activity activity;
    private final List<GalleryData> data;
    private final ViewPager viewPager;

    GalleryPager(Activity activity, List<GalleryData> data, Loader loader, boolean tapExit) {
        super(activity);
        this.activity = activity;
        this.data = data;
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(activity);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GalleryPager.this.data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                GalleryData item = GalleryPager.this.data.get(position);
                if (item instanceof GalleryImage) {
                    Glide.with(container.getContext()).load(((GalleryImage) item).uri).into(image);
                }
                image.setOnClickListener(v -> {
                    if (loader != null && loader.getGesture() != null && loader.getGesture().getSingleTap() != null) {
                        loader.getGesture().getSingleTap().onSingleTap(GalleryPager.this, item, position);
                    } else if (tapExit) {
                        exit();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void show(int position) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setCurrentItem(position, false);
    }

    public void addExtView(View view, LayoutParams params) {
        addView(view, params);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public List<GalleryData> getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void exit() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
