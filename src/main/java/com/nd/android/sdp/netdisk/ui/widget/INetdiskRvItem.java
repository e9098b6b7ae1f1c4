package com.nd.android.sdp.netdisk.ui.widget;

import android.view.View;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

/**
 * A row of a netdisk result list: the entry it shows (with the keyword to mark) and what a tap on it opens.
 */
public interface INetdiskRvItem {
    void setData(NetDiskDentry dentry, String keyword);

    NetDiskDentry getData();

    void setClickListener(View target);
}
