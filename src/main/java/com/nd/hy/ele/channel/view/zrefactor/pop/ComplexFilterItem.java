package com.nd.hy.ele.channel.view.zrefactor.pop;

import android.content.Context;

import com.nd.hy.ele.channel.R;

/** The filter item "Overall" (order: overall). */
public class ComplexFilterItem implements IItemClickItem {
    public static final String TAG = "complex";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.el_channel_filter_complex);
    }
}
