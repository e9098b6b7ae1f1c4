/*
 * Room database implementation for the four discussion tables. createOpenHelper builds the SQLite
 * helper, whose delegate creates the tables, drops them on destructive migration and checks that
 * each table's columns, keys and indices match the expected schema. DAO instances are created
 * lazily, once per database object, under double-checked locking on volatile fields.
 * clearAllTables empties all four tables in one transaction, then checkpoints and compacts the
 * file.
 */
package com.nd.sdp.qa.discuss.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.qa.discuss.request.dao.DiscussAnswerDao;
import com.nd.sdp.qa.discuss.request.dao.DiscussAnswerDao_Impl;
import com.nd.sdp.qa.discuss.request.dao.DiscussCreateDao;
import com.nd.sdp.qa.discuss.request.dao.DiscussCreateDao_Impl;
import com.nd.sdp.qa.discuss.request.dao.DiscussFollowDao;
import com.nd.sdp.qa.discuss.request.dao.DiscussFollowDao_Impl;
import com.nd.sdp.qa.discuss.request.dao.DiscussJoinDao;
import com.nd.sdp.qa.discuss.request.dao.DiscussJoinDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BizDatabase_Impl extends BizDatabase {
  // Cached DAO for t_discuss_create. It is volatile so the unlocked null check in its accessor
  // sees a fully built instance; the other three fields follow the same rule.
  private volatile DiscussCreateDao _discussCreateDao;

  private volatile DiscussFollowDao _discussFollowDao;

  private volatile DiscussJoinDao _discussJoinDao;

  private volatile DiscussAnswerDao _discussAnswerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The two hash strings passed after the delegate
    // identify this schema for RoomOpenHelper's identity check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // question_id alone is the primary key here, so there is one create record per question
        // whatever the user. The index covers user_id followed by custom_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_discuss_create` (`question_id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `custom_id` TEXT NOT NULL, `custom_type` TEXT NOT NULL, `context_id` TEXT, `create_time` INTEGER NOT NULL, `question` TEXT, PRIMARY KEY(`question_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_discuss_create_user_id_custom_id` ON `t_discuss_create` (`user_id`, `custom_id`)");
        // Follow rows are keyed by (question_id, user_id), so each user keeps at most one follow
        // per question. followed, operate_time and expire_time are non-null integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_discuss_follow` (`question_id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `custom_id` TEXT NOT NULL, `custom_type` TEXT NOT NULL, `context_id` TEXT, `followed` INTEGER NOT NULL, `operate_time` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, `question` TEXT, PRIMARY KEY(`question_id`, `user_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_discuss_follow_user_id_custom_id` ON `t_discuss_follow` (`user_id`, `custom_id`)");
        // Join rows share the follow table's composite key but have no followed or expire_time
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_discuss_join` (`question_id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `custom_id` TEXT NOT NULL, `custom_type` TEXT NOT NULL, `context_id` TEXT, `operate_time` INTEGER NOT NULL, `question` TEXT, PRIMARY KEY(`question_id`, `user_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_discuss_join_user_id_custom_id` ON `t_discuss_join` (`user_id`, `custom_id`)");
        // Answers are keyed by (answer_id, user_id) and, unlike the other three tables, get no
        // secondary index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_discuss_answer` (`answer_id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `question_id` TEXT NOT NULL, `answer_to_id` TEXT, `create_time` INTEGER NOT NULL, `answer` TEXT, PRIMARY KEY(`answer_id`, `user_id`))");
        // Stores the identity hash that RoomOpenHelper compares with the value passed below when
        // the file is opened. INSERT OR REPLACE keeps this to a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8b7817c8f94fbcda7e48472eef1b2efa')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration. After the four drops, every registered callback is
        // notified through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `t_discuss_create`");
        _db.execSQL("DROP TABLE IF EXISTS `t_discuss_follow`");
        _db.execSQL("DROP TABLE IF EXISTS `t_discuss_join`");
        _db.execSQL("DROP TABLE IF EXISTS `t_discuss_answer`");
        // Each hook checks the callback list for null before looping over it in registration
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards first-time creation to each registered callback.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the open database and starts invalidation tracking on it before notifying
        // callbacks, so callbacks run with tracking already in place.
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
        // Removes any FTS sync triggers before migrations run; onPostMigrate has nothing to
        // restore.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes a name, SQL type, not-null flag, primary-key position (0 for none),
        // default value and a final origin argument. For example, user_id here has position 0
        // because only question_id is the key.
        final HashMap<String, TableInfo.Column> _columnsDiscussCreate = new HashMap<String, TableInfo.Column>(7);
        _columnsDiscussCreate.put("question_id", new TableInfo.Column("question_id", "TEXT", true, 1, null, 1));
        _columnsDiscussCreate.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsDiscussCreate.put("custom_id", new TableInfo.Column("custom_id", "TEXT", true, 0, null, 1));
        _columnsDiscussCreate.put("custom_type", new TableInfo.Column("custom_type", "TEXT", true, 0, null, 1));
        _columnsDiscussCreate.put("context_id", new TableInfo.Column("context_id", "TEXT", false, 0, null, 1));
        _columnsDiscussCreate.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsDiscussCreate.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscussCreate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscussCreate = new HashSet<TableInfo.Index>(1);
        _indicesDiscussCreate.add(new TableInfo.Index("index_t_discuss_create_user_id_custom_id", false, Arrays.asList("user_id","custom_id")));
        final TableInfo _infoDiscussCreate = new TableInfo("t_discuss_create", _columnsDiscussCreate, _foreignKeysDiscussCreate, _indicesDiscussCreate);
        final TableInfo _existingDiscussCreate = TableInfo.read(_db, "t_discuss_create");
        // The expected TableInfo is compared with the table read from the file. Any difference in
        // columns, types, key positions or indices fails validation, and the message includes both
        // descriptions.
        if (! _infoDiscussCreate.equals(_existingDiscussCreate)) {
          return new RoomOpenHelper.ValidationResult(false, "t_discuss_create(com.nd.sdp.qa.discuss.storage.table.DiscussCreatePo).\n"
                  + " Expected:\n" + _infoDiscussCreate + "\n"
                  + " Found:\n" + _existingDiscussCreate);
        }
        // Nine columns, including followed and expire_time; question_id and user_id are both
        // non-null parts of the key.
        final HashMap<String, TableInfo.Column> _columnsDiscussFollow = new HashMap<String, TableInfo.Column>(9);
        _columnsDiscussFollow.put("question_id", new TableInfo.Column("question_id", "TEXT", true, 1, null, 1));
        // Position 2 makes user_id the second part of the composite key, matching PRIMARY
        // KEY(question_id, user_id); listing it at another position would fail this check.
        _columnsDiscussFollow.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 2, null, 1));
        _columnsDiscussFollow.put("custom_id", new TableInfo.Column("custom_id", "TEXT", true, 0, null, 1));
        _columnsDiscussFollow.put("custom_type", new TableInfo.Column("custom_type", "TEXT", true, 0, null, 1));
        _columnsDiscussFollow.put("context_id", new TableInfo.Column("context_id", "TEXT", false, 0, null, 1));
        _columnsDiscussFollow.put("followed", new TableInfo.Column("followed", "INTEGER", true, 0, null, 1));
        _columnsDiscussFollow.put("operate_time", new TableInfo.Column("operate_time", "INTEGER", true, 0, null, 1));
        _columnsDiscussFollow.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, 1));
        _columnsDiscussFollow.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscussFollow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscussFollow = new HashSet<TableInfo.Index>(1);
        _indicesDiscussFollow.add(new TableInfo.Index("index_t_discuss_follow_user_id_custom_id", false, Arrays.asList("user_id","custom_id")));
        final TableInfo _infoDiscussFollow = new TableInfo("t_discuss_follow", _columnsDiscussFollow, _foreignKeysDiscussFollow, _indicesDiscussFollow);
        final TableInfo _existingDiscussFollow = TableInfo.read(_db, "t_discuss_follow");
        if (! _infoDiscussFollow.equals(_existingDiscussFollow)) {
          return new RoomOpenHelper.ValidationResult(false, "t_discuss_follow(com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo).\n"
                  + " Expected:\n" + _infoDiscussFollow + "\n"
                  + " Found:\n" + _existingDiscussFollow);
        }
        // Same shape of check as for follows: question_id and user_id at positions 1 and 2, with
        // seven columns in all.
        final HashMap<String, TableInfo.Column> _columnsDiscussJoin = new HashMap<String, TableInfo.Column>(7);
        _columnsDiscussJoin.put("question_id", new TableInfo.Column("question_id", "TEXT", true, 1, null, 1));
        _columnsDiscussJoin.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 2, null, 1));
        _columnsDiscussJoin.put("custom_id", new TableInfo.Column("custom_id", "TEXT", true, 0, null, 1));
        _columnsDiscussJoin.put("custom_type", new TableInfo.Column("custom_type", "TEXT", true, 0, null, 1));
        _columnsDiscussJoin.put("context_id", new TableInfo.Column("context_id", "TEXT", false, 0, null, 1));
        _columnsDiscussJoin.put("operate_time", new TableInfo.Column("operate_time", "INTEGER", true, 0, null, 1));
        _columnsDiscussJoin.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscussJoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscussJoin = new HashSet<TableInfo.Index>(1);
        _indicesDiscussJoin.add(new TableInfo.Index("index_t_discuss_join_user_id_custom_id", false, Arrays.asList("user_id","custom_id")));
        final TableInfo _infoDiscussJoin = new TableInfo("t_discuss_join", _columnsDiscussJoin, _foreignKeysDiscussJoin, _indicesDiscussJoin);
        final TableInfo _existingDiscussJoin = TableInfo.read(_db, "t_discuss_join");
        if (! _infoDiscussJoin.equals(_existingDiscussJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "t_discuss_join(com.nd.sdp.qa.discuss.storage.table.DiscussJoinPo).\n"
                  + " Expected:\n" + _infoDiscussJoin + "\n"
                  + " Found:\n" + _existingDiscussJoin);
        }
        final HashMap<String, TableInfo.Column> _columnsDiscussAnswer = new HashMap<String, TableInfo.Column>(6);
        // answer_id leads the key at position 1 and user_id follows at 2, matching the CREATE
        // TABLE order.
        _columnsDiscussAnswer.put("answer_id", new TableInfo.Column("answer_id", "TEXT", true, 1, null, 1));
        _columnsDiscussAnswer.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 2, null, 1));
        _columnsDiscussAnswer.put("question_id", new TableInfo.Column("question_id", "TEXT", true, 0, null, 1));
        _columnsDiscussAnswer.put("answer_to_id", new TableInfo.Column("answer_to_id", "TEXT", false, 0, null, 1));
        _columnsDiscussAnswer.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsDiscussAnswer.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscussAnswer = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set is expected, so an index added to t_discuss_answer in SQL alone would
        // make this comparison fail.
        final HashSet<TableInfo.Index> _indicesDiscussAnswer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscussAnswer = new TableInfo("t_discuss_answer", _columnsDiscussAnswer, _foreignKeysDiscussAnswer, _indicesDiscussAnswer);
        final TableInfo _existingDiscussAnswer = TableInfo.read(_db, "t_discuss_answer");
        if (! _infoDiscussAnswer.equals(_existingDiscussAnswer)) {
          return new RoomOpenHelper.ValidationResult(false, "t_discuss_answer(com.nd.sdp.qa.discuss.storage.table.DiscussAnswerPo).\n"
                  + " Expected:\n" + _infoDiscussAnswer + "\n"
                  + " Found:\n" + _existingDiscussAnswer);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8b7817c8f94fbcda7e48472eef1b2efa", "380326e86c0f260a3aa94b8149ccb419");
    // Builds the helper from the configuration's context and file name, with the callback above
    // attached, through whatever factory the configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, change tracking covers exactly the four listed tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_discuss_create","t_discuss_follow","t_discuss_join","t_discuss_answer");
  }

  @Override
  public void clearAllTables() {
    // Checks the calling thread before the writable database is opened.
    super.assertNotMainThread();
    // Getting the writable database opens it if needed, which can run the create, migrate or open
    // callbacks above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The four deletes share one transaction. If one throws, setTransactionSuccessful is skipped
      // and endTransaction rolls all of them back.
      _db.execSQL("DELETE FROM `t_discuss_create`");
      _db.execSQL("DELETE FROM `t_discuss_follow`");
      _db.execSQL("DELETE FROM `t_discuss_join`");
      _db.execSQL("DELETE FROM `t_discuss_answer`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM follows only when no outer
      // transaction is still open, because SQLite rejects VACUUM inside a transaction.
      PlutoSqliteInstrumentation.cursorClose(_db.query("PRAGMA wal_checkpoint(FULL)"));
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  public DiscussCreateDao useDiscussCreateDao() {
    // Double-checked locking: the fast path returns the cached DAO without a lock, and the second
    // check inside the lock stops two threads from each building one. The three accessors below
    // repeat this pattern.
    if (_discussCreateDao != null) {
      return _discussCreateDao;
    } else {
      synchronized(this) {
        if(_discussCreateDao == null) {
          _discussCreateDao = new DiscussCreateDao_Impl(this);
        }
        return _discussCreateDao;
      }
    }
  }

  public DiscussFollowDao useDiscussFollowDao() {
    if (_discussFollowDao != null) {
      return _discussFollowDao;
    } else {
      synchronized(this) {
        if(_discussFollowDao == null) {
          _discussFollowDao = new DiscussFollowDao_Impl(this);
        }
        return _discussFollowDao;
      }
    }
  }

  public DiscussJoinDao useDiscussJoinDao() {
    if (_discussJoinDao != null) {
      return _discussJoinDao;
    } else {
      synchronized(this) {
        if(_discussJoinDao == null) {
          _discussJoinDao = new DiscussJoinDao_Impl(this);
        }
        return _discussJoinDao;
      }
    }
  }

  public DiscussAnswerDao useDiscussAnswerDao() {
    if (_discussAnswerDao != null) {
      return _discussAnswerDao;
    } else {
      synchronized(this) {
        if(_discussAnswerDao == null) {
          _discussAnswerDao = new DiscussAnswerDao_Impl(this);
        }
        return _discussAnswerDao;
      }
    }
  }
}
