// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves.
package com.nd.sdp.android.ele.common.ui.common;

import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;

import java.util.List;

public interface OnSortFilterChangedListener {
    void onSortFilterChanged(SortResult sortResult, List<SingleFilterResult> filterResults);
}
