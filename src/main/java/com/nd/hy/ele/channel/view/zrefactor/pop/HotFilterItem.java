package com.nd.hy.ele.channel.view.zrefactor.pop;

import android.content.Context;

import com.nd.hy.ele.channel.R;

/** The filter item "Most popular" (order: most popular first). */
public class HotFilterItem implements IItemClickItem {
    public static final String TAG = "hot";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.el_channel_filter_hot);
    }
}
