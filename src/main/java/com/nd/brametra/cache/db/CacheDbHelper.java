/*
 * Opens the cloudcache.db database through WCDB's SQLiteOpenHelper and creates a single cache
 * table on first open. The public column constants let other code build queries against that same
 * schema.
 */
package com.nd.brametra.cache.db;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {

    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * 数据库名称
     */
    private static final String DATABASE_NAME = "cloudcache.db";
    // 以下是缓存表的属性
    public static final String TABLE_CACHE = "cache";
    public static final String CACHE_KEY = "uuid";
    public static final String CACHE_CONTENT = "content";
    public static final String CACHE_UID = "uid";
    public static final String CACHE_ADD_TIME = "add_time";
    public static final String CACHE_OVER_TIME = "over_time";

    public CacheDbHelper(Context context) {
        // The application context is taken so the helper never keeps a passed-in Activity alive.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps creation from failing when the table is already there.
        db.execSQL(CREATE_CLOUD_CACHE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 创建缓存表
     */
    private static final String CREATE_CLOUD_CACHE = "CREATE TABLE IF NOT EXISTS " + TABLE_CACHE +
            "(" + CACHE_KEY + " varchar primary key," +
            CACHE_CONTENT + " varchar," +
            CACHE_UID + " INTEGER," +
            CACHE_OVER_TIME + " INTEGER," +
            CACHE_ADD_TIME + " INTEGER)";

}
