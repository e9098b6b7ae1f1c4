// Stand-in for the maker's wheel-view library (com.nd.social.wheelview), which no registry serves: an adapter whose
// items are texts.
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;

public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {
    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);
}
