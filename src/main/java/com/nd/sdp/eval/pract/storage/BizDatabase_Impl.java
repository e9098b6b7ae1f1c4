/*
 * Builds the Room open helper for schema version 2 of the single table t_custom_pract_record, and
 * wires up the pieces that use it. On first creation the delegate creates the table, its unique
 * index and Room's master table. When a schema is validated, the table on disk is compared with
 * the expected columns and index. Lifecycle events are forwarded to any registered callbacks. The
 * invalidation tracker watches the same table, clearAllTables empties it, and
 * useCustomPractRecordDao hands out one lazily created DAO per database instance.
 */
package com.nd.sdp.eval.pract.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.eval.pract.request.dao.CustomPractRecordDao;
import com.nd.sdp.eval.pract.request.dao.CustomPractRecordDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BizDatabase_Impl extends BizDatabase {
  /**
   * Volatile so that a DAO published inside the synchronized block is seen fully built by threads
   * that read it without the lock.
   */
  private volatile CustomPractRecordDao _customPractRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed here must equal the target version of the last migration (Migration_1_2
    // ends at 2), or Room cannot reach it on upgrade.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_custom_pract_record` (`record_id` TEXT NOT NULL, `custom_id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `user_answer` TEXT, `user_policy_paper` TEXT, PRIMARY KEY(`record_id`))");
        // The unique index allows at most one row per (custom_id, user_id) pair, so a second
        // record for the same user and practice conflicts even with a different record_id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_custom_pract_record_custom_id_user_id` ON `t_custom_pract_record` (`custom_id`, `user_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef346855c6ee746128cdfe619fb6d1fd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `t_custom_pract_record`");
        // mCallbacks stays null when no callbacks were registered, hence the guard before each
        // loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and change tracking is set up on it before user callbacks run,
        // so those callbacks already see a working database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTCustomPractRecord = new HashMap<String, TableInfo.Column>(5);
        // Only record_id has a primary-key position (1); 0 marks a column outside the key,
        // matching PRIMARY KEY(`record_id`) in the create statement.
        _columnsTCustomPractRecord.put("record_id", new TableInfo.Column("record_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCustomPractRecord.put("custom_id", new TableInfo.Column("custom_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCustomPractRecord.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCustomPractRecord.put("user_answer", new TableInfo.Column("user_answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTCustomPractRecord.put("user_policy_paper", new TableInfo.Column("user_policy_paper", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTCustomPractRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTCustomPractRecord = new HashSet<TableInfo.Index>(1);
        _indicesTCustomPractRecord.add(new TableInfo.Index("index_t_custom_pract_record_custom_id_user_id", true, Arrays.asList("custom_id","user_id")));
        final TableInfo _infoTCustomPractRecord = new TableInfo("t_custom_pract_record", _columnsTCustomPractRecord, _foreignKeysTCustomPractRecord, _indicesTCustomPractRecord);
        final TableInfo _existingTCustomPractRecord = TableInfo.read(_db, "t_custom_pract_record");
        // Any difference in columns, nullability, key position or index makes validation fail,
        // with the expected and found layouts in the message.
        if (! _infoTCustomPractRecord.equals(_existingTCustomPractRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "t_custom_pract_record(com.nd.sdp.eval.pract.storage.table.CustomPractRecordPo).\n"
                  + " Expected:\n" + _infoTCustomPractRecord + "\n"
                  + " Found:\n" + _existingTCustomPractRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ef346855c6ee746128cdfe619fb6d1fd", "cffdde8086803179920c3feeea87a921");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no full-text shadow tables and no views, so both maps are empty and only the
    // one table is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_custom_pract_record");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed in the
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_custom_pract_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the deleted pages are checkpointed from the write-ahead
      // log. VACUUM is skipped while an outer transaction is still open, because SQLite refuses
      // VACUUM inside a transaction.
      PlutoSqliteInstrumentation.cursorClose(_db.query("PRAGMA wal_checkpoint(FULL)"));
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CustomPractRecordDao useCustomPractRecordDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two threads from each creating a DAO.
    if (_customPractRecordDao != null) {
      return _customPractRecordDao;
    } else {
      synchronized(this) {
        if(_customPractRecordDao == null) {
          _customPractRecordDao = new CustomPractRecordDao_Impl(this);
        }
        return _customPractRecordDao;
      }
    }
  }
}
