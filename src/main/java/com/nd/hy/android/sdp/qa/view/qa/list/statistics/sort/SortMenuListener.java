/*
 * Callback told which sort item, and its list position, the user picked.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort;

import com.nd.hy.android.sdp.qa.constant.sort.SortItem;

public interface SortMenuListener {

    void onSortMenuItemClick(int position, SortItem sortItem);

}
