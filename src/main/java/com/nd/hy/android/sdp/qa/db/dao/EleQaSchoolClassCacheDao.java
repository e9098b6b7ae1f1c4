/*
 * Reads and writes one cached school/class record per user in t_ele_qa_school_class_cache. Each
 * public method opens the shared connection through EleQaDBManager and always closes it in
 * finally, keeping the reference count balanced. Writes run inside a transaction that is ended
 * only if it was begun. Expiry is stored as epoch milliseconds: the day argument multiplied by
 * 1000, plus the current time. All methods are static synchronized, so calls serialize on the
 * class lock.
 */
package com.nd.hy.android.sdp.qa.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.sdp.qa.db.EleQaDBManager;
import com.nd.hy.android.sdp.qa.db.eneity.academic.AcademicSchoolClassCacheItem;
import com.nd.hy.android.sdp.qa.view.model.glu.academic.UserSchoolQaVo;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.UUID;

public class EleQaSchoolClassCacheDao {

    private static final String LOG_TAG = "ELQSchoolClassCacheDao";

    protected static final String TABLE_SCHOOL_CLASS_CACHE = "t_ele_qa_school_class_cache";

    private EleQaSchoolClassCacheDao () {

    }


    /**
     * Returns false on bad input or any write failure. Otherwise it decides between insert, update
     * and replace using the school_id found for this user.
     */
    public synchronized static boolean saveAcademicSchoolClass(Context context,String userId,UserSchoolQaVo schoolQaVo,String data,long day) {
        if(context == null || TextUtils.isEmpty(userId)||schoolQaVo == null ||TextUtils.isEmpty(data)) {
            return false;
        }

        SQLiteDatabase db = EleQaDBManager.INSTANCE().openDatabase(context);
        Cursor cursor = null;

        String oldSchoolId = null;
        try {
            // Looks up by _uid alone and reads only the first row. If this query fails,
            // oldSchoolId stays null and the method falls through to inserting a new row.
            cursor = PlutoSqliteInstrumentation.query(db,TABLE_SCHOOL_CLASS_CACHE, null, "_uid=?"
                    , new String[] { userId }, null, null, null);

            if (cursor.moveToFirst()) {
                oldSchoolId = cursor.getString(cursor.getColumnIndexOrThrow("school_id"));
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "saveAcademicSchoolClass error-->", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) PlutoSqliteInstrumentation.cursorClose(cursor);
        }

        long currentTime = System.currentTimeMillis();
        // day is multiplied by 1000 before being added to the current millis, so day=86400 sets
        // expiry 86,400,000 ms (24 h) ahead.
        long expiresTime = day*1000+currentTime;
        boolean result = false;
        // only end a transaction that was actually begun
        boolean inTransaction = false;

        try {
            ContentValues values = new ContentValues();

            values.put("_uid", userId);
            values.put("school_id", schoolQaVo.getSchool_id());
            values.put("data", data);
            values.put("expires", expiresTime);
            values.put("_modify_time", currentTime);

            // With no earlier row, a fresh random _id and a creation time are added; update rows
            // keep their original _id and _create_time.
            if (TextUtils.isEmpty(oldSchoolId)) {
                Log.i("学校班级数据缓存", "保存班级学校缓存 :: 之前没有记录，插入");
                values.put("_id", UUID.randomUUID().toString());
                values.put("_create_time", currentTime);

                db.beginTransaction();
                inTransaction = true;

                PlutoSqliteInstrumentation.insert(db,TABLE_SCHOOL_CLASS_CACHE, null, values);

                db.setTransactionSuccessful();
                Log.i("学校班级数据缓存", "保存班级学校缓存 :: 之前没有记录，插入 :: 成功");
            } else if (oldSchoolId.equals(schoolQaVo.getSchool_id())) {
                Log.i("学校班级数据缓存", "保存班级学校缓存 :: 之前有记录，更新");
                db.beginTransaction();
                inTransaction = true;

                PlutoSqliteInstrumentation.update(db,TABLE_SCHOOL_CLASS_CACHE, values, "_uid=? AND school_id=?", new String[] { userId, oldSchoolId });

                db.setTransactionSuccessful();
                Log.i("学校班级数据缓存", "保存班级学校缓存 :: 之前有记录，更新 :: 成功");
            } else {
                Log.i("学校班级数据缓存", "保存班级学校缓存 :: 之前有记录，不同学校，删除旧的后插入");
                values.put("_id", UUID.randomUUID().toString());
                values.put("_create_time", currentTime);

                db.beginTransaction();
                inTransaction = true;

                // Different school: the old row is deleted and a new one inserted in one
                // transaction, so the user never ends up with zero or two rows if either step
                // throws.
                PlutoSqliteInstrumentation.delete(db,TABLE_SCHOOL_CLASS_CACHE, "_uid=? AND school_id=?", new String[] { userId, oldSchoolId });
                PlutoSqliteInstrumentation.insert(db,TABLE_SCHOOL_CLASS_CACHE, null, values);

                db.setTransactionSuccessful();
                Log.i("学校班级数据缓存", "保存班级学校缓存 :: 之前有记录，不同学校，删除旧的后插入 :: 成功");
            }

            // Reached only if no exception was thrown; the insert, update and delete return values
            // are not checked.
            result = true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "saveAcademicSchoolClass error-->", e);
            result = false;
        } finally {
            // endTransaction without setTransactionSuccessful rolls back, which happens when an
            // exception skipped that call.
            if (inTransaction) {
                db.endTransaction();
            }

            // Runs on every path after the open, including failures, matching the openDatabase
            // call above.
            EleQaDBManager.INSTANCE().closeDatabase();
        }

