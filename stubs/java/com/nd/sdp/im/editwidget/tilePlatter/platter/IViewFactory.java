// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): makes the view that shows a tile.
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;
import android.view.View;

public interface IViewFactory<T> {
    int getViewTypeCount();

    View getViewByType(T tile, Context context);

    int getViewType(T tile);
}
