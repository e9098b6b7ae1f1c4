package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;

import java.util.List;

/**
 * The pages of a gallery, side by side in a pager: pictures show their preview, the kinds of data that the loader
 * has binders for show the binders' pages; a tap goes to the loader's tap handlers (or closes the gallery), a long
 * click on a picture opens the long-click plug-ins' menu.
 */
public class GalleryPager extends FrameLayout {
    private final Gallery gallery;
    private final ViewPager viewPager;
    private FrameLayout extViewContainer;
    /** Shown over an activity's content (Gallery.start) rather than in an activity of its own. */
    boolean overlay;

    public GalleryPager(Context context, Gallery gallery) {
        super(context);
        this.gallery = gallery;
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PageAdapter());
        viewPager.setCurrentItem(Math.max(0, Math.min(gallery.getPosition(), gallery.getData().size() - 1)), false);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public ViewPager getPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public Gallery getGallery() {
        return gallery;
    }

    public List<GalleryData> getData() {
        return gallery.getData();
    }

    /** A view of the caller's over the pages. */
    public void addExtView(View view, LayoutParams params) {
        addView(view, params);
    }

    /** A layout of the caller's over the pages, in the container that getExtViewContainer gives. */
    public void addExtView(int layoutId) {
        if (extViewContainer == null) {
            extViewContainer = new FrameLayout(getContext());
            addView(extViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        android.view.LayoutInflater.from(getContext()).inflate(layoutId, extViewContainer, true);
    }

    /** The container of the layouts that addExtView(int) put over the pages (null before the first). */
    public ViewGroup getExtViewContainer() {
        return extViewContainer;
    }

    public void notifyDataSetChanged() {
        viewPager.getAdapter().notifyDataSetChanged();
    }

    /** Closes the gallery: takes the pager away, or finishes the gallery's own activity. */
    public void exit() {
        if (overlay) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } else {
            new OnTapExitListener().onSingleTap(this, null);
        }
    }

    private void onTap(View page, GalleryData data, int position) {
        for (GestureListenerOptions options : gallery.getLoader().getGestures()) {
            if (options.onSingleTap(this, data, position) || options.onSingleTap(page, data)) {
                return;
            }
        }
        if (gallery.isTapExit()) {
            exit();
        }
    }

    private class PageAdapter extends RecyclePagerAdapter<RecyclePagerAdapter.ViewHolder> {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        protected void onRecycleViewHolder(ViewHolder holder) {
            GalleryViewBinder binder = holder.getPosition() < gallery.getData().size()
                    ? gallery.getLoader().binderOf(gallery.getData().get(holder.getPosition())) : null;
            if (binder != null) {
                binder.onRecycleViewHolder(holder);
            }
        }

        @Override
        public int getCount() {
            return gallery.getData().size();
        }

        @Override
        protected ViewHolder onCreateViewHolder(ViewGroup container, int position) {
            GalleryViewBinder<?, ?> binder = gallery.getLoader().binderOf(gallery.getData().get(position));
            if (binder != null) {
                return binder.onCreateViewHolder(container);
            }
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return new ViewHolder(image);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        protected void onBindViewHolder(ViewHolder holder, final int position) {
            final GalleryData data = gallery.getData().get(position);
            GalleryViewBinder binder = gallery.getLoader().binderOf(data);
            if (binder != null) {
                binder.onBindViewHolder(holder, data);
                return;
            }
            final ImageView image = (ImageView) holder.itemView;
            if (data.getPreviewUri() != null) {
                Glide.with(getContext()).load(data.getPreviewUri()).into(image);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTap(v, data, position);
                }
            });
            image.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    for (SDPLongClickPlugin plugin : gallery.getLoader().getPlugins()) {
                        plugin.show(image, data);
                    }
                    return !gallery.getLoader().getPlugins().isEmpty();
                }
            });
        }
    }
}
