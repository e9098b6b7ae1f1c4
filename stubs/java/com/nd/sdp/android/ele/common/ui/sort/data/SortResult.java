// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves:
// the chosen sort order; the filter views here sort nothing, so it carries no field.
package com.nd.sdp.android.ele.common.ui.sort.data;

public class SortResult {
}
