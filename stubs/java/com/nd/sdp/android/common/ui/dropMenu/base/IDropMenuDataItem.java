// Stand-in for the maker's drop-down menu widget (com.nd.sdp.android.common.ui.dropMenu), which no registry serves:
// an item of a drop-down menu.
package com.nd.sdp.android.common.ui.dropMenu.base;

import com.nd.sdp.android.common.ui.badge.IBadgeData;

public interface IDropMenuDataItem {
    String getText();

    String getIconUrl();

    int getIconResId();

    IBadgeData getBadgeData();
}
