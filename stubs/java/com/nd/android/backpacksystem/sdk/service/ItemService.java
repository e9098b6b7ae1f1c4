// Stand-in for the maker's backpack SDK (not served by any registry): reads the user's items from
// the backpack server (GET {backpack_url}/items/{id}, and a type's items).
package com.nd.android.backpacksystem.sdk.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.List;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ItemService {

    /**
     * @return the item, or null when the backpack holds none of it
     */
    public Item getItem(int itemId) throws DaoException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    BackpackSdkConfig.getEnvironmentUrl() + "/items/" + itemId).openConnection();
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new DaoException(code, "backpack server answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new ObjectMapper().readValue(in, Item.class);
            }
        } catch (IOException e) {
            throw new DaoException(-1, e.getMessage());
        }
    }

    /**
     * @param refresh true to ask the server rather than a cache; this stand-in always asks
     */
    public int getItemCountById(int itemId, boolean refresh) throws DaoException {
        Item item = getItem(itemId);
        return item == null ? 0 : item.getAmount();
    }

    /** The user's items of a type (GET {backpack}/items?item_type=&offset=&limit=, {"items":[…]}). */
    public List<Item> getItemList(int itemType, int offset, int limit) throws DaoException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BackpackSdkConfig.getEnvironmentUrl()
                    + "/items?item_type=" + itemType + "&offset=" + offset + "&limit=" + limit).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new DaoException(connection.getResponseCode(), "backpack server answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ObjectMapper mapper = new ObjectMapper();
                return mapper.readValue(mapper.readTree(in).get("items").traverse(),
                        mapper.getTypeFactory().constructCollectionType(List.class, Item.class));
            }
        } catch (IOException e) {
            throw new DaoException(-1, e.getMessage());
        }
    }
}
