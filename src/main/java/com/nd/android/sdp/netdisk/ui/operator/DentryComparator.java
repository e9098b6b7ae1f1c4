/*
 * Chains comparators: compare asks each one in the order it was given to the constructor and
 * returns the first nonzero result. Later comparators therefore only break ties left by earlier
 * ones.
 */
package com.nd.android.sdp.netdisk.ui.operator;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.comparator.DirFileComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class DentryComparator implements Comparator<NetDiskDentry> {
    /**
     * ListSortOperator passes this one first, so the directory and file ordering wins over the
     * name or time order.
     */
    public static final Comparator<NetDiskDentry> FILE_AND_DIRCOMPARATOR = new DirFileComparator();

    private List<Comparator<NetDiskDentry>> mComparators = new ArrayList<>();

    public DentryComparator(Comparator<NetDiskDentry>... comps) {
        Collections.addAll(mComparators, comps);
    }

    @Override
    public int compare(NetDiskDentry o1, NetDiskDentry o2) {
        for(Comparator<NetDiskDentry> comp : mComparators) {
            int result = comp.compare(o1, o2);
            if (result != 0) {
                return result;
            }
        }
        // Reached when every comparator ties, or when none were given; the two entries then count
        // as equal.
        return 0;
    }
}
