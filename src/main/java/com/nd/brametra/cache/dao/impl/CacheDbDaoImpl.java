/*
 * Stores cached strings in a WCDB SQLite table named cache, one row per key with its user id,
 * content, add time and expiry. Each call opens the writable database and works inside a
 * transaction. If that transaction is still open, the finally block ends it and closes the
 * database, so no connection is kept between calls. Inserts and queries first purge rows whose
 * expiry is positive and already past. Errors are printed and swallowed, so writes become no-ops
 * and reads return null.
 */
package com.nd.brametra.cache.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.nd.brametra.cache.bean.CacheBean;
import com.nd.brametra.cache.dao.CacheDbDao;
import com.nd.brametra.cache.db.CacheDbHelper;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

public class CacheDbDaoImpl implements CacheDbDao {
    private CacheDbHelper mCacheDbHelper;

    public CacheDbDaoImpl(Context mContext) {
        mCacheDbHelper = new CacheDbHelper(mContext);
    }

    @Override
    public void insertAndUpdate(CacheBean bean) {
        if(bean==null){
            return;
        }
        SQLiteDatabase database=null;
        try {

            database = mCacheDbHelper.getWritableDatabase();
            database.beginTransaction(); // 手动设置开始事务
            // Rows with over_time 0 are never purged here, which is how entries stored without a
            // timeout survive.
            database.execSQL("delete from cache where over_time > 0 and over_time <= "+System.currentTimeMillis()); // 删除超时数据
            ContentValues contentValues = new ContentValues();
            contentValues.put("uuid",bean.getKey());
            contentValues.put("uid",bean.getUid());
            contentValues.put("content",bean.getContent());
            contentValues.put("add_time",bean.getAddTime());
            contentValues.put("over_time",bean.getOverTime());
            // replace inserts the row, or replaces an existing row that conflicts with it on a
            // unique constraint of the table.
            database.replace("cache",null,contentValues);
            contentValues.clear();
            database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if (database != null && database.inTransaction()) {
                    database.endTransaction();//结束事务
                    database.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public String query(String uuid, Long uid) {
        if(TextUtils.isEmpty(uuid)){
            return null;
        }
        // The user id is appended to the key, matching how the memory tier builds its keys: key
        // abc with uid 7 is looked up as abc7.
        if(uid!=null){
            uuid=uuid+uid;
        }
        // With a user id the row must also match the uid column; the id is a Long, so it is
        // concatenated into the SQL as digits.
        String sql = "select content from cache where uuid = ? and uid = "+uid+" limit 0,1";
        if(uid==null){
            sql = "select content from cache where uuid = ? limit 0,1";
        }
        SQLiteDatabase database=null;
        Cursor cursor=null;
        try {
            database = mCacheDbHelper.getWritableDatabase();
            database.beginTransaction(); // 手动设置开始事务
            database.execSQL("delete from cache where over_time > 0 and over_time <= "+System.currentTimeMillis()); // 删除超时数据
            cursor=database.rawQuery(sql,new String[]{uuid});
            String content=null;
            // limit 0,1 returns at most one row, so the loop keeps that row's content, or leaves
            // null when nothing matches.
            while (cursor.moveToNext()){
                content = cursor.getString(cursor.getColumnIndex("content"));
            }
            return content;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if(cursor!=null){
                    cursor.close();
                }
                if (database != null && database.inTransaction()) {
                    database.endTransaction();//结束事务
                    database.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void remove(String uuid, Long uid) {
        if(TextUtils.isEmpty(uuid)){
            return;
        }
        // The key gets the same uid suffix as in query, but the delete matches on that key alone,
        // not on the uid column.
        if(uid!=null){
            uuid=uuid+uid;
        }
        String sql = "delete from cache where uuid = ?";
        SQLiteDatabase database=null;
        try {

            database = mCacheDbHelper.getWritableDatabase();
            database.beginTransaction(); // 手动设置开始事务
            database.execSQL(sql,new Object[]{uuid});
            database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if (database != null && database.inTransaction()) {
                    database.endTransaction();//结束事务
                    database.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
