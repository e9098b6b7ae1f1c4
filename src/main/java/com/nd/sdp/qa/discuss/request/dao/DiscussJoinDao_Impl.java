/*
 * Implements DiscussJoinDao on a RoomDatabase, mapping DiscussJoinPo objects to and from the seven
 * columns of t_discuss_join. The constructor builds four statement adapters that share one
 * database handle: an insert that ignores conflicts, an insert that replaces on conflict, a
 * delete, and an update. The delete and update both find rows by question_id and user_id. Each
 * write method wraps one adapter call in its own transaction, so a thrown error rolls the write
 * back. The read methods bind their arguments, run the query through DBUtil, copy each cursor row
 * into a new DiscussJoinPo and pass the cursor to PlutoSqliteInstrumentation.cursorClose in a
 * finally block.
 */
package com.nd.sdp.qa.discuss.request.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.qa.discuss.storage.table.DiscussJoinPo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscussJoinDao_Impl implements DiscussJoinDao {
  // Database handle shared by every adapter and query; the transactions begun on it wrap each
  // adapter call below.
  private final RoomDatabase __db;

  // INSERT OR IGNORE adapter behind insert(), so a row that conflicts with an existing one is
  // skipped rather than overwritten.
  private final EntityInsertionAdapter<DiscussJoinPo> __insertionAdapterOfDiscussJoinPo;

  // INSERT OR REPLACE adapter behind resert(), so a conflicting existing row is removed and the
  // new one written in its place.
  private final EntityInsertionAdapter<DiscussJoinPo> __insertionAdapterOfDiscussJoinPo_1;

  // Deletes by the given object's question_id and user_id only; its other fields play no part.
  private final EntityDeletionOrUpdateAdapter<DiscussJoinPo> __deletionAdapterOfDiscussJoinPo;

  // Rewrites all seven columns of the row whose question_id and user_id match the given object.
  private final EntityDeletionOrUpdateAdapter<DiscussJoinPo> __updateAdapterOfDiscussJoinPo;

  public DiscussJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscussJoinPo = new EntityInsertionAdapter<DiscussJoinPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `t_discuss_join` (`question_id`,`user_id`,`custom_id`,`custom_type`,`context_id`,`operate_time`,`question`) VALUES (?,?,?,?,?,?,?)";
      }

      // Binds the seven properties to placeholders 1 to 7 in column order; a null property becomes
      // SQL NULL, and the boxed Long fields are unboxed only after their null check.
      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussJoinPo value) {
        if (value.getQuestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getCustomId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomId());
        }
        if (value.getCustomType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomType());
        }
        if (value.getContextId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContextId());
        }
        if (value.getOperateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getOperateTime());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuestion());
        }
      }
    };
    // Same column list and bindings as the ignore adapter, only the conflict clause differs, so
    // both must change together when a column is added.
    this.__insertionAdapterOfDiscussJoinPo_1 = new EntityInsertionAdapter<DiscussJoinPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_discuss_join` (`question_id`,`user_id`,`custom_id`,`custom_type`,`context_id`,`operate_time`,`question`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussJoinPo value) {
        if (value.getQuestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getCustomId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomId());
        }
        if (value.getCustomType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomType());
        }
        if (value.getContextId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContextId());
        }
        if (value.getOperateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getOperateTime());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuestion());
        }
      }
    };
    this.__deletionAdapterOfDiscussJoinPo = new EntityDeletionOrUpdateAdapter<DiscussJoinPo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_discuss_join` WHERE `question_id` = ? AND `user_id` = ?";
      }

      // Only the two key values are bound; a null key makes the SQL equality false, so nothing is
      // deleted.
      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussJoinPo value) {
        if (value.getQuestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfDiscussJoinPo = new EntityDeletionOrUpdateAdapter<DiscussJoinPo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which leaves update() before its
        // transaction is marked successful.
        return "UPDATE OR ABORT `t_discuss_join` SET `question_id` = ?,`user_id` = ?,`custom_id` = ?,`custom_type` = ?,`context_id` = ?,`operate_time` = ?,`question` = ? WHERE `question_id` = ? AND `user_id` = ?";
      }

      // Placeholders 1 to 7 take the new values and 8 to 9 repeat the object's own key for the
      // WHERE clause, so an update cannot move a row to another key: for questionId "q1" and
      // userId 5 it sets question_id to "q1" where question_id is "q1" and user_id is 5.
      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussJoinPo value) {
        if (value.getQuestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getCustomId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomId());
        }
        if (value.getCustomType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomType());
        }
        if (value.getContextId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContextId());
        }
        if (value.getOperateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getOperateTime());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuestion());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQuestionId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getUserId());
        }
      }
    };
  }

  @Override
  public long insert(final DiscussJoinPo t) {
    // Fails fast inside a suspending transaction; otherwise the insert runs in its own
    // transaction, committed only if insertAndReturnId returns normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the new row id, or -1 when the IGNORE clause skipped a conflicting row.
      long _result = __insertionAdapterOfDiscussJoinPo.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<DiscussJoinPo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure part way also rolls back the rows
      // written before it; ids come back in list order.
      List<Long> _result = __insertionAdapterOfDiscussJoinPo.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long resert(final DiscussJoinPo t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter, so an existing conflicting row gives way and the id returned is
      // that of the newly written row.
      long _result = __insertionAdapterOfDiscussJoinPo_1.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> resert(final List<DiscussJoinPo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with insert(List), the whole list commits or rolls back together.
      List<Long> _result = __insertionAdapterOfDiscussJoinPo_1.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DiscussJoinPo t) {
    // _total starts at 0 and gains the rows the delete affected, so deleting a row that does not
    // exist returns 0 rather than failing.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDiscussJoinPo.handle(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<DiscussJoinPo> list) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete for each element and sums the affected rows, e.g. three
      // objects of which two exist in the table give 2.
      _total +=__deletionAdapterOfDiscussJoinPo.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DiscussJoinPo t) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns 1 when a row with this key exists and 0 otherwise; an OR ABORT constraint failure
      // throws, and the finally block then ends the transaction uncommitted, rolling it back.
      _total +=__updateAdapterOfDiscussJoinPo.handle(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<DiscussJoinPo> list) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Counts are summed over the list inside one transaction, so a failing element undoes the
      // updates before it.
      _total +=__updateAdapterOfDiscussJoinPo.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DiscussJoinPo query(String questionId, final long userId) {
    final String _sql = "SELECT * FROM t_discuss_join WHERE question_id=? AND user_id=? LIMIT 1";
    // Takes a pooled statement with two argument slots; it must be released in the finally block
    // so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null questionId binds NULL, and question_id=NULL is never true in SQL, so the method then
    // returns null.
    if (questionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; getColumnIndexOrThrow raises
      // if the result lacks any of the seven columns.
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCustomId = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_id");
      final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_type");
      final int _cursorIndexOfContextId = CursorUtil.getColumnIndexOrThrow(_cursor, "context_id");
      final int _cursorIndexOfOperateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_time");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final DiscussJoinPo _result;
      // LIMIT 1 leaves at most one row; with no match the method returns null rather than an empty
      // object.
      if(_cursor.moveToFirst()) {
        _result = new DiscussJoinPo();
        final String _tmpQuestionId;
        // getString yields null for a NULL column, so the string fields need no separate check.
        _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        _result.setQuestionId(_tmpQuestionId);
        final Long _tmpUserId;
        // user_id and operate_time map to nullable Long, so NULL is tested first; getLong alone
        // could read NULL as 0.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpCustomId;
        _tmpCustomId = _cursor.getString(_cursorIndexOfCustomId);
        _result.setCustomId(_tmpCustomId);
        final String _tmpCustomType;
        _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
        _result.setCustomType(_tmpCustomType);
        final String _tmpContextId;
        _tmpContextId = _cursor.getString(_cursorIndexOfContextId);
        _result.setContextId(_tmpContextId);
        final Long _tmpOperateTime;
        if (_cursor.isNull(_cursorIndexOfOperateTime)) {
          _tmpOperateTime = null;
        } else {
          _tmpOperateTime = _cursor.getLong(_cursorIndexOfOperateTime);
        }
        _result.setOperateTime(_tmpOperateTime);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _result.setQuestion(_tmpQuestion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping a row throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<DiscussJoinPo> queryList(String customId, final long userId) {
    final String _sql = "SELECT * FROM t_discuss_join WHERE custom_id=? AND user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // As in query(), a null customId matches no row.
    if (customId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCustomId = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_id");
      final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_type");
      final int _cursorIndexOfContextId = CursorUtil.getColumnIndexOrThrow(_cursor, "context_id");
      final int _cursorIndexOfOperateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_time");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      // Pre-sized to the row count; with no matching rows an empty list, not null, is returned.
      final List<DiscussJoinPo> _result = new ArrayList<DiscussJoinPo>(_cursor.getCount());
      // Each row becomes a fresh DiscussJoinPo through the same column mapping as query().
      while(_cursor.moveToNext()) {
        final DiscussJoinPo _item;
        _item = new DiscussJoinPo();
        final String _tmpQuestionId;
        _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        _item.setQuestionId(_tmpQuestionId);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpCustomId;
        _tmpCustomId = _cursor.getString(_cursorIndexOfCustomId);
        _item.setCustomId(_tmpCustomId);
        final String _tmpCustomType;
        _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
        _item.setCustomType(_tmpCustomType);
        final String _tmpContextId;
        _tmpContextId = _cursor.getString(_cursorIndexOfContextId);
        _item.setContextId(_tmpContextId);
        final Long _tmpOperateTime;
        if (_cursor.isNull(_cursorIndexOfOperateTime)) {
          _tmpOperateTime = null;
        } else {
          _tmpOperateTime = _cursor.getLong(_cursorIndexOfOperateTime);
        }
        _item.setOperateTime(_tmpOperateTime);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  // Runs a query built by the caller and maps every row through the tolerant converter below, so a
  // query returning only some columns still works.
  @Override
  public List<DiscussJoinPo> select(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<DiscussJoinPo> result = new ArrayList<DiscussJoinPo>(cursor.getCount());
      while(cursor.moveToNext()) {
        final DiscussJoinPo _item = __entityCursorConverter_comNdSdpQaDiscussStorageTableDiscussJoinPo(cursor);
        result.add(_item);
      }
      return result;
    } finally {
      // Only the cursor is closed; the query object was not acquired here, so it is not released
      // here.
      PlutoSqliteInstrumentation.cursorClose(cursor);
    }
  }

  // Maps the current row by column name; getColumnIndex returns -1 for an absent column and that
  // property is left as a new DiscussJoinPo has it, e.g. SELECT question_id, user_id FROM
  // t_discuss_join yields objects with only questionId and userId set.
  private DiscussJoinPo __entityCursorConverter_comNdSdpQaDiscussStorageTableDiscussJoinPo(
      @NonNull final Cursor cursor) {
    final int questionIdIndex = cursor.getColumnIndex("question_id");
    final int userIdIndex = cursor.getColumnIndex("user_id");
    final int customIdIndex = cursor.getColumnIndex("custom_id");
    final int customTypeIndex = cursor.getColumnIndex("custom_type");
    final int contextIdIndex = cursor.getColumnIndex("context_id");
    final int operateTimeIndex = cursor.getColumnIndex("operate_time");
    final int questionIndex = cursor.getColumnIndex("question");
    final DiscussJoinPo item = new DiscussJoinPo();
    if (questionIdIndex != -1) {
      item.setQuestionId(cursor.getString(questionIdIndex));
    }
    if (userIdIndex != -1) {
      // Same NULL test as in query(), so a NULL user_id stays null rather than becoming 0.
      item.setUserId(cursor.isNull(userIdIndex) ? null : cursor.getLong(userIdIndex));
    }
    if (customIdIndex != -1) {
      item.setCustomId(cursor.getString(customIdIndex));
    }
    if (customTypeIndex != -1) {
      item.setCustomType(cursor.getString(customTypeIndex));
    }
    if (contextIdIndex != -1) {
      item.setContextId(cursor.getString(contextIdIndex));
    }
    if (operateTimeIndex != -1) {
      item.setOperateTime(cursor.isNull(operateTimeIndex) ? null : cursor.getLong(operateTimeIndex));
    }
    if (questionIndex != -1) {
      item.setQuestion(cursor.getString(questionIndex));
    }
    return item;
  }
}
