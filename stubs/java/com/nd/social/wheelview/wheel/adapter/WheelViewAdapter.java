// Stand-in for the maker's wheel-view library (com.nd.social.wheelview), which no registry serves: the items of a
// WheelView; an adapter may give each item's view (none: the wheel shows the item's text).
package com.nd.social.wheelview.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    default View getItem(int index, View convertView, ViewGroup parent) {
        return null;
    }

    default void registerDataSetObserver(DataSetObserver observer) {
    }

    default void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
