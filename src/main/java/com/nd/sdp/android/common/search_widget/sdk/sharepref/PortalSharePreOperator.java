package com.nd.sdp.android.common.search_widget.sdk.sharepref;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last portal got of each code in the preferences of the given uri, for when it can't be got again.
 */
public final class PortalSharePreOperator {

    private PortalSharePreOperator() {
    }

    public static void savePortal(Context context, String uri, SearchPortal portal) {
        try {
            JSONObject json = new JSONObject()
                    .put("portalCode", portal.getPortalCode())
                    .put("keywordStatus", portal.getKeywordStatus())
                    .put("keywordDesc", portal.getKeywordDesc())
                    .put("keywordDefault", portal.getKeywordDefault())
                    .put("suggestStatus", portal.getSuggestStatus())
                    .put("historyStatus", portal.getHistoryStatus())
                    .put("sourceItems", new JSONArray(portal.getSourceItems()));
            context.getSharedPreferences(uri + "_portal", Context.MODE_PRIVATE).edit()
                    .putString(portal.getPortalCode(), json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The portal kept under the code; a code of none throws. */
    public static SearchPortal getPortal(Context context, String uri, String portalCode) throws JSONException {
        String stored = context.getSharedPreferences(uri + "_portal", Context.MODE_PRIVATE).getString(portalCode, null);
        if (stored == null) {
            throw new JSONException("no portal " + portalCode);
        }
        JSONObject json = new JSONObject(stored);
        SearchPortal portal = new SearchPortal();
        portal.setPortalCode(json.optString("portalCode"));
        portal.setKeywordStatus(json.optInt("keywordStatus"));
        portal.setKeywordDesc(json.optString("keywordDesc", null));
        portal.setKeywordDefault(json.optString("keywordDefault", null));
        portal.setSuggestStatus(json.optInt("suggestStatus"));
        portal.setHistoryStatus(json.optInt("historyStatus"));
        List<String> sources = new ArrayList<>();
        JSONArray array = json.optJSONArray("sourceItems");
        for (int i = 0; array != null && i < array.length(); i++) {
            sources.add(array.getString(i));
        }
        portal.setSourceItems(sources);
        return portal;
    }
}
