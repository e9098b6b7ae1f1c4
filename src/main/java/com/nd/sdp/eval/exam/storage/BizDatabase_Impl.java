/*
 * Implements BizDatabase on top of Room. It builds the SQLite open helper whose callback creates,
 * drops, validates and opens five exam-related tables, registers those tables with an invalidation
 * tracker, and hands out lazily created DAO objects. On a new database file Room runs
 * createAllTables and then onCreate. Each open runs onOpen, which stores the database and starts
 * the tracker. When the version differs, onPreMigrate runs, then migrations, then onValidateSchema
 * compares the live schema with the expected one. DAOs are built once per database instance under
 * a lock on this object and then shared by all callers.
 */
package com.nd.sdp.eval.exam.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.eval.exam.request.dao.AnswerInteractiveModeDao;
import com.nd.sdp.eval.exam.request.dao.AnswerInteractiveModeDao_Impl;
import com.nd.sdp.eval.exam.request.dao.EvalUserDataBackupDao;
import com.nd.sdp.eval.exam.request.dao.EvalUserDataBackupDao_Impl;
import com.nd.sdp.eval.exam.request.dao.ExamLastTimeTipDao;
import com.nd.sdp.eval.exam.request.dao.ExamLastTimeTipDao_Impl;
import com.nd.sdp.eval.exam.request.dao.ExamPassedTipDao;
import com.nd.sdp.eval.exam.request.dao.ExamPassedTipDao_Impl;
import com.nd.sdp.eval.exam.request.dao.OnlineExamDao;
import com.nd.sdp.eval.exam.request.dao.OnlineExamDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class BizDatabase_Impl extends BizDatabase {
  /**
   * The DAO fields are volatile so that the unlocked first null check in each use...Dao method
   * sees an instance that another thread fully built inside the synchronized block.
   */
  private volatile OnlineExamDao _onlineExamDao;

  private volatile ExamPassedTipDao _examPassedTipDao;

  private volatile ExamLastTimeTipDao _examLastTimeTipDao;

  private volatile EvalUserDataBackupDao _evalUserDataBackupDao;

  private volatile AnswerInteractiveModeDao _answerInteractiveModeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2 is passed to the delegate. The two strings after the delegate are the
    // identity hash and legacy hash that RoomOpenHelper checks against the value stored in
    // room_master_table when an existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite key (online_exam_id, user_id) keeps one row per exam per user, so
        // inserting the same pair again hits a primary-key conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_online_exam` (`online_exam_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `online_exam_cdn_timestamp` TEXT, PRIMARY KEY(`online_exam_id`, `user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_exam_passed_tip` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `showed` INTEGER NOT NULL, PRIMARY KEY(`id`, `user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_exam_last_time_tip` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `showed` INTEGER NOT NULL, PRIMARY KEY(`id`, `user_id`))");
        // The three-column key lets one user hold separate backups for the same exam in different
        // sessions, e.g. (u1, e1, s1) and (u1, e1, s2) coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_eval_user_data_backup` (`user_id` TEXT NOT NULL, `exam_id` TEXT NOT NULL, `online_exam_session_id` TEXT NOT NULL, `eval_user_data_simple_vo` TEXT, `expiration_time` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `exam_id`, `online_exam_session_id`))");
        // Unlike the other tables, this one uses an autoincrement surrogate key, so several rows
        // may share the same online_exam_id and session_id. The separate index on online_exam_id
        // covers that non-key column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_answer_interactive_mode` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_exam_id` TEXT NOT NULL, `session_id` TEXT, `answer_interactive_mode` TEXT, `cmp` TEXT, `user_id` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_answer_interactive_mode_online_exam_id` ON `t_answer_interactive_mode` (`online_exam_id`)");
        // Record 42 stores the identity hash. This hash, the one passed to RoomOpenHelper below,
        // the CREATE statements and onValidateSchema must all change together, or opening an
        // existing file fails the hash or schema check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d8f957e94826bd85e0b06a6b6be7449')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `t_online_exam`");
        _db.execSQL("DROP TABLE IF EXISTS `t_exam_passed_tip`");
        _db.execSQL("DROP TABLE IF EXISTS `t_exam_last_time_tip`");
        _db.execSQL("DROP TABLE IF EXISTS `t_eval_user_data_backup`");
        _db.execSQL("DROP TABLE IF EXISTS `t_answer_interactive_mode`");
        // mCallbacks is null when no database callbacks were registered, so every callback loop is
        // guarded.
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
        // mDatabase is set before the tracker is initialised, and callbacks run last, so a
        // callback's onOpen finds the database and invalidation tracking already in place.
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
        // Drops any full-text-search sync triggers before migrations run. None of the tables
        // created above is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsT_online_exam = new HashMap<String, TableInfo.Column>(3);
        _columnsT_online_exam.put("online_exam_id", new TableInfo.Column("online_exam_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_online_exam.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_online_exam.put("online_exam_cdn_timestamp", new TableInfo.Column("online_exam_cdn_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_online_exam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_online_exam = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT_online_exam = new TableInfo("t_online_exam", _columnsT_online_exam, _foreignKeysT_online_exam, _indicesT_online_exam);
        final TableInfo _existingT_online_exam = TableInfo.read(_db, "t_online_exam");
        // TableInfo.read returns what SQLite reports for the live table, so a renamed column,
        // changed type, changed nullability or reordered key makes this comparison fail.
        if (! _infoT_online_exam.equals(_existingT_online_exam)) {
          return new RoomOpenHelper.ValidationResult(false, "t_online_exam(com.nd.sdp.eval.exam.storage.table.OnlineExamPo).\n"
                  + " Expected:\n" + _infoT_online_exam + "\n"
                  + " Found:\n" + _existingT_online_exam);
        }
        final HashMap<String, TableInfo.Column> _columnsT_exam_passed_tip = new HashMap<String, TableInfo.Column>(3);
        _columnsT_exam_passed_tip.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_exam_passed_tip.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_exam_passed_tip.put("showed", new TableInfo.Column("showed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_exam_passed_tip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_exam_passed_tip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT_exam_passed_tip = new TableInfo("t_exam_passed_tip", _columnsT_exam_passed_tip, _foreignKeysT_exam_passed_tip, _indicesT_exam_passed_tip);
        final TableInfo _existingT_exam_passed_tip = TableInfo.read(_db, "t_exam_passed_tip");
        if (! _infoT_exam_passed_tip.equals(_existingT_exam_passed_tip)) {
          return new RoomOpenHelper.ValidationResult(false, "t_exam_passed_tip(com.nd.sdp.eval.exam.storage.table.ExamPassedTipPo).\n"
                  + " Expected:\n" + _infoT_exam_passed_tip + "\n"
                  + " Found:\n" + _existingT_exam_passed_tip);
        }
        // This table repeats t_exam_passed_tip column for column: two TEXT key columns and a NOT
        // NULL INTEGER showed flag.
        final HashMap<String, TableInfo.Column> _columnsT_exam_last_time_tip = new HashMap<String, TableInfo.Column>(3);
        _columnsT_exam_last_time_tip.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_exam_last_time_tip.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_exam_last_time_tip.put("showed", new TableInfo.Column("showed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_exam_last_time_tip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_exam_last_time_tip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT_exam_last_time_tip = new TableInfo("t_exam_last_time_tip", _columnsT_exam_last_time_tip, _foreignKeysT_exam_last_time_tip, _indicesT_exam_last_time_tip);
        final TableInfo _existingT_exam_last_time_tip = TableInfo.read(_db, "t_exam_last_time_tip");
        if (! _infoT_exam_last_time_tip.equals(_existingT_exam_last_time_tip)) {
          return new RoomOpenHelper.ValidationResult(false, "t_exam_last_time_tip(com.nd.sdp.eval.exam.storage.table.ExamLastTimeTipPo).\n"
                  + " Expected:\n" + _infoT_exam_last_time_tip + "\n"
                  + " Found:\n" + _existingT_exam_last_time_tip);
        }
        // The capacity 6 matches the six columns. The three key positions 1 to 3 follow the
        // PRIMARY KEY order user_id, exam_id, online_exam_session_id.
        final HashMap<String, TableInfo.Column> _columnsT_eval_user_data_backup = new HashMap<String, TableInfo.Column>(6);
        _columnsT_eval_user_data_backup.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_eval_user_data_backup.put("exam_id", new TableInfo.Column("exam_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_eval_user_data_backup.put("online_exam_session_id", new TableInfo.Column("online_exam_session_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_eval_user_data_backup.put("eval_user_data_simple_vo", new TableInfo.Column("eval_user_data_simple_vo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_eval_user_data_backup.put("expiration_time", new TableInfo.Column("expiration_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_eval_user_data_backup.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_eval_user_data_backup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_eval_user_data_backup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT_eval_user_data_backup = new TableInfo("t_eval_user_data_backup", _columnsT_eval_user_data_backup, _foreignKeysT_eval_user_data_backup, _indicesT_eval_user_data_backup);
        final TableInfo _existingT_eval_user_data_backup = TableInfo.read(_db, "t_eval_user_data_backup");
        if (! _infoT_eval_user_data_backup.equals(_existingT_eval_user_data_backup)) {
          return new RoomOpenHelper.ValidationResult(false, "t_eval_user_data_backup(com.nd.sdp.eval.exam.storage.table.EvalUserDataBackupPo).\n"
                  + " Expected:\n" + _infoT_eval_user_data_backup + "\n"
                  + " Found:\n" + _existingT_eval_user_data_backup);
        }
        final HashMap<String, TableInfo.Column> _columnsT_answer_interactive_mode = new HashMap<String, TableInfo.Column>(6);
        // The autoincrement key is reported as NOT NULL at key position 1, matching "INTEGER
        // PRIMARY KEY AUTOINCREMENT NOT NULL" in the CREATE statement.
        _columnsT_answer_interactive_mode.put("primary_id", new TableInfo.Column("primary_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_answer_interactive_mode.put("online_exam_id", new TableInfo.Column("online_exam_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_answer_interactive_mode.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_answer_interactive_mode.put("answer_interactive_mode", new TableInfo.Column("answer_interactive_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_answer_interactive_mode.put("cmp", new TableInfo.Column("cmp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_answer_interactive_mode.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_answer_interactive_mode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_answer_interactive_mode = new HashSet<TableInfo.Index>(1);
        // The index name, its non-unique flag and the single column must match the CREATE INDEX
        // statement exactly, or validation reports a mismatch.
        _indicesT_answer_interactive_mode.add(new TableInfo.Index("index_t_answer_interactive_mode_online_exam_id", false, Arrays.asList("online_exam_id")));
        final TableInfo _infoT_answer_interactive_mode = new TableInfo("t_answer_interactive_mode", _columnsT_answer_interactive_mode, _foreignKeysT_answer_interactive_mode, _indicesT_answer_interactive_mode);
        final TableInfo _existingT_answer_interactive_mode = TableInfo.read(_db, "t_answer_interactive_mode");
        if (! _infoT_answer_interactive_mode.equals(_existingT_answer_interactive_mode)) {
          return new RoomOpenHelper.ValidationResult(false, "t_answer_interactive_mode(com.nd.sdp.eval.exam.storage.table.AnswerInteractiveModePo).\n"
                  + " Expected:\n" + _infoT_answer_interactive_mode + "\n"
                  + " Found:\n" + _existingT_answer_interactive_mode);
        }
        // Reached only when all five tables matched. A null message means no error to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d8f957e94826bd85e0b06a6b6be7449", "8adfd2ccc46b0cff905efa952cc0170d");
    // The open helper uses the database name from the Room configuration and the RoomOpenHelper
    // callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration decides which SupportSQLiteOpenHelper
    // implementation is created.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_online_exam","t_exam_passed_tip","t_exam_last_time_tip","t_eval_user_data_backup","t_answer_interactive_mode");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread rejects calls from the main thread, so callers must run this on a
    // background thread. It deletes all rows but keeps the schema and the room_master_table row.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction. If any execSQL throws before
      // setTransactionSuccessful, endTransaction in the finally block rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_online_exam`");
      _db.execSQL("DELETE FROM `t_exam_passed_tip`");
      _db.execSQL("DELETE FROM `t_exam_last_time_tip`");
      _db.execSQL("DELETE FROM `t_eval_user_data_backup`");
      _db.execSQL("DELETE FROM `t_answer_interactive_mode`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the logged changes into the main file before VACUUM compacts
      // it. The checkpoint's result cursor is passed to PlutoSqliteInstrumentation.cursorClose and
      // its rows are never read.
      PlutoSqliteInstrumentation.cursorClose(_db.query("PRAGMA wal_checkpoint(FULL)"));
      // VACUUM cannot run inside a transaction, so it is skipped when a transaction is still open
      // here, for example when the caller began an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OnlineExamDao useOnlineExamDao() {
    if (_onlineExamDao != null) {
      return _onlineExamDao;
    } else {
      synchronized(this) {
        if(_onlineExamDao == null) {
          _onlineExamDao = new OnlineExamDao_Impl(this);
        }
        return _onlineExamDao;
      }
    }
  }

  @Override
  public ExamPassedTipDao useExamPassedTipDao() {
    if (_examPassedTipDao != null) {
      return _examPassedTipDao;
    } else {
      synchronized(this) {
        if(_examPassedTipDao == null) {
          _examPassedTipDao = new ExamPassedTipDao_Impl(this);
        }
        return _examPassedTipDao;
      }
    }
  }

  @Override
  public ExamLastTimeTipDao useExamLastTimeTipDao() {
    if (_examLastTimeTipDao != null) {
      return _examLastTimeTipDao;
    } else {
      synchronized(this) {
        if(_examLastTimeTipDao == null) {
          _examLastTimeTipDao = new ExamLastTimeTipDao_Impl(this);
        }
        return _examLastTimeTipDao;
      }
    }
  }

  @Override
  public EvalUserDataBackupDao useEvalUserDataBackupDao() {
    if (_evalUserDataBackupDao != null) {
      return _evalUserDataBackupDao;
    } else {
      synchronized(this) {
        if(_evalUserDataBackupDao == null) {
          _evalUserDataBackupDao = new EvalUserDataBackupDao_Impl(this);
        }
        return _evalUserDataBackupDao;
      }
    }
  }

  @Override
  public AnswerInteractiveModeDao useAnswerInteractiveModeDao() {
    if (_answerInteractiveModeDao != null) {
      return _answerInteractiveModeDao;
    } else {
      synchronized(this) {
        if(_answerInteractiveModeDao == null) {
          _answerInteractiveModeDao = new AnswerInteractiveModeDao_Impl(this);
        }
        return _answerInteractiveModeDao;
      }
    }
  }
}
