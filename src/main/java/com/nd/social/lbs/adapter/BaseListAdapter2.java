/*
 * Abstract base for list adapters that hold an optional list of items and an inflater taken from
 * the context given to the constructor. Subclasses fill items and supply getView; the base class
 * handles counting, lookup and clearing.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter2<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    
    public BaseListAdapter2(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    
    @Override
    public int getCount() {
        // A list that was never set counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Returns null for a missing or empty list or a negative position; a position past the end
        // still reaches List.get.
        if (items != null && items.size() > 0 && position >= 0) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The item id is the row position.
        return items != null ? position : 0;
    }
    
    public void clearItems() {
        // Clears and notifies only when there is something to remove, so an empty list does not
        // trigger a redraw.
        if (items != null && !items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
    }
}
