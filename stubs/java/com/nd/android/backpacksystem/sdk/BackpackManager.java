// Stand-in for the maker's backpack SDK (not served by any registry): the entry point to its
// services.
package com.nd.android.backpacksystem.sdk;

import com.nd.android.backpacksystem.sdk.dao.ConfigsDao;
import com.nd.android.backpacksystem.sdk.service.FlowerService;
import com.nd.android.backpacksystem.sdk.service.ItemService;

public final class BackpackManager {
    private static final BackpackManager INSTANCE = new BackpackManager();
    private final ItemService itemService = new ItemService();
    private final FlowerService flowerService = new FlowerService();
    private final ConfigsDao configsService = new ConfigsDao();

    private BackpackManager() {
    }

    public static BackpackManager getInstance() {
        return INSTANCE;
    }

    public ItemService getItemService() {
        return itemService;
    }

    public FlowerService getFlowerService() {
        return flowerService;
    }

    public ConfigsDao getConfigsService() {
        return configsService;
    }
}
