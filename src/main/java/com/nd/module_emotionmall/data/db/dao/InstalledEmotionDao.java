/*
 * Queries and changes rows of t_Installed_emotion, the per-user, per-environment list of installed
 * emotion packages, using the database handed out by SmileyDatabaseAccess. Each method that
 * touches the table opens the database and calls closeDatabase in a finally block. Writes run in a
 * transaction that commits only if no SQLiteException was thrown. All methods are static
 * synchronized on the class, so calls from different threads run one at a time. SQLite errors are
 * logged and turned into fallback results: 0 or -1 for counts, false for delete, and null for
 * reads.
 */
package com.nd.module_emotionmall.data.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.module_emotionmall.util.UuidUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public final class InstalledEmotionDao extends SmileyDatabaseAccess {

    /**
     * Counts one user's rows in one environment by fetching them all and reading the cursor size.
     * A failed query gives 0, the same as an empty table.
     */
    public static synchronized int getInstalledCount(Context context, long uid, String env) {
        SQLiteDatabase db = openDatabase(context);
        Cursor cursor = null;
        try {
            cursor = PlutoSqliteInstrumentation.query(db, "t_Installed_emotion", null, "_uid=? AND _env=?",
                    new String[] {String.valueOf(uid), env}, null, null, null);
            return cursor.getCount();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "getAllInstalledEmotionCount: ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
            closeDatabase();
        }
        return 0;
    }

    /**
     * Counts rows with this package id in one environment across all users. Unlike
     * getInstalledCount, a failed query returns -1, so callers can tell an error from zero.
     */
    public static synchronized int getCountByPkgId(Context context, String pkgId, String env) {
        SQLiteDatabase db = openDatabase(context);
        Cursor cursor = null;
        try {
            cursor = PlutoSqliteInstrumentation.query(db, "t_Installed_emotion", null, InstalledEmotionTable.PKG_ID
                    + "=? AND _env=?", new String[]{pkgId, env}, null, null, null);
            return cursor.getCount();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "getEmotionRelevanceCountByPkgId: ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }

            closeDatabase();
        }
        return -1;
    }

    /**
     * Maps the cursor's current row to a record, looking up columns by name. getColumnIndexOrThrow
     * throws IllegalArgumentException when a column is absent. Returns null for a null or closed
     * cursor.
     */
    private static synchronized InstalledEmotionRecord readRecord(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        long _created = cursor.getLong(cursor.getColumnIndexOrThrow("_create_time"));
        long _modified = cursor.getLong(cursor.getColumnIndexOrThrow("_modify_time"));
        String env = cursor.getString(cursor.getColumnIndexOrThrow("_env"));
        String id = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.PKG_ID));
        String categoryId = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.CATEGORY_ID));
        String path = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionTable.PATH));
        int position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
        InstalledEmotionRecord model = new InstalledEmotionRecord();
        model.id = id;
        model.categoryId = categoryId;
        model.createTime = _created;
        model.modifyTime = _modified;
        model.env = env;
        model.path = path;
        model.position = position;
        return model;
    }

    /**
     * Changes only the position and modify time of one user's package in one environment. An empty
     * pkgId or a uid of 0 returns without opening the database.
     */
    public static synchronized void updatePosition(Context context, String pkgId, int position, long uid, String env) {
        if (TextUtils.isEmpty(pkgId) || uid == 0) {
            return;
        }
        SQLiteDatabase db = openDatabase(context);
        ContentValues values = new ContentValues();
        long moidfy = System.currentTimeMillis();
        values.put("_modify_time", moidfy);
        values.put("position", position);
        // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // change back.
        db.beginTransaction();
        try {
            PlutoSqliteInstrumentation.update(db, "t_Installed_emotion", values, InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{pkgId, String.valueOf(uid), env});
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "updateInstalledEmotionPosition: ", e);
        } finally {
            db.endTransaction();
            closeDatabase();
        }
    }

    /**
     * Upserts one installed package. Optional fields are written only when supplied, so an empty
     * version, categoryId or path, or a negative position, leaves the stored value alone on
     * update. For example, position 3 with an empty path sets the position and modify time but
     * keeps the old path.
     */
    public static synchronized void insertOrUpdate(Context context, String pkgId, String categoryId, String version, String path, int position, long uid, String env) {
        if (TextUtils.isEmpty(pkgId) || uid == 0) {
            return;
        }
        SQLiteDatabase db = openDatabase(context);
        ContentValues values = new ContentValues();
        values.put(InstalledEmotionTable.PKG_ID, pkgId);

        if (!TextUtils.isEmpty(version)) {
            values.put(InstalledEmotionTable.VERSION, version);
        }

        if (!TextUtils.isEmpty(categoryId)) {
            values.put(InstalledEmotionTable.CATEGORY_ID, categoryId);
        }

        if (!TextUtils.isEmpty(path)) {
            values.put(InstalledEmotionTable.PATH, path);
        }

        if (position >= 0) {
            values.put("position", position);
        }
        values.put("_uid", uid);
        // With a null env, _env is not written, so an inserted row has no environment value.
        if (env != null) {
            values.put("_env", env);
        }
        long modify = System.currentTimeMillis();
        values.put("_modify_time", modify);
        db.beginTransaction();
        try {
            // The update and the fallback insert share one transaction, so a failure in either
            // rolls back both.
            int updated = PlutoSqliteInstrumentation.update(db, "t_Installed_emotion", values, InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{pkgId, String.valueOf(uid), env});
            // No row was updated, so none exists for this key. Add a fresh UUID and a create time
            // equal to the modify time, then insert.
            if (updated <= 0) {
                values.put("_id", UuidUtils.generateUuid());
                values.put("_create_time", modify);
                PlutoSqliteInstrumentation.insert(db, "t_Installed_emotion", null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "insertOrUpdateInstalledEmotion: ", e);
        } finally {
            db.endTransaction();
            closeDatabase();
        }
    }




    /**
     * -1 fails the position >= 0 check, so the position column is neither written nor reset.
     */
    public static synchronized void insertOrUpdateWithoutPosition(Context context, String pkgId, String categoryId, String version, String path, long uid, String env) {
        InstalledEmotionDao.insertOrUpdate(context, pkgId, categoryId,version, path, -1, uid, env);
    }

    /**
     * Returns true when at least one row was deleted. It returns false for an empty pkgId, a uid
     * of 0, no matching row, or an SQLite error.
     */
    public static synchronized boolean deleteInstalled(Context context, String pkgId, long uid, String env) {
        boolean res = false;
        if (TextUtils.isEmpty(pkgId) || uid == 0) {
            return res;

        }
        SQLiteDatabase db = openDatabase(context);
        try {
            db.beginTransaction();
            int affectRow = PlutoSqliteInstrumentation.delete(db, "t_Installed_emotion", InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{pkgId, String.valueOf(uid), env});
            if (affectRow > 0) {
                res = true;
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "deleteInstalledEmotion: ", e);
        } finally {
            db.endTransaction();
            closeDatabase();
        }
        return res;
    }

    /**
     * Returns the first matching row as a record. It returns null when pkgId is empty, uid is 0,
     * nothing matches or the query fails.
     */
    public static synchronized InstalledEmotionRecord getInstalled(Context context, String pkgId, long uid, String env) {
        if (TextUtils.isEmpty(pkgId) || uid == 0) {
            return null;
        }
        SQLiteDatabase db = openDatabase(context);
        Cursor cursor = null;
        InstalledEmotionRecord model = null;
        try {
            cursor = PlutoSqliteInstrumentation.query(db, "t_Installed_emotion", null, InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{pkgId, String.valueOf(uid), env}, null, null, null);
            if (cursor.moveToFirst()) {
                model = readRecord(cursor);
            }
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "getInstalledEmotion: ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
            closeDatabase();
        }
        return model;
    }

    /**
     * Returns all rows of one category for a user and environment. The result is null, not an
     * empty list, when uid is 0, no row matches or the query fails, so callers must check for
     * null.
     */
    public static synchronized List<InstalledEmotionRecord> getInstalledByCategory(Context context, String categoryId, long uid, String env) {
        if (uid == 0) {
            return null;
        }
        SQLiteDatabase db = openDatabase(context);
        Cursor cursor = null;
        List<InstalledEmotionRecord> list = null;
        try {
            cursor = PlutoSqliteInstrumentation.query(db, "t_Installed_emotion", null, InstalledEmotionTable.CATEGORY_ID + "=? AND _uid=? AND _env=?",
                    new String[]{categoryId, String.valueOf(uid), env}, null, null, null);
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    InstalledEmotionRecord model = readRecord(cursor);
                    // The cursor is open throughout this loop, so readRecord does not return null
                    // here.
                    if (model != null) {
                        list.add(model);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "getInstalledEmotionByCategory: ", e);
            // Discard rows read before the error so that a partial list is never returned.
            list = null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
            closeDatabase();
        }
        return list;
    }
}
