/*
 * Sorts dentries with a larger getIsDir value first: lhs 1 and rhs 0 gives -(1 - 0) = -1, so lhs
 * comes first.
 */
package com.nd.android.sdp.netdisk.ui.comparator;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.Comparator;

public class DirFileComparator implements Comparator<NetDiskDentry> {
    @Override
    public int compare(NetDiskDentry lhs, NetDiskDentry rhs) {
        return -(lhs.getIsDir() - rhs.getIsDir());
    }
}
