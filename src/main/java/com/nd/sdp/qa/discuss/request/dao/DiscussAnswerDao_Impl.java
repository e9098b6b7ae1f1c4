/*
 * Implements DiscussAnswerDao on a Room database for the t_discuss_answer table, mapping
 * DiscussAnswerPo objects to its six columns. The constructor builds one statement adapter per
 * kind of write. Each write method runs its adapter inside a transaction, so an exception rolls
 * the write back. The delete and update WHERE clauses identify a row by the answer_id and user_id
 * pair, while delete(String) matches answer_id alone. The fixed-SQL reads bind their arguments
 * into pooled RoomSQLiteQuery objects and copy each cursor row into a new DiscussAnswerPo. They
 * close the cursor and release the query in finally.
 */
package com.nd.sdp.qa.discuss.request.dao;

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
import com.nd.sdp.qa.discuss.storage.table.DiscussAnswerPo;

import java.util.ArrayList;
import java.util.List;

public final class DiscussAnswerDao_Impl implements DiscussAnswerDao {
  /**
   * Database that every method runs against; all adapters and the shared statement below are bound
   * to it.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE adapter used by insert(): a row whose key already exists is left untouched.
   */
  private final EntityInsertionAdapter<DiscussAnswerPo> __insertionAdapterOfDiscussAnswerPo;

  /**
   * INSERT OR REPLACE adapter used by resert(): a row with a conflicting key is replaced by the
   * new values.
   */
  private final EntityInsertionAdapter<DiscussAnswerPo> __insertionAdapterOfDiscussAnswerPo_1;

  /**
   * Delete adapter that matches on the entity's answer_id and user_id together; no other field
   * affects which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<DiscussAnswerPo> __deletionAdapterOfDiscussAnswerPo;

  /**
   * Update adapter that rewrites all six columns of the row found by the entity's answer_id and
   * user_id.
   */
  private final EntityDeletionOrUpdateAdapter<DiscussAnswerPo> __updateAdapterOfDiscussAnswerPo;

