/*
 * Persists per-user bookmark lists and the last entered URL in shared preferences. All bookmarks
 * share one preference key whose value is a JSON object. That object maps each user key to a
 * Gson-encoded array string, so different users on one device keep separate lists. The user key is
 * the conference service's original uid, or "guest" when that uid is empty. Adding and removing
 * both overwrite the current user's whole list with the list passed in.
 */
package com.nd.rtc.client.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.views.bookmark.BookMark;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkUtils {
    private static final String TAG = BookmarkUtils.class.getSimpleName();
    private static final String BOOKMARK = "bookmark";
    private static Gson mGson = new Gson();
    // 记录上次输入的地址
    public static void putLastInputUrl(Context context, String url) {
        SharePrefUtils.putString(context, getKey(), url);
    }

    public static String getLastInputUrl(Context context) {
        return SharePrefUtils.getString(context, getKey(), "");
    }

    /**
     * 获取书签
     * @param context context
     * @return 书签
     */
    public static List<BookMark> getBookmark(Context context) {
        String bookmark = SharePrefUtils.getString(context, BOOKMARK, "");
        if (TextUtils.isEmpty(bookmark)) {
            return new ArrayList<>();
        }
        try {
            JSONObject jsonObject = new JSONObject(bookmark);
            // getString throws JSONException when the current user has no entry. The catch then
            // returns an empty list.
            String strDataList = jsonObject.getString(getKey());
            List<BookMark> dataList = mGson.fromJson(strDataList, new TypeToken<List<BookMark>>() {}.getType());
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "获取书签失败");
        }
        return new ArrayList<>();
    }

    /**
     * 添加书签
     * @param context context
     * @param markList 书签列表
     */
    public static boolean addBookmark(Context context, List<BookMark> markList) {
        String bookmark = SharePrefUtils.getString(context, BOOKMARK, "");
        try {
            // Empty storage starts a new object, so the first add creates the structure. Entries
            // of other users are kept.
            JSONObject jsonObject = TextUtils.isEmpty(bookmark) ? new JSONObject() : new JSONObject(bookmark);
            jsonObject.put(getKey(), mGson.toJson(markList));
            SharePrefUtils.putString(context, BOOKMARK, jsonObject.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "添加书签失败");
        }
        return false;
    }

    /**
     * 删除书签
     * @param context context
     * @param markList 书签列表
     */
    public static boolean removeBookmark(Context context, List<BookMark> markList) {
        String bookmark = SharePrefUtils.getString(context, BOOKMARK, "");
        try {
            // Empty storage is not handled separately here: new JSONObject("") throws
            // JSONException, so a removal with nothing stored writes nothing and returns false.
            JSONObject jsonObject = new JSONObject(bookmark);
            jsonObject.put(getKey(), mGson.toJson(markList));
            SharePrefUtils.putString(context, BOOKMARK, jsonObject.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "删除书签失败");
        }
        return false;
    }

    private static String getKey() {
        // The uid is read on every call, so reads and writes follow whichever user the service
        // reports at that moment.
        String uid = ConferenceManager.getInstance().getInConferenceService().getOriginalUid();
        return TextUtils.isEmpty(uid) ? "guest" : uid;
    }
}
