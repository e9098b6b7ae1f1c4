/*
 * Binds a list of AMap PoiItem search results to rows showing each place's title and a combined
 * area and snippet line, using the lbs_search_item_view layout. Rows are recycled through a
 * ViewHolder stored in the view tag. setPoiItems only stores the list, so the caller must notify
 * the adapter itself; the query string is stored and exposed but rows do not use it.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.nd.social.lbs.R;

import java.util.List;

public class PoiListAdapter extends BaseAdapter {

    private List<PoiItem> poiItems;
    private String query;
    private Context context;

    public PoiListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list means no rows.
        return poiItems == null ? 0 : poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check here; the list only calls this for positions below getCount, which is zero
        // while poiItems is null.
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView nameView;
        TextView addressView;

        public ViewHolder() {
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated with no parent and its text views are cached in the tag; a
        // recycled row takes its holder back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.lbs_search_item_view, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.addressView = (TextView) view.findViewById(R.id.tv_addr);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        PoiItem item = poiItems.get(position);
        viewHolder.nameView.setText(item.getTitle());
        // Area name and snippet are joined with no separator.
        viewHolder.addressView.setText(item.getAdName() + item.getSnippet());
        return view;
    }

    public void setPoiItems(List<PoiItem> poiItems) {
        // The list is stored by reference and no change is announced, so notifyDataSetChanged must
        // follow when it changes.
        this.poiItems = poiItems;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public List<PoiItem> getPoiItems() {
        return poiItems;
    }

}
