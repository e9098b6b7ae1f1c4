/*
 * Sorts dentries by update time, oldest first when built with true and newest first otherwise.
 */
package com.nd.android.sdp.netdisk.ui.comparator;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.Comparator;

public class TimeComparator implements Comparator<NetDiskDentry> {
    private boolean mSortOrder;

    public TimeComparator(boolean order) {
        mSortOrder = order;
    }

    @Override
    public int compare(NetDiskDentry lhs, NetDiskDentry rhs) {
        long reseult;
        if (mSortOrder) {
            reseult = lhs.getUpdateTime() - rhs.getUpdateTime();
        } else {
            reseult = rhs.getUpdateTime() - lhs.getUpdateTime();
        }
        // Reduces the long difference to its sign because a cast to int could drop or flip it;
        // 5000 against 2000 ascending gives 3000, hence 1.
        return reseult == 0 ? 0 : (reseult > 0 ? 1 : -1);
    }
}
