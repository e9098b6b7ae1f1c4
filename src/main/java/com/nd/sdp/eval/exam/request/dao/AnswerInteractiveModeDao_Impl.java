/*
 * Implements AnswerInteractiveModeDao on Room by running each insert, replace, update and delete
 * through its own statement object, built once in the constructor from the RoomDatabase. Each
 * write asserts that no suspending transaction is open, begins a transaction, runs its statement,
 * marks it successful and ends it in finally. An exception therefore skips the success mark and
 * the write is rolled back. The two read paths differ: query does a fixed three-key lookup and
 * checks that each column exists, while select runs any caller-supplied SQL and maps whatever
 * columns come back through convertCursor.
 */
package com.nd.sdp.eval.exam.request.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.eval.exam.storage.table.AnswerInteractiveModePo;

import java.util.ArrayList;
import java.util.List;

public final class AnswerInteractiveModeDao_Impl implements AnswerInteractiveModeDao {
  private final RoomDatabase __db;

  /**
   * Insert with OR IGNORE, used by both insert overloads: a row that breaks a constraint is
   * skipped instead of raising an error.
   */
  private final EntityInsertionAdapter<AnswerInteractiveModePo> __insertionAdapterOfAnswerInteractiveModePo;

  /**
   * Insert with OR REPLACE, used by both resert overloads: an existing row that conflicts is
   * removed and the new row written in its place.
   */
  private final EntityInsertionAdapter<AnswerInteractiveModePo> __insertionAdapterOfAnswerInteractiveModePo_1;

  /**
   * Insert with OR ABORT, used only by save: a conflict throws, and the caller's transaction is
   * rolled back.
   */
  private final EntityInsertionAdapter<AnswerInteractiveModePo> __insertionAdapterOfAnswerInteractiveModePo_2;

