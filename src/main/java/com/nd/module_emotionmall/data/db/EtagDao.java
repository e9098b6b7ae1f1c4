/*
 * Reads and writes cached HTTP responses with their ETag in the emotion_etag table. Rows are
 * looked up by CachedResponse.joinKey of user id and url. Each method opens the shared database
 * through DatabaseManager and closes it in finally. Failures are printed and swallowed, so
 * loadEtag returns null exactly as for a missing row, and saveEtag stores nothing.
 */
package com.nd.module_emotionmall.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotionmall.cache.CachedResponse;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

/**
 * Http 请求 响应的Etag
 */

public class EtagDao {

    public static CachedResponse loadEtag(Context context, String url, String uid) {
        SQLiteDatabase db = DatabaseManager.getInstance().open(context);
        String selection = "id=?";
        String[] selectArgs = new String[]{CachedResponse.joinKey(uid, url)};
        Cursor cursor = null;
        try {
            cursor = PlutoSqliteInstrumentation.query(db, "emotion_etag", null, selection, selectArgs, null, null, null);
            // id is the primary key, so at most one row matches. It is returned at once, and the
            // finally block still closes the cursor and the database.
            while (cursor.moveToNext()) {
                CachedResponse result = new CachedResponse();
                result.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                result.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
                result.setContent(cursor.getString(cursor.getColumnIndex("response")));
                result.setUserId(cursor.getString(cursor.getColumnIndex("uid")));
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
            DatabaseManager.getInstance().close();
        }
        return null;
    }

    public static void saveEtag(Context context, CachedResponse result) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().open(context);
            ContentValues values = new ContentValues();
            values.put("url", result.getUrl());
            values.put("etag", result.getEtag());
            values.put("response", result.getContent());
            values.put("uid", result.getUserId());
            values.put("id", result.cacheKey());
            // replace overwrites any existing row with the same id instead of failing on the key,
            // so saving twice keeps one row.
            PlutoSqliteInstrumentation.replace(db, "emotion_etag", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().close();
        }
    }


}
