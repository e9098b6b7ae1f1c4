package com.nd.sdp.android.common.search_widget.section;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A section of a sectioned list (SectionedRecyclerViewAdapter): an optional header and footer, inflated from their
 * layouts, around its items. Each item's view type is the section's offset plus the item's own type.
 */
public abstract class StatelessSection {
    protected int headerResourceId;
    protected int footerResourceId;
    protected boolean hasHeader;
    protected boolean hasFooter;

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** The view type of the item at the position, given the offset of the section's types. */
    public int getSectionItemType(int position, int offset) {
        return offset;
    }

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    /** The rows that the section takes in the list: its items, header and footer. */
    public final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }
}