        return result;

    }

    /**
     * Extends the expiry of an existing row for the given user and school. It returns true only
     * when the update changed at least one row.
     */
    public synchronized static boolean updateAcademicSchoolExpires(Context context,String userId,String schoolId,long day) {
        // A day of zero or less is rejected before any database access.
        if(context == null || TextUtils.isEmpty(userId)||TextUtils.isEmpty(schoolId) ||day <=0) {
            return false;
        }

        SQLiteDatabase db = EleQaDBManager.INSTANCE().openDatabase(context);
        Cursor cursor = null;

        AcademicSchoolClassCacheItem schoolClassCacheItem = null;
        try {
            cursor = PlutoSqliteInstrumentation.query(db,TABLE_SCHOOL_CLASS_CACHE, null, "_uid=? AND school_id=?"
                    , new String[] { userId, schoolId }, null, null, null);

            if (cursor.moveToFirst()) {
                schoolClassCacheItem = buildSchoolClassCacheItem(cursor);
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "updateAcademicSchoolExpires error-->", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) PlutoSqliteInstrumentation.cursorClose(cursor);
        }

        long currentTime = System.currentTimeMillis();
        long expiresTime = 0;
        boolean result = false;
        // only end a transaction that was actually begun
        boolean inTransaction = false;

        try {
            ContentValues values = new ContentValues();
            expiresTime = day*1000 + currentTime;
            // Returning inside try still runs finally, which closes the connection; inTransaction
            // is still false, so no endTransaction is called.
            if(schoolClassCacheItem == null) {
                return false;
            }

            values.put("expires", expiresTime);
            values.put("_modify_time", currentTime);
            db.beginTransaction();
            inTransaction = true;

            Log.i("学校班级数据缓存", "班级学校缓存 :: 有效期延长");
            // Uses the school id read from the row, which equals schoolId because the lookup
            // matched on it.
            int state = PlutoSqliteInstrumentation.update(db,TABLE_SCHOOL_CLASS_CACHE, values, "_uid=? AND school_id=?", new String[] { userId, schoolClassCacheItem.getSchoolId()});
            if(state > 0) {
                Log.i("学校班级数据缓存", "班级学校缓存 :: 有效期延长 :: update成功");
                result = true;
            }
            // The transaction is committed even when no row changed; result stays false in that
            // case.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "updateAcademicSchoolExpires error-->", e);
        } finally {
            if (inTransaction) {
                db.endTransaction();
            }
            EleQaDBManager.INSTANCE().closeDatabase();
        }

        return result;

    }


    /**
     * Returns the first cached row for the user, or null on bad input, no row or any query error.
     * Expiry is not checked here, so an expired row is still returned.
     */
    public static synchronized AcademicSchoolClassCacheItem getSchoolClassCachedItem(Context context,String userId) {

        if (context == null || TextUtils.isEmpty(userId)) {
            return null;
        }

        SQLiteDatabase db = EleQaDBManager.INSTANCE().openDatabase(context);
        Cursor cursor = null;

        try {
            cursor = PlutoSqliteInstrumentation.query(db,TABLE_SCHOOL_CLASS_CACHE, null, "_uid=?", new String[] { userId }, null, null, null);
            if (cursor.moveToFirst()) {
                // The item is fully built from the cursor before finally closes the cursor and the
                // connection.
                return buildSchoolClassCacheItem(cursor);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "getSchoolClassCachedItem error-->", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }

            EleQaDBManager.INSTANCE().closeDatabase();
        }

        return null;
    }

    /**
     * Maps the cursor's current row to an item; it returns null only for a null or closed cursor.
     * getColumnIndexOrThrow throws if a column is missing, and the callers' catch blocks handle
     * that.
     */
    private static synchronized AcademicSchoolClassCacheItem buildSchoolClassCacheItem(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        AcademicSchoolClassCacheItem item = null;
        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("_uid"));
        String schoolId = cursor.getString(cursor.getColumnIndexOrThrow("school_id"));
        String data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
        // Read as long to match the millisecond values written by the save and update methods.
        long expires = cursor.getLong(cursor.getColumnIndexOrThrow("expires"));
        long createTime = cursor.getLong(cursor.getColumnIndexOrThrow("_create_time"));
        long modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow("_modify_time"));

        item = new AcademicSchoolClassCacheItem();
        item.setId(id);
        item.setUid(uid);
        item.setSchoolId(schoolId);
        item.setData(data);
        item.setExpires(expires);
        item.setCreateTime(createTime);
        item.setModifyTime(modifyTime);
        return item;
    }
}
