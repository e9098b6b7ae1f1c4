package com.nd.module_im.common.widget.pinnedListView;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

/**
 * The adapter of a PinnedHeaderListView over a list of items (getOriginalList) in sections: a row shows its section's
 * title where the section begins, and the list's pinned header shows the section of its first visible row, in the
 * header colours that the page sets. The sections come from a SectionIndexer (setSectionIndexer); without one the
 * list has none. doFilter says whether an item matches a search's text.
 */
public abstract class SearchablePinnedHeaderListViewAdapter<T> extends BaseAdapter
        implements SectionIndexer, AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
    private SectionIndexer mSectionIndexer;
    private int mHeaderTextColor;
    private int mHeaderBackgroundColor;

    public abstract List<T> getOriginalList();

    public abstract boolean doFilter(T item, CharSequence constraint);

    public abstract CharSequence getSectionTitle(int sectionIndex);

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        mSectionIndexer = sectionIndexer;
    }

    public void setPinnedHeaderTextColor(int color) {
        mHeaderTextColor = color;
    }

    public void setPinnedHeaderBackgroundColor(int color) {
        mHeaderBackgroundColor = color;
    }

    @Override
    public int getCount() {
        List<T> list = getOriginalList();
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return getOriginalList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return mSectionIndexer == null ? new Object[0] : mSectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mSectionIndexer == null ? -1 : mSectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionIndexer == null ? -1 : mSectionIndexer.getSectionForPosition(position);
    }

    /** Shows the section's title in the row's header where the row begins its section, else hides the header. */
    public void bindSectionHeader(TextView headerView, View dividerView, int position) {
        int section = getSectionForPosition(position);
        boolean first = section >= 0 && getPositionForSection(section) == position;
        if (headerView != null) {
            headerView.setVisibility(first ? View.VISIBLE : View.GONE);
            if (first) {
                headerView.setText(getSectionTitle(section));
            }
        }
        if (dividerView != null) {
            dividerView.setVisibility(first ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean configurePinnedHeader(View header, int position) {
        int section = getSectionForPosition(position);
        if (section < 0) {
            return false;
        }
        TextView title = header instanceof TextView ? (TextView) header : (TextView) header.findViewById(android.R.id.text1);
        if (title != null) {
            title.setText(getSectionTitle(section));
            title.setTextColor(mHeaderTextColor);
        }
        header.setBackgroundColor(mHeaderBackgroundColor);
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }
}
