package com.nd.erp.todo.view.widget;

import android.content.Context;

import java.util.List;

/**
 * The pictures of a to-do's nine-picture grid; a picture's id is its place in the grid.
 */
public abstract class NineGridAdapter extends com.nd.erp.projectpool.widget.NineGridAdapter {

    public NineGridAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
