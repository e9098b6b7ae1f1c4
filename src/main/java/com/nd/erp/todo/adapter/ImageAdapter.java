/*
 * Supplies image cells for a nine-grid layout, treating each list element as an image URL string
 * that is loaded through Monet with a placeholder drawable.
 */
package com.nd.erp.todo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.erp.todo.R;
import com.nd.erp.todo.view.widget.NineGridAdapter;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.List;

public class ImageAdapter extends NineGridAdapter {
    public ImageAdapter(Context ct, List list) {
        super(ct, list);
    }

    /**
     * A null list yields no cells.
     */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getUrl(int position) {
        return (String) list.get(position);
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    /**
     * Reuses convertView only when it is an ImageView, otherwise creates a new one. A non-empty
     * URL is stored as the view's tag so it can be read back from the cell later.
     */
    @Override
    public View getView(int position, View convertView) {
        ImageView iv;
        if (convertView != null && convertView instanceof ImageView) {
            iv = (ImageView) convertView;
        } else {
            iv = new ImageView(context);
        }
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        String url = getUrl(position);
        Monet.with(context).load(getUrl(position))
                .placeHolder(R.drawable.erp_todo_bottom_picture_normal)
                .into(iv);
        if (!TextUtils.isEmpty(url)) {
            iv.setTag(url);
        }

        return iv;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
