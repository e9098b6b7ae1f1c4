// Stand-in for the maker's wheel-view library (com.nd.social.wheelview), which no registry serves: the texts that a
// WheelView shows.
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TextWheelAdapter extends AbstractWheelTextAdapter {
    private final List<String> data = new ArrayList<>();

    public TextWheelAdapter(Context context) {
        super(context);
    }

    public void setData(List<String> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    @Override
    public int getItemsCount() {
        return data.size();
    }

    @Override
    public String getItemText(int index) {
        return data.get(index);
    }
}
