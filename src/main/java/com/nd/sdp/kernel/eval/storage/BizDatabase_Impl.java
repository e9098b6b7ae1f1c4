/*
 * Provides the concrete Room database for the exam journal and exam session tables.
 * createOpenHelper wires a version-1 RoomOpenHelper delegate, which Room drives while opening the
 * file to create, drop or validate both tables. createInvalidationTracker registers the same two
 * tables for change tracking. The use...Dao accessors hand out one lazily built DAO per database
 * instance, each sharing this database's transaction state. clearAllTables empties both tables in
 * one transaction and then checkpoints and compacts the file.
 */
package com.nd.sdp.kernel.eval.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.kernel.eval.request.dao.ExamJournalDao;
import com.nd.sdp.kernel.eval.request.dao.ExamJournalDao_Impl;
import com.nd.sdp.kernel.eval.request.dao.ExamSessionDao;
import com.nd.sdp.kernel.eval.request.dao.ExamSessionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BizDatabase_Impl extends BizDatabase {
  /**
   * volatile is required for the double-checked locking in the accessor, so that other threads see
   * a fully constructed DAO.
   */
  private volatile ExamJournalDao _examJournalDao;

  private volatile ExamSessionDao _examSessionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version is 1. If the table definitions below change while an existing file
    // keeps the old shape, onValidateSchema reports a mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key allows at most one journal row per user and exam. The journal
        // DAO's delete, update and select all match on this key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_exam_journal` (`user_id` INTEGER NOT NULL, `exam_id` TEXT NOT NULL, `used_chance` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `exam_id`))");
        // The table is keyed by session_id. Only container_id, mark_time, submit_time and the
        // three score columns may hold NULL; every other column must be set on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_exam_session` (`session_id` TEXT NOT NULL, `exam_id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `paper_id` TEXT NOT NULL, `container_id` TEXT, `create_time` TEXT NOT NULL, `expire_time` TEXT NOT NULL, `mark_time` TEXT, `submit_time` TEXT, `update_time` TEXT NOT NULL, `expend_time` INTEGER NOT NULL, `accuracy` INTEGER NOT NULL, `score` REAL, `objective_score` REAL, `subjective_score` REAL, `total_question_number` INTEGER NOT NULL, `answer_question_number` INTEGER NOT NULL, `correct_question_number` INTEGER NOT NULL, `session_passed` INTEGER NOT NULL, `session_status` INTEGER NOT NULL, PRIMARY KEY(`session_id`))");
        // This unique index allows at most one session per (user_id, exam_id) pair, so a second
        // session for the same pair conflicts on insert.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_exam_session_user_id_exam_id` ON `t_exam_session` (`user_id`, `exam_id`)");
        // The master table holds the schema identity hash, and inserting a fixed id with OR
        // REPLACE keeps it to a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '620a30ccaad13641cbcfed9bfb290c9a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Destructive migration removes both tables and all their data, then tells each registered
        // callback.
        _db.execSQL("DROP TABLE IF EXISTS `t_exam_journal`");
        _db.execSQL("DROP TABLE IF EXISTS `t_exam_session`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Registered callbacks run only after createAllTables has built the schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, so callbacks
        // can already query through this database.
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
        // The Column arguments are name, type, notNull, primary key position and default value.
        // Position 0 means the column is not part of the key. Here user_id is 1 and exam_id is 2,
        // matching PRIMARY KEY(`user_id`, `exam_id`) in that order.
        final HashMap<String, TableInfo.Column> _columnsTExamJournal = new HashMap<String, TableInfo.Column>(3);
        _columnsTExamJournal.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamJournal.put("exam_id", new TableInfo.Column("exam_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamJournal.put("used_chance", new TableInfo.Column("used_chance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTExamJournal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTExamJournal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTExamJournal = new TableInfo("t_exam_journal", _columnsTExamJournal, _foreignKeysTExamJournal, _indicesTExamJournal);
        // TableInfo.read inspects the table actually on disk. Any difference in columns, types,
        // nullability, key order, foreign keys or indices makes equals false, and the expected and
        // found shapes are returned for the error.
        final TableInfo _existingTExamJournal = TableInfo.read(_db, "t_exam_journal");
        if (!_infoTExamJournal.equals(_existingTExamJournal)) {
          return new RoomOpenHelper.ValidationResult(false, "t_exam_journal(com.nd.sdp.kernel.eval.storage.table.ExamJournalPo).\n"
                  + " Expected:\n" + _infoTExamJournal + "\n"
                  + " Found:\n" + _existingTExamJournal);
        }
        final HashMap<String, TableInfo.Column> _columnsTExamSession = new HashMap<String, TableInfo.Column>(20);
        _columnsTExamSession.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("exam_id", new TableInfo.Column("exam_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("paper_id", new TableInfo.Column("paper_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("container_id", new TableInfo.Column("container_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("create_time", new TableInfo.Column("create_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("expire_time", new TableInfo.Column("expire_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("mark_time", new TableInfo.Column("mark_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("submit_time", new TableInfo.Column("submit_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("update_time", new TableInfo.Column("update_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("expend_time", new TableInfo.Column("expend_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("accuracy", new TableInfo.Column("accuracy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("score", new TableInfo.Column("score", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("objective_score", new TableInfo.Column("objective_score", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("subjective_score", new TableInfo.Column("subjective_score", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("total_question_number", new TableInfo.Column("total_question_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("answer_question_number", new TableInfo.Column("answer_question_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("correct_question_number", new TableInfo.Column("correct_question_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("session_passed", new TableInfo.Column("session_passed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTExamSession.put("session_status", new TableInfo.Column("session_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTExamSession = new HashSet<TableInfo.ForeignKey>(0);
        // Validation also fails if the unique (user_id, exam_id) index is missing or not unique.
        final HashSet<TableInfo.Index> _indicesTExamSession = new HashSet<TableInfo.Index>(1);
        _indicesTExamSession.add(new TableInfo.Index("index_t_exam_session_user_id_exam_id", true, Arrays.asList("user_id","exam_id")));
        final TableInfo _infoTExamSession = new TableInfo("t_exam_session", _columnsTExamSession, _foreignKeysTExamSession, _indicesTExamSession);
        final TableInfo _existingTExamSession = TableInfo.read(_db, "t_exam_session");
        if (!_infoTExamSession.equals(_existingTExamSession)) {
          return new RoomOpenHelper.ValidationResult(false, "t_exam_session(com.nd.sdp.kernel.eval.storage.table.ExamSessionPo).\n"
                  + " Expected:\n" + _infoTExamSession + "\n"
                  + " Found:\n" + _existingTExamSession);
        }
        // Both tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "620a30ccaad13641cbcfed9bfb290c9a", "7fdcc2b7a0f761da6d26570caa13d00d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The file name comes from configuration.name, and the helper factory from the same
    // configuration builds the helper that uses this callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps stay empty and only the two listed tables
    // are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_exam_journal","t_exam_session");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so the tables are emptied together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_exam_journal`");
      _db.execSQL("DELETE FROM `t_exam_session`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      //noinspection ResultOfMethodCallIgnored
      PlutoSqliteInstrumentation.cursorClose(_db.query("PRAGMA wal_checkpoint(FULL)"));
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ExamJournalDao useExamJournalDao() {
    // The fast path reads the volatile field without locking. The recheck inside
    // synchronized(this) ensures concurrent first callers share a single DAO instance.
    if (_examJournalDao != null) {
      return _examJournalDao;
    } else {
      synchronized(this) {
        if(_examJournalDao == null) {
          _examJournalDao = new ExamJournalDao_Impl(this);
        }
        return _examJournalDao;
      }
    }
  }

  @Override
  public ExamSessionDao useExamSessionDao() {
    // This uses the same double-checked locking as the journal accessor, with both accessors
    // locking on this database.
    if (_examSessionDao != null) {
      return _examSessionDao;
    } else {
      synchronized(this) {
        if(_examSessionDao == null) {
          _examSessionDao = new ExamSessionDao_Impl(this);
        }
        return _examSessionDao;
      }
    }
  }
}
