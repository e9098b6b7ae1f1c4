// Stand-in for the maker's backpack SDK (not served by any registry): the item type of flowers, which the backpack
// server names (GET {backpack}/flowers/item_type, {"item_type":n}) and the device keeps once it is known.
package com.nd.android.backpacksystem.sdk.util;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.smartcan.frame.exception.DaoException;

public final class ConstDefine {
    private static final String PREFERENCES = "backpack_sdk";
    private static final String KEY_FLOWER_ITEM_TYPE = "flower_item_type";

    private ConstDefine() {
    }

    /** The flower item type, asked from the server while the device doesn't know it (0 when it can't be had). */
    public static int getFlowerItemType(Context context) {
        int itemType = getFlowerItemTypeFromLocal(context);
        if (itemType > 0) {
            return itemType;
        }
        try {
            itemType = BackpackManager.getInstance().getFlowerService().getFlowerItemType();
        } catch (DaoException e) {
            return 0;
        }
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(KEY_FLOWER_ITEM_TYPE, itemType).apply();
        return itemType;
    }

    /** The flower item type that the device knows, 0 before it was asked. */
    public static int getFlowerItemTypeFromLocal(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY_FLOWER_ITEM_TYPE, 0);
    }
}
