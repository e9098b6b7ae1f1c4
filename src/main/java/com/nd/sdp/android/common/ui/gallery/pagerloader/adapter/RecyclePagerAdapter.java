package com.nd.sdp.android.common.ui.gallery.pagerloader.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter whose pages are view holders; the holder of a page that is shown can be asked for.
 */
public abstract class RecyclePagerAdapter<VH extends RecyclePagerAdapter.ViewHolder> extends PagerAdapter {

    public static class ViewHolder {
        public final View itemView;
        protected int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getPosition() {
            return position;
        }

        /** The pager is being scrolled away from this page. */
        public void onScroll() {
        }
    }

    private final SparseArray<VH> holders = new SparseArray<>();

    protected abstract VH onCreateViewHolder(ViewGroup container, int position);

    protected abstract void onBindViewHolder(VH holder, int position);

    /** A page that left the pager. */
    protected void onRecycleViewHolder(VH holder) {
    }

    public VH getViewHolder(int position) {
        return holders.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VH holder = onCreateViewHolder(container, position);
        holder.position = position;
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        holders.put(position, holder);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((ViewHolder) object).itemView);
        holders.remove(position);
        onRecycleViewHolder((VH) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ViewHolder) object).itemView == view;
    }
}
