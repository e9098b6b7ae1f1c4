package com.nd.sdp.android.common.search_widget.sdk.sharepref;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistorys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Keeps each portal's search history in the preferences of the given uri: the latest keyword first, each keyword
 * once, at most ten.
 */
public final class PortalSearchHistoryOperator {
    private static final int MAX_HISTORY = 10;

    private PortalSearchHistoryOperator() {
    }

    private static SharedPreferences preferences(Context context, String uri) {
        return context.getSharedPreferences(uri + "_history", Context.MODE_PRIVATE);
    }

    public static synchronized SearchHistorys getSearchHistory(Context context, String uri, String portalCode) {
        SearchHistorys histories = new SearchHistorys();
        String stored = preferences(context, uri).getString(String.valueOf(portalCode), null);
        if (stored == null) {
            return histories;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                SearchHistory history = new SearchHistory();
                history.setKeyword(item.getString("keyword"));
                history.setTime(item.optLong("time"));
                histories.searchHistories.add(history);
            }
        } catch (JSONException e) {
            histories.searchHistories.clear();
        }
        return histories;
    }

    public static synchronized SearchHistorys appendSearchHistory(Context context, String uri, String portalCode,
                                                                  SearchHistory history) {
        SearchHistorys histories = getSearchHistory(context, uri, portalCode);
        for (Iterator<SearchHistory> it = histories.searchHistories.iterator(); it.hasNext(); ) {
            if (it.next().getKeyword().equals(history.getKeyword())) {
                it.remove();
            }
        }
        histories.searchHistories.add(0, history);
        while (histories.searchHistories.size() > MAX_HISTORY) {
            histories.searchHistories.remove(histories.searchHistories.size() - 1);
        }
        JSONArray array = new JSONArray();
        try {
            for (SearchHistory item : histories.searchHistories) {
                array.put(new JSONObject().put("keyword", item.getKeyword()).put("time", item.getTime()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        preferences(context, uri).edit().putString(String.valueOf(portalCode), array.toString()).apply();
        return histories;
    }

    public static synchronized void deleteSearchHistory(Context context, String uri, String portalCode) {
        preferences(context, uri).edit().remove(String.valueOf(portalCode)).apply();
    }
}
