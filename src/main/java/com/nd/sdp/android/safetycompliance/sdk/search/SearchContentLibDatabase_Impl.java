/*
 * Room-generated implementation of SearchContentLibDatabase that creates, checks and clears the
 * single table_resource4global table and builds its DAO. createOpenHelper wires a RoomOpenHelper
 * delegate into the SQLite open helper: on first open it creates the table and records the schema
 * identity hash, and on later opens it compares the stored schema against the expected column
 * layout. onOpen keeps the opened database in mDatabase and starts the invalidation tracker, which
 * watches the same table.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SearchContentLibDatabase_Impl extends SearchContentLibDatabase {
    /**
     * volatile so the double-checked lazy creation in contentLibResource4GlobalVoDao publishes a
     * fully built DAO to other threads.
     */
    private volatile ContentLibResource4GlobalVoDao _contentLibResource4GlobalVoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) fixes the schema version at 1; the two hash strings passed after the
        // delegate are what Room checks against the identity hash stored in room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // unit_id is TEXT NOT NULL and the only primary-key column, so a second row with
                // the same unit_id conflicts instead of adding a duplicate.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_resource4global` (`unit_id` TEXT NOT NULL, `resource_type` TEXT, `title` TEXT, `cover_url` TEXT, `description` TEXT, `user_count` INTEGER, `extra_period` TEXT, `extra_remark` TEXT, `extra_unit_count` TEXT, `web_url` TEXT, `mobile_url` TEXT, `library_id` TEXT, `library_name` TEXT, PRIMARY KEY(`unit_id`))");
                // room_master_table holds one row with id 42 whose identity_hash Room reads back
                // on later opens to detect a schema that no longer matches this code.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '57376cf7ca1feec7bb6ebdc3d8aae41d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration: the table is dropped, then each registered
                // callback gets onDestructiveMigration in registration order.
                _db.execSQL("DROP TABLE IF EXISTS `table_resource4global`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Forwards first-time creation to every callback added on the builder; mCallbacks
                // may be null when none were registered.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the invalidation tracker initialises, since the
                // tracker works on this open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Builds the expected layout of all 13 columns: unit_id is not-null with
                // primary-key position 1, every other column is nullable with position 0, and none
                // has a default.
                final HashMap<String, TableInfo.Column> _columnsTableResourceglobal = new HashMap<String, TableInfo.Column>(13);
                _columnsTableResourceglobal.put("unit_id", new TableInfo.Column("unit_id", "TEXT", true, 1, null, 1));
                _columnsTableResourceglobal.put("resource_type", new TableInfo.Column("resource_type", "TEXT", false, 0, null, 1));
                _columnsTableResourceglobal.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsTableResourceglobal.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, null, 1));
                _columnsTableResourceglobal.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsTableResourceglobal.put("user_count", new TableInfo.Column("user_count", "INTEGER", false, 0, null, 1));
                _columnsTableResourceglobal.put("extra_period", new TableInfo.Column("extra_period", "TEXT", false, 0, null, 1));
                _columnsTableResourceglobal.put("extra_remark", new TableInfo.Column("extra_remark", "TEXT", false, 0, null, 1));
                _columnsTableResourceglobal.put("extra_unit_count", new TableInfo.Column("extra_unit_count", "TEXT", false, 0, null, 1));
                _columnsTableResourceglobal.put("web_url", new TableInfo.Column("web_url", "TEXT", false, 0, null, 1));
                _columnsTableResourceglobal.put("mobile_url", new TableInfo.Column("mobile_url", "TEXT", false, 0, null, 1));
                _columnsTableResourceglobal.put("library_id", new TableInfo.Column("library_id", "TEXT", false, 0, null, 1));
                _columnsTableResourceglobal.put("library_name", new TableInfo.Column("library_name", "TEXT", false, 0, null, 1));
                // Both sets are empty, so the expected table has no foreign keys and no indices;
                // an index added in the database alone would make validation fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableResourceglobal = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableResourceglobal = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableResourceglobal = new TableInfo("table_resource4global", _columnsTableResourceglobal, _foreignKeysTableResourceglobal, _indicesTableResourceglobal);
                final TableInfo _existingTableResourceglobal = TableInfo.read(_db, "table_resource4global");
                // TableInfo.read loads the live schema and equals compares it with the expected
                // one; on any difference the result is invalid and carries both layouts, so the
                // open fails with an expected/found message.
                if (! _infoTableResourceglobal.equals(_existingTableResourceglobal)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_resource4global(com.nd.sdp.android.safetycompliance.sdk.search.ContentLibResource4GlobalVoImpl).\n"
                            + " Expected:\n" + _infoTableResourceglobal + "\n"
                            + " Found:\n" + _existingTableResourceglobal);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "57376cf7ca1feec7bb6ebdc3d8aae41d", "cea589e5f4d8ffbc4b7990e14b0f85aa");
        // The database file name comes from the configuration, which for SearchContentLibDatabase
        // is DBNAME.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are mapped, so only direct writes to table_resource4global
        // notify observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_resource4global");
    }

    @Override
    public void clearAllTables() {
        // Deleting rows and vacuuming is blocking work, so a call on the main thread is rejected
        // first.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are deleted but the table stays, so the schema hash still matches on the next
            // open.
            _db.execSQL("DELETE FROM `table_resource4global`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally after the transaction ends, whether or not the delete succeeded; the
            // checkpoint flushes the write-ahead log and its cursor is closed at once.
            PlutoSqliteInstrumentation.cursorClose(_db.query("PRAGMA wal_checkpoint(FULL)"));
            // SQLite refuses VACUUM inside a transaction, so it only runs when no outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ContentLibResource4GlobalVoDao contentLibResource4GlobalVoDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the null
        // check is repeated inside synchronized so two threads cannot both create it.
        if (_contentLibResource4GlobalVoDao != null) {
            return _contentLibResource4GlobalVoDao;
        } else {
            synchronized(this) {
                if(_contentLibResource4GlobalVoDao == null) {
                    _contentLibResource4GlobalVoDao = new ContentLibResource4GlobalVoDao_Impl(this);
                }
                return _contentLibResource4GlobalVoDao;
            }
        }
    }
}
