package com.nd.hy.ele.channel.view.zrefactor.pop;

import android.content.Context;

/** An item of a filter menu of the channel's lists: its tag and its label. */
public interface IItemClickItem {
    String getTag();

    String getLable(Context context);
}
