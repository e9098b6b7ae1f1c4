// Stand-in for the maker's wheel-view library (com.nd.social.wheelview), which no registry serves: the base of the
// wheel adapters; it tells the wheels that show it when its items change. The look setters are the adapters' own
// business (none by default).
package com.nd.social.wheelview.wheel.adapter;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelAdapter implements WheelViewAdapter {
    private final List<DataSetObserver> observers = new ArrayList<>();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /** Tells the wheels that show this adapter that its items changed. */
    public void notifyDataChangedEvent() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    public void setTextSize(int size) {
    }

    public void setTextColor(int color) {
    }

    public void setSelectedTextColor(int color) {
    }

    public void setItemHeight(int itemHeight) {
    }

    public void setItemResource(int itemResource) {
    }

    public void setCurrentIndex(int index) {
    }
}
