package com.nd.hy.ele.channel.view.zrefactor.pop;

import android.content.Context;

import com.nd.hy.ele.channel.R;

/** The filter item "Any price" (price: any). */
public class AllPriceFilterItem implements IItemClickItem {
    public static final String TAG = "all_price";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.el_channel_filter_all_price);
    }
}