  /**
   * Deletes by primary_id alone; every other field of the passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<AnswerInteractiveModePo> __deletionAdapterOfAnswerInteractiveModePo;

  private final EntityDeletionOrUpdateAdapter<AnswerInteractiveModePo> __updateAdapterOfAnswerInteractiveModePo;

  /**
   * Reusable statement for the three-key delete; each call must acquire it, bind, execute and then
   * release it so the next call can use it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Builds every statement wrapper once per DAO instance; each keeps its SQL and is reused across
   * calls rather than rebuilt.
   */
  public AnswerInteractiveModeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnswerInteractiveModePo = new EntityInsertionAdapter<AnswerInteractiveModePo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a primary id of 0 as NULL, so an object whose id was never set lets
        // SQLite pick the key when primary_id is an integer primary key; a nonzero id such as 7 is
        // inserted as 7.
        return "INSERT OR IGNORE INTO `t_answer_interactive_mode` (`primary_id`,`online_exam_id`,`session_id`,`answer_interactive_mode`,`cmp`,`user_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerInteractiveModePo value) {
        // Bind indexes 1 to 6 follow the column list of the INSERT; null strings go through
        // bindNull because bindString does not take null.
        stmt.bindLong(1, value.getPrimaryId());
        if (value.getOnlineExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOnlineExamId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionId());
        }
        if (value.getAnswerInteractiveMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswerInteractiveMode());
        }
        if (value.getCmp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCmp());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
      }
    };
    this.__insertionAdapterOfAnswerInteractiveModePo_1 = new EntityInsertionAdapter<AnswerInteractiveModePo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_answer_interactive_mode` (`primary_id`,`online_exam_id`,`session_id`,`answer_interactive_mode`,`cmp`,`user_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerInteractiveModePo value) {
        // Same binding as the OR IGNORE adapter; only the conflict clause in the SQL differs.
        stmt.bindLong(1, value.getPrimaryId());
        if (value.getOnlineExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOnlineExamId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionId());
        }
        if (value.getAnswerInteractiveMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswerInteractiveMode());
        }
        if (value.getCmp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCmp());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
      }
    };
    this.__insertionAdapterOfAnswerInteractiveModePo_2 = new EntityInsertionAdapter<AnswerInteractiveModePo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `t_answer_interactive_mode` (`primary_id`,`online_exam_id`,`session_id`,`answer_interactive_mode`,`cmp`,`user_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerInteractiveModePo value) {
        stmt.bindLong(1, value.getPrimaryId());
        if (value.getOnlineExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOnlineExamId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionId());
        }
        if (value.getAnswerInteractiveMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswerInteractiveMode());
        }
        if (value.getCmp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCmp());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
      }
    };
    this.__deletionAdapterOfAnswerInteractiveModePo = new EntityDeletionOrUpdateAdapter<AnswerInteractiveModePo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_answer_interactive_mode` WHERE `primary_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerInteractiveModePo value) {
        stmt.bindLong(1, value.getPrimaryId());
      }
    };
    this.__updateAdapterOfAnswerInteractiveModePo = new EntityDeletionOrUpdateAdapter<AnswerInteractiveModePo>(__db) {
      @Override
      public String createQuery() {
        // The object's primary id is bound both as the new value at index 1 and in the WHERE
        // clause at index 7. The row with that id is overwritten in place and its key stays the
        // same.
        return "UPDATE OR ABORT `t_answer_interactive_mode` SET `primary_id` = ?,`online_exam_id` = ?,`session_id` = ?,`answer_interactive_mode` = ?,`cmp` = ?,`user_id` = ? WHERE `primary_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerInteractiveModePo value) {
        stmt.bindLong(1, value.getPrimaryId());
        if (value.getOnlineExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOnlineExamId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionId());
        }
        if (value.getAnswerInteractiveMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswerInteractiveMode());
        }
        if (value.getCmp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCmp());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        stmt.bindLong(7, value.getPrimaryId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_answer_interactive_mode where user_id=? and online_exam_id=? and session_id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AnswerInteractiveModePo value) {
    // Throws at once if called inside a suspending transaction; the explicit transaction then
    // makes the single insert commit or roll back as one unit.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; a row skipped by OR IGNORE comes back as -1.
      long _result = __insertionAdapterOfAnswerInteractiveModePo.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<AnswerInteractiveModePo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction; the ids come back in list order, with -1 for each
      // skipped row.
      List<Long> _result = __insertionAdapterOfAnswerInteractiveModePo.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long resert(final AnswerInteractiveModePo value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If a row with the same key already exists it is replaced, and the id of the row written is
      // returned.
      long _result = __insertionAdapterOfAnswerInteractiveModePo_1.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> resert(final List<AnswerInteractiveModePo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfAnswerInteractiveModePo_1.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final AnswerInteractiveModePo mode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Nothing is returned here; on a conflict OR ABORT throws before setTransactionSuccessful,
      // so endTransaction rolls the insert back.
      __insertionAdapterOfAnswerInteractiveModePo_2.insert(mode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final AnswerInteractiveModePo value) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed: 1 when a row has this primary id, 0 when none
      // does.
      _total +=__deletionAdapterOfAnswerInteractiveModePo.handle(value);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<AnswerInteractiveModePo> list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows removed over the whole list in one transaction; for
      // example, three objects of which one has no stored row give 2.
      _total +=__deletionAdapterOfAnswerInteractiveModePo.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final AnswerInteractiveModePo value) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, 0 if no row has the object's primary id; an OR ABORT
      // conflict throws and the update is rolled back.
      _total +=__updateAdapterOfAnswerInteractiveModePo.handle(value);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<AnswerInteractiveModePo> list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Sum of rows changed over the list, committed together or not at all.
      _total +=__updateAdapterOfAnswerInteractiveModePo.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String userId, final String onlineExamId, final String sessionId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction begins; the statement stays held until the
    // release in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // In SQL, user_id=NULL never matches, so a null for any key deletes nothing rather than
    // deleting rows whose column is null.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (onlineExamId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, onlineExamId);
    }
    _argIndex = 3;
    if (sessionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sessionId);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is dropped because the interface method returns void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, in finally, so the shared statement goes back for reuse
      // even when execution throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public AnswerInteractiveModePo query(final String userId, final String onlineExamId,
      final String sessionId) {
    final String _sql = "SELECT * FROM t_answer_interactive_mode WHERE user_id=? and online_exam_id=? and session_id=? LIMIT 1";
    // Takes a pooled query object sized for the three bind arguments; the finally block releases
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // As with the keyed delete, a null key matches no row, so the method then returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (onlineExamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineExamId);
    }
    _argIndex = 3;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found once, before reading; getColumnIndexOrThrow throws if the
      // result lacks any of them, unlike the lenient lookup in convertCursor.
      final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_id");
      final int _cursorIndexOfOnlineExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "online_exam_id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfAnswerInteractiveMode = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_interactive_mode");
      final int _cursorIndexOfCmp = CursorUtil.getColumnIndexOrThrow(_cursor, "cmp");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final AnswerInteractiveModePo _result;
      // Only the first row is read; no match gives null, so callers must check before use.
      if(_cursor.moveToFirst()) {
        _result = new AnswerInteractiveModePo();
        _result.setPrimaryId(_cursor.getLong(_cursorIndexOfPrimaryId));
        _result.setOnlineExamId(_cursor.getString(_cursorIndexOfOnlineExamId));
        _result.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
        _result.setAnswerInteractiveMode(_cursor.getString(_cursorIndexOfAnswerInteractiveMode));
        _result.setCmp(_cursor.getString(_cursorIndexOfCmp));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws: the cursor goes to PlutoSqliteInstrumentation.cursorClose
      // and the pooled query is returned.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<AnswerInteractiveModePo> select(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs whatever SQL the caller built, with no table or column check; each row is mapped by
    // convertCursor.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Capacity starts at the row count, so the list is not regrown while it fills.
      final List<AnswerInteractiveModePo> _result = new ArrayList<AnswerInteractiveModePo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        AnswerInteractiveModePo _item = convertCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
    }
  }

  private AnswerInteractiveModePo convertCursor(Cursor _cursor) {
    // getColumnIndex gives -1 for a column missing from the result, and that field keeps the
    // object's default. For example, SELECT user_id, cmp FROM t_answer_interactive_mode yields
    // objects with only userId and cmp set.
    int _index_primaryId = _cursor.getColumnIndex("primary_id");
    int _index_onlineExamId = _cursor.getColumnIndex("online_exam_id");
    int _index_sessionId = _cursor.getColumnIndex("session_id");
    int _index_answerInteractiveMode = _cursor.getColumnIndex("answer_interactive_mode");
    int _index_cmp = _cursor.getColumnIndex("cmp");
    int _index_userId = _cursor.getColumnIndex("user_id");
    AnswerInteractiveModePo _item = new AnswerInteractiveModePo();
    if (_index_primaryId != -1) {
      _item.setPrimaryId(_cursor.getLong(_index_primaryId));
    }
    if (_index_onlineExamId != -1) {
      _item.setOnlineExamId(_cursor.getString(_index_onlineExamId));
    }
    if (_index_sessionId != -1) {
      _item.setSessionId(_cursor.getString(_index_sessionId));
    }
    if (_index_answerInteractiveMode != -1) {
      _item.setAnswerInteractiveMode(_cursor.getString(_index_answerInteractiveMode));
    }
    if (_index_cmp != -1) {
      _item.setCmp(_cursor.getString(_index_cmp));
    }
    if (_index_userId != -1) {
      _item.setUserId(_cursor.getString(_index_userId));
    }
    return _item;
  }
}
