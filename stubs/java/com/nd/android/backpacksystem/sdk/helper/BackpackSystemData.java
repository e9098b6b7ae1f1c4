// Stand-in for the maker's backpack SDK (not served by any registry): the kinds of items, asked from the backpack server once
// each (GET {backpack}/item_types/{id}).
package com.nd.android.backpacksystem.sdk.helper;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum BackpackSystemData {
    INSTANCE;

    private final Map<Integer, ItemType> itemTypes = new ConcurrentHashMap<>();

    /** The kind, or null when the server has none of that id or can't be reached. */
    public ItemType getItemType(int id) {
        ItemType type = itemTypes.get(id);
        if (type == null) {
            try {
                type = new ClientResource(BackpackSdkConfig.getEnvironmentUrl() + "/item_types/" + id).get(ItemType.class);
            } catch (ResourceException e) {
                return null;
            }
            if (type != null) {
                itemTypes.put(id, type);
            }
        }
        return type;
    }
}
