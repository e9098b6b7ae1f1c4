// Stand-in for the maker's drop-down menu widget (com.nd.sdp.android.common.ui.dropMenu), which no registry serves:
// the menu that an adapter's items belong to, told when one is clicked.
package com.nd.sdp.android.common.ui.dropMenu.list;

import com.nd.sdp.android.common.ui.dropMenu.base.IDropMenuDataItem;

public interface IListMenu {
    void notifyItemClick(IDropMenuDataItem item, int position);
}
