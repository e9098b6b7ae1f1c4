/*
 * Opens one SQLite database per signed-in user and keeps the single instance, helper and
 * connection in static fields. getInstance builds it on first use. The constructor opens a
 * writable connection at once, so the helper either creates the transfer table on a new file or
 * runs the registered upgraders on an older one. close releases both and clears the instance, so
 * the next getInstance opens the database again.
 */
package com.nd.android.sdp.netdisk.sdk.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.common.db.upgrade.SqlUpgrader2;
import com.nd.android.sdp.netdisk.sdk.common.db.upgrade.Upgrader;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据 SQL 管理器建立，初始化数据库，创建表
 */
public class UDataBase {
    private static final String LOG_TAG = "UDataBase";
    private static final String DATABASE_NAME = "netdish";
    private static final int DATABASE_VERSION = 2;

    private static DatabaseHelper mOpenHelper;
    private static SQLiteDatabase mDatabase;
    private static String mDataBaseName = DATABASE_NAME;
    private static UDataBase instance;
    /**
     * Upgraders run in list order inside onUpgrade, and each is gated by its own target version.
     */
    private static List<Upgrader> sUpgraders = new ArrayList<Upgrader>();

    static {
        sUpgraders.add(new SqlUpgrader2());
    }

    /**
     * Returns null and caches nothing while no user id is available. Once built, the same instance
     * is returned until close, whatever the current user id is by then.
     */
    public static synchronized UDataBase getInstance() {
        if (instance == null) {
            String currentUid = ImUtil.getCurrentUserUid();
            if (TextUtils.isEmpty(currentUid))
                return null;
            instance = new UDataBase(currentUid);
        }
        return instance;
    }

    private UDataBase(String currentUid) {
        // Set before the helper is built, because the helper's one-argument constructor reads this
        // static name; user id 42 gives netdish_42.
        mDataBaseName = DATABASE_NAME + "_" + currentUid;
        mOpenHelper = new DatabaseHelper(AppContextUtils.getContext());
        // Opening the database here runs onCreate or onUpgrade on the calling thread.
        mDatabase = mOpenHelper.getWritableDatabase();
    }

    public void close() {
        mDatabase.close();
        mOpenHelper.close();
        instance = null;
    }

    public boolean clearDatabase() {
        // Returns the result of File.delete, which is false when the file could not be removed.
        return AppContextUtils.getContext().getDatabasePath(mDataBaseName).delete();
    }

    public SQLiteDatabase getDb() {
        return mDatabase;
    }

    public String getDbName() {
        return mDataBaseName;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private Context context;

        DatabaseHelper(Context context) {
            this(context, mDataBaseName, DATABASE_VERSION);
        }

        DatabaseHelper(Context context,
                       String name,
                       SQLiteDatabase.CursorFactory factory,
                       int version) {
            super(context, name, factory, version);
            this.context = context;
        }

        DatabaseHelper(Context context, String name, int version) {
            this(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // id and parent_id default to -1 when a row is inserted without them.
            String sql = "CREATE TABLE IF NOT EXISTS table_transmit(transmit_id TEXT PRIMARY KEY NOT NULL," +
                    "id BIGINT DEFAULT -1," +
                    "parent_id BIGINT DEFAULT -1," +
                    "dentry_id TEXT," +
                    "local_path TEXT," +
                    "size BIGINT," +
                    "transmit_size BIGINT," +
                    "type INT," +
                    "state INT," +
                    "create_time BIGINT);";
            PlutoSqliteInstrumentation.execSQL(db, sql);
            sql = "CREATE INDEX IF NOT EXISTS index_transmit ON table_transmit(transmit_id)";
            PlutoSqliteInstrumentation.execSQL(db, sql);
        }

        @Override
        public synchronized void close() {
            super.close();
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.e(LOG_TAG, "onUpgrade " + oldVersion + " to " + newVersion);
            for (Upgrader upgrader : sUpgraders) {
                // Runs an upgrader only when its toNewVersion is above the stored version: from
                // version 1, an upgrader targeting 2 runs; from version 2 it is skipped.
                if (upgrader.toNewVersion > oldVersion) {
                    try {
                        upgrader.upgrade(context, db, oldVersion, newVersion);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "upgrade " + e.getMessage());
                    }
                }
            }
        }
    }
}
