// Stand-in for the maker's drop-down menu widget (com.nd.sdp.android.common.ui.dropMenu), which no registry serves:
// a menu item with its text, icon and badge, and a value of the caller's.
package com.nd.sdp.android.common.ui.dropMenu;

import com.nd.sdp.android.common.ui.badge.IBadgeData;
import com.nd.sdp.android.common.ui.dropMenu.base.IDropMenuDataItem;

public class MenuDataItem<T> implements IDropMenuDataItem {
    private final String text;
    private final int iconResId;
    private IBadgeData badgeData;

    public MenuDataItem(String text, int iconResId) {
        this.text = text;
        this.iconResId = iconResId;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public IBadgeData getBadgeData() {
        return badgeData;
    }

    public void setBadgeData(IBadgeData badgeData) {
        this.badgeData = badgeData;
    }
}
