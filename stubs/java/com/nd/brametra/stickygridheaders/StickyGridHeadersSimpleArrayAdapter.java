// Stand-in for StickyGridHeaders (a copy under com.nd.brametra), which no registry serves: an adapter of items of
// the given layouts whose items fall into groups by header id, each group with a header view.
package com.nd.brametra.stickygridheaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class StickyGridHeadersSimpleArrayAdapter<T> extends BaseAdapter {

    public static class HeaderViewHolder {
        public TextView textView;
    }

    public static class ViewHolder {
        public TextView textView;
    }

    private final List<T> items;
    private final LayoutInflater inflater;
    private final int headerResId;
    private final int itemResId;

    public StickyGridHeadersSimpleArrayAdapter(Context context, List<T> items, int headerResId, int itemResId) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.headerResId = headerResId;
        this.itemResId = itemResId;
    }

    /** The group of the item: items with the same id share a header (by default, the first letter of its text). */
    public long getHeaderId(int position) {
        String text = String.valueOf(getItem(position));
        return text.isEmpty() ? 0 : text.charAt(0);
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(headerResId, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder();
            holder.textView = (TextView) (convertView instanceof TextView ? convertView : convertView.findViewById(android.R.id.text1));
            convertView.setTag(holder);
        }
        HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();
        if (holder.textView != null) {
            String text = String.valueOf(getItem(position));
            holder.textView.setText(text.isEmpty() ? "" : text.substring(0, 1));
        }
        return convertView;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemResId, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.textView = (TextView) (convertView instanceof TextView ? convertView : convertView.findViewById(android.R.id.text1));
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder.textView != null) {
            holder.textView.setText(String.valueOf(getItem(position)));
        }
        return convertView;
    }
}
