package com.nd.sdp.android.safetycompliance.sdk.contentlib.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the request's catalog filter: {"items":[{"ids":[…]},…]}. */
public class ModelUtils {
    /** Every catalog id of the filter, in order; none for an empty or unreadable filter. */
    public static List<String> getCatalogAllIds(String catalogString) {
        List<String> ids = new ArrayList<>();
        if (TextUtils.isEmpty(catalogString)) {
            return ids;
        }
        try {
            JSONArray items = new JSONObject(catalogString).optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONArray itemIds = items.getJSONObject(i).optJSONArray("ids");
                for (int j = 0; itemIds != null && j < itemIds.length(); j++) {
                    ids.add(itemIds.getString(j));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }
}
