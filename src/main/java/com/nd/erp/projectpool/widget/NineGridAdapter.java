package com.nd.erp.projectpool.widget;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The pictures of a nine-picture grid: how many, each one's address, and the view that shows it.
 */
public abstract class NineGridAdapter {
    protected Context context;
    protected List list;

    public NineGridAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getCount();

    public abstract String getUrl(int position);

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View view);
}
