package com.nd.sdp.android.common.search_widget.section;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sections, one after the other. Section i's header and footer have the view types 2i+1 and 2i+2, its
 * items (i+1) x 10000 plus their own type.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPES = 10000;

    private final List<StatelessSection> mSections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        mSections.add(section);
        notifyDataSetChanged();
    }

    public void removeAllSections() {
        mSections.clear();
        notifyDataSetChanged();
    }

    public List<StatelessSection> getSections() {
        return mSections;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : mSections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            StatelessSection section = mSections.get(i);
            int total = section.getSectionItemsTotal();
            if (position < total) {
                if (section.hasHeader) {
                    if (position == 0) {
                        return 2 * i + 1;
                    }
                    position--;
                }
                if (position < section.getContentItemsTotal()) {
                    return section.getSectionItemType(position, (i + 1) * ITEM_TYPES);
                }
                return 2 * i + 2;
            }
            position -= total;
        }
        throw new IndexOutOfBoundsException("no item at " + position);
    }

    private StatelessSection sectionOfType(int viewType) {
        return mSections.get(viewType < ITEM_TYPES ? (viewType - 1) / 2 : viewType / ITEM_TYPES - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sectionOfType(viewType);
        if (viewType >= ITEM_TYPES) {
            return section.getItemViewHolder(parent, viewType);
        }
        boolean header = viewType % 2 == 1;
        int layout = header ? section.headerResourceId : section.footerResourceId;
        android.view.View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getFooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : mSections) {
            int total = section.getSectionItemsTotal();
            if (position < total) {
                if (section.hasHeader) {
                    if (position == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    position--;
                }
                if (position < section.getContentItemsTotal()) {
                    section.onBindItemViewHolder(holder, position);
                } else {
                    section.onBindFooterViewHolder(holder);
                }
                return;
            }
            position -= total;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        if (viewType > 0 && sectionOfTypeExists(viewType)) {
            sectionOfType(viewType).onViewRecycled(holder);
        }
    }

    private boolean sectionOfTypeExists(int viewType) {
        int index = viewType < ITEM_TYPES ? (viewType - 1) / 2 : viewType / ITEM_TYPES - 1;
        return index < mSections.size();
    }
}
