/*
 * Binds AMap PoiItem results to selectable rows with a title, a combined area and snippet line,
 * and a check icon on the one row whose position equals selectedIndex. Rows are recycled through a
 * ViewHolder in the view tag, and each row's content description carries the checked or unchecked
 * label followed by its text. Changing the selection refreshes the list, while setPoiItems only
 * stores the new list.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.nd.social.lbs.R;

import java.util.List;

public class PoiSearchAdapter extends BaseAdapter {

    private List<PoiItem> poiItems;
    private String query;
    private Context context;
    /**
     * Defaults to 0, so the first row shows as checked until setSelectedIndex is called; a value
     * outside the list checks no row.
     */
    private int selectedIndex;

    public PoiSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return poiItems == null ? 0 : poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView nameView;
        TextView addressView;
        ImageView checkedIcon;

        public ViewHolder() {
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New rows are inflated with no parent and three child views are cached; recycled rows
        // reuse the cached holder.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.lbs_map_searcher_item, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name_map_seacher);
            viewHolder.addressView = (TextView) view.findViewById(R.id.tv_addr_map_seacher);
            viewHolder.checkedIcon = (ImageView) view.findViewById(R.id.iv_map_selected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        PoiItem item = poiItems.get(position);
        viewHolder.nameView.setText(item.getTitle());
        viewHolder.addressView.setText(item.getAdName() + item.getSnippet());

        // Both branches set visibility because a recycled row may still show the icon from an
        // earlier position.
        if (position == selectedIndex)
            viewHolder.checkedIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.checkedIcon.setVisibility(View.GONE);
        // Example: for selectedIndex 2, row 2's description starts with the checked label and the
        // others with the unchecked label, then title, area name and snippet with no separators.
        StringBuffer sb=new StringBuffer(position==selectedIndex?context.getString(R.string.lbs_read_checked):context.getString(R.string.lbs_read_unchecked));
        sb.append(item.getTitle()).append(item.getAdName()).append(item.getSnippet());
        view.setContentDescription(sb);
        return view;
    }

    public void setPoiItems(List<PoiItem> poiItems) {
        // Unlike setSelectedIndex, this does not notify the list.
        this.poiItems = poiItems;
    }

    public List<PoiItem> getPoiItems() {
        return poiItems;
    }


    public void setQuery(String query) {
        this.query = query;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Notifies right away so the check icon and descriptions are redrawn for the new
        // selection.
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

}
