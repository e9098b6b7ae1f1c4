package com.nd.im.friend.ui.util;

import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;

/** Menu helpers of the friend pages. */
public final class FriendInnerUtil {
    private FriendInnerUtil() {
    }

    public static void setMenuIconFromSkin(MenuItem item, int drawableRes) {
        if (item != null) {
            item.setIcon(drawableRes);
        }
    }

    /** While the search opens in the bar, the menu's other items hide; they come back when it closes. */
    public static OnActionExpandListenerCompat getDismissAllMenuItemListener(Menu menu) {
        return new OnActionExpandListenerCompat(menu);
    }

    public static class OnActionExpandListenerCompat implements MenuItemCompat.OnActionExpandListener {
        private final Menu mMenu;

        OnActionExpandListenerCompat(Menu menu) {
            mMenu = menu;
        }

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            showOthers(item, false);
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            showOthers(item, true);
            return true;
        }

        private void showOthers(MenuItem item, boolean visible) {
            for (int i = 0; i < mMenu.size(); i++) {
                if (mMenu.getItem(i) != item) {
                    mMenu.getItem(i).setVisible(visible);
                }
            }
        }
    }
}
