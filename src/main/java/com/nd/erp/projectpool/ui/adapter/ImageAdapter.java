/*
 * Feeds a nine-grid widget with image cells whose items are URL strings. Each cell is an
 * ImageView, reused when the grid passes one back. It is cropped to fill, loaded asynchronously
 * with a placeholder, and tagged with its URL.
 */
package com.nd.erp.projectpool.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.widget.NineGridAdapter;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.List;

public class ImageAdapter extends NineGridAdapter {

    public ImageAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public String getUrl(int position) {
        // Casts the item to String, so every list entry must be a String or a ClassCastException
        // is thrown.
        return (String) list.get(position);
    }

    @Override
    public Object getItem(int position) {
        return null == list ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view) {
        // A passed view that is not an ImageView is discarded and a fresh one is made.
        if ((view == null) || !(view instanceof ImageView)) {
            view = new ImageView(context);
        }

        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ImageView) view).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

        String url = getUrl(position);

        // The placeholder drawable shows until the load completes.
        Monet.with(context).load(getUrl(position))
                .placeHolder(R.drawable.erp_todo_project_pool_bottom_picture_normal)
                .into(((ImageView) view));

        // A null or empty URL leaves the existing tag in place, so a reused view can still carry
        // an earlier cell's URL.
        if (!TextUtils.isEmpty(url)) {
            view.setTag(url);
        }

        return view;
    }

}
