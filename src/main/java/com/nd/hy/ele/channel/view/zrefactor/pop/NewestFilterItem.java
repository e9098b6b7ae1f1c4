package com.nd.hy.ele.channel.view.zrefactor.pop;

import android.content.Context;

import com.nd.hy.ele.channel.R;

/** The filter item "Newest" (order: newest first). */
public class NewestFilterItem implements IItemClickItem {
    public static final String TAG = "newest";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.el_channel_filter_newest);
    }
}