  /**
   * Compiled statement reused by delete(String); every acquire must be paired with a release so it
   * can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Only builds the adapters and the shared statement; each adapter's createQuery supplies its SQL
   * and bind fills the placeholders.
   */
  public DiscussAnswerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscussAnswerPo = new EntityInsertionAdapter<DiscussAnswerPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `t_discuss_answer` (`answer_id`,`user_id`,`question_id`,`answer_to_id`,`create_time`,`answer`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussAnswerPo value) {
        // Placeholders 1 to 6 follow the column order in the INSERT list, so bind order must
        // change together with that list.
        if (value.getAnswerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAnswerId());
        }
        // bindLong takes a primitive long, so unboxing a null Long would throw
        // NullPointerException; the check binds SQL NULL instead.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestionId());
        }
        if (value.getAnswerToId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswerToId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCreateTime());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAnswer());
        }
      }
    };
    this.__insertionAdapterOfDiscussAnswerPo_1 = new EntityInsertionAdapter<DiscussAnswerPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_discuss_answer` (`answer_id`,`user_id`,`question_id`,`answer_to_id`,`create_time`,`answer`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussAnswerPo value) {
        // Binds exactly as the OR IGNORE adapter does, so both insert forms accept the same entity
        // with the same null handling.
        if (value.getAnswerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAnswerId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestionId());
        }
        if (value.getAnswerToId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswerToId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCreateTime());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAnswer());
        }
      }
    };
    this.__deletionAdapterOfDiscussAnswerPo = new EntityDeletionOrUpdateAdapter<DiscussAnswerPo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_discuss_answer` WHERE `answer_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussAnswerPo value) {
        if (value.getAnswerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAnswerId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfDiscussAnswerPo = new EntityDeletionOrUpdateAdapter<DiscussAnswerPo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort the statement and throw, which rolls back
        // the caller's transaction.
        return "UPDATE OR ABORT `t_discuss_answer` SET `answer_id` = ?,`user_id` = ?,`question_id` = ?,`answer_to_id` = ?,`create_time` = ?,`answer` = ? WHERE `answer_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussAnswerPo value) {
        if (value.getAnswerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAnswerId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestionId());
        }
        if (value.getAnswerToId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswerToId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCreateTime());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAnswer());
        }
        // Placeholders 7 and 8 bind the WHERE key from the same entity as the SET values.
        // answer_id and user_id are therefore rewritten with their current values, and an update
        // can't move a row to another key.
        if (value.getAnswerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAnswerId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches answer_id only, so it removes every row with that answer_id whatever its
        // user_id.
        final String _query = "DELETE FROM t_discuss_answer WHERE answer_id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(DiscussAnswerPo data) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR IGNORE, an entity whose key already exists is skipped and the returned row id is
      // -1.
      long _result = __insertionAdapterOfDiscussAnswerPo.insertAndReturnId(data);
      // Marking success before endTransaction is what commits; if the insert throws, this is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<DiscussAnswerPo> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the elements in list order inside one transaction and returns one row id each,
      // with -1 for every skipped duplicate; any exception rolls back the whole batch.
      List<Long> _result = __insertionAdapterOfDiscussAnswerPo.insertAndReturnIdsList(datas);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long resert(DiscussAnswerPo data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR REPLACE removes the conflicting row before inserting, so this returns a new row id even
      // when it overwrites an existing answer.
      long _result = __insertionAdapterOfDiscussAnswerPo_1.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> resert(List<DiscussAnswerPo> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the list holds two entities with the same key, the later one replaces the earlier, so
      // the last occurrence is what remains stored.
      List<Long> _result = __insertionAdapterOfDiscussAnswerPo_1.insertAndReturnIdsList(datas);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(DiscussAnswerPo data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, 0 when no row matches both key values.
      _total += __deletionAdapterOfDiscussAnswerPo.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<DiscussAnswerPo> datas) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element and sums the counts; for example, three
      // entities of which two exist give 2.
      _total += __deletionAdapterOfDiscussAnswerPo.handleMultiple(datas);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(DiscussAnswerPo data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 0 when no row carries the entity's key pair; a null key field binds NULL, which
      // never matches with =.
      _total += __updateAdapterOfDiscussAnswerPo.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(List<DiscussAnswerPo> datas) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Sums the per-element counts, so entities without a matching row add 0 without failing the
      // batch.
      _total += __updateAdapterOfDiscussAnswerPo.handleMultiple(datas);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String answerId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins, and it is released
    // in finally after the transaction ends, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null answerId binds NULL, and answer_id=NULL is never true in SQL, so nothing is deleted.
    if (answerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, answerId);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers can't tell whether anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public DiscussAnswerPo query(String answerId) {
    // LIMIT 1 stops at the first match; if several user_id rows share this answer_id, the SQL does
    // not fix which one comes back.
    final String _sql = "SELECT * FROM t_discuss_answer WHERE answer_id=? LIMIT 1";
    // Pooled query sized for one argument; it is returned to the pool by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (answerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, answerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so a table
      // that lacks these columns fails here instead of reading wrong data.
      final int _cursorIndexOfAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfAnswerToId = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_to_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final DiscussAnswerPo _result;
      // Returns null when no row matches, which includes a null answerId because it binds NULL.
      if(_cursor.moveToFirst()) {
        _result = new DiscussAnswerPo();
        _result.setAnswerId(_cursor.getString(_cursorIndexOfAnswerId));
        final Long _tmpUserId;
        // isNull is checked before getLong so a NULL user_id stays null in the Long field instead
        // of being read as a number.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        _result.setQuestionId(_cursor.getString(_cursorIndexOfQuestionId));
        _result.setAnswerToId(_cursor.getString(_cursorIndexOfAnswerToId));
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        _result.setAnswer(_cursor.getString(_cursorIndexOfAnswer));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed through the instrumentation helper and the pooled query released,
      // even when mapping throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<DiscussAnswerPo> queryList(String questiondId, String answerToId, long userId,
      long createTime) {
    // Example: rows with create_time 100, 200 and 300 for the same question, answer_to_id and
    // user, queried with createTime 150, return the 300 row and then the 200 row. The test is
    // strict, so a row at exactly 150 is excluded.
    final String _sql = "SELECT * FROM t_discuss_answer WHERE question_id=? AND answer_to_id=? AND user_id=? AND create_time>? order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null questiondId or answerToId binds NULL and matches no row, so rows whose answer_to_id
    // is NULL are never returned here.
    if (questiondId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questiondId);
    }
    _argIndex = 2;
    if (answerToId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, answerToId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, createTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfAnswerToId = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_to_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      // List is presized to the row count; no matches give an empty list, never null.
      final List<DiscussAnswerPo> _result = new ArrayList<DiscussAnswerPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiscussAnswerPo _item;
        _item = new DiscussAnswerPo();
        _item.setAnswerId(_cursor.getString(_cursorIndexOfAnswerId));
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        _item.setQuestionId(_cursor.getString(_cursorIndexOfQuestionId));
        _item.setAnswerToId(_cursor.getString(_cursorIndexOfAnswerToId));
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        _item.setAnswer(_cursor.getString(_cursorIndexOfAnswer));
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<DiscussAnswerPo> queryList(String questiondId, long userId) {
    // No ORDER BY, so the order of the returned rows is whatever SQLite produces.
    final String _sql = "SELECT * FROM t_discuss_answer WHERE question_id=? AND user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (questiondId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questiondId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfAnswerToId = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_to_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final List<DiscussAnswerPo> _result = new ArrayList<DiscussAnswerPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiscussAnswerPo _item;
        _item = new DiscussAnswerPo();
        _item.setAnswerId(_cursor.getString(_cursorIndexOfAnswerId));
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        _item.setQuestionId(_cursor.getString(_cursorIndexOfQuestionId));
        _item.setAnswerToId(_cursor.getString(_cursorIndexOfAnswerToId));
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        _item.setAnswer(_cursor.getString(_cursorIndexOfAnswer));
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  /**
   * Runs a caller-built query, so any projection or filter can be used. Unlike the fixed queries,
   * the query object is not released here.
   */
  @Override
  public List<DiscussAnswerPo> select(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<DiscussAnswerPo> _result = new ArrayList<DiscussAnswerPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiscussAnswerPo _item;
        // The lenient converter accepts partial projections; for example, SELECT answer_id FROM
        // t_discuss_answer yields entities with only answerId set.
        _item = __entityCursorConverter_comNdSdpQaDiscussStorageTableDiscussAnswerPo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
    }
  }

  /**
   * getColumnIndex returns -1 for a column the cursor lacks. Each field is set only when its
   * column is present, and the rest keep DiscussAnswerPo's defaults.
   */
  private DiscussAnswerPo __entityCursorConverter_comNdSdpQaDiscussStorageTableDiscussAnswerPo(
      Cursor cursor) {
    final DiscussAnswerPo entity;
    final int _cursorIndexOfAnswerId = cursor.getColumnIndex("answer_id");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int _cursorIndexOfQuestionId = cursor.getColumnIndex("question_id");
    final int _cursorIndexOfAnswerToId = cursor.getColumnIndex("answer_to_id");
    final int _cursorIndexOfCreateTime = cursor.getColumnIndex("create_time");
    final int _cursorIndexOfAnswer = cursor.getColumnIndex("answer");
    entity = new DiscussAnswerPo();
    if (_cursorIndexOfAnswerId != -1) {
      entity.setAnswerId(cursor.getString(_cursorIndexOfAnswerId));
    }
    if (_cursorIndexOfUserId != -1) {
      final Long _tmpUserId;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
      }
      entity.setUserId(_tmpUserId);
    }
    if (_cursorIndexOfQuestionId != -1) {
      entity.setQuestionId(cursor.getString(_cursorIndexOfQuestionId));
    }
    if (_cursorIndexOfAnswerToId != -1) {
      entity.setAnswerToId(cursor.getString(_cursorIndexOfAnswerToId));
    }
    if (_cursorIndexOfCreateTime != -1) {
      final Long _tmpCreateTime;
      if (cursor.isNull(_cursorIndexOfCreateTime)) {
        _tmpCreateTime = null;
      } else {
        _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
      }
      entity.setCreateTime(_tmpCreateTime);
    }
    if (_cursorIndexOfAnswer != -1) {
      entity.setAnswer(cursor.getString(_cursorIndexOfAnswer));
    }
    return entity;
  }
}
