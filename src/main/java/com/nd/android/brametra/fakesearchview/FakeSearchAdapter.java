/*
 * Adapter for a filterable list whose filter rebuilds the shown list from a snapshot taken at
 * construction. performFiltering matches each snapshot item with SearchItem.match, and
 * publishResults rewrites the caller's list in place and notifies observers. Items added to the
 * caller's list after construction are lost on the next filter run.
 */
package com.nd.android.brametra.fakesearchview;

import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public abstract class FakeSearchAdapter<T extends SearchItem> extends BaseAdapter implements Filterable {
    private final Filter filter = new FakeSearchFilter();

    protected final List<T> items;
    /**
     * Snapshot of the starting items; every filter pass reads from it, never from items.
     */
    private final List<T> shallowCopy;

    public FakeSearchAdapter(List<T> items){
        this.items = items;
        shallowCopy = new ArrayList<T>(items);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id.
        return Long.MIN_VALUE;
    }

    class FakeSearchFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query restores the full snapshot.
            if(TextUtils.isEmpty(constraint)){
                filterResults.values = shallowCopy;
                filterResults.count = shallowCopy.size();
            }else{
                List<SearchItem> searchedList = new ArrayList<SearchItem>();
                for(SearchItem item : shallowCopy){
                    if(item.match(constraint))
                        searchedList.add(item);
                }
                filterResults.count = searchedList.size();
                filterResults.values = searchedList;
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The list is cleared first, so zero results leave it empty and the data is reported
            // invalidated rather than changed.
            items.clear();
            if(results.count == 0)
                notifyDataSetInvalidated();
            else{
                items.addAll((List<T>)results.values);
                notifyDataSetChanged();
            }
        }
    };


}
