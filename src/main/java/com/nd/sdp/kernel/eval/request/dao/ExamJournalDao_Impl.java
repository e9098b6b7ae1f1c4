/*
 * Implements the exam journal DAO over one shared RoomDatabase. The constructor builds four
 * statement adapters, one each for ignore-insert, replace-insert, key-based delete and key-based
 * update. Each write method runs one adapter inside its own transaction on __db. Reads bind their
 * parameters, query through DBUtil and copy each row onto ExamJournalPo setters. Every method
 * first calls assertNotSuspendingTransaction, so none may run while a suspending transaction is
 * active.
 */
package com.nd.sdp.kernel.eval.request.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.kernel.eval.storage.table.ExamJournalPo;

import java.util.ArrayList;
import java.util.List;

public final class ExamJournalDao_Impl implements ExamJournalDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE leaves an existing row with the same (user_id, exam_id) key untouched instead
   * of failing the call.
   */
  private final EntityInsertionAdapter<ExamJournalPo> __insertionAdapterOfExamJournalPo;

  /**
   * The OR REPLACE form removes a row that conflicts on the key and writes the new values, which
   * gives resert its overwrite behaviour.
   */
  private final EntityInsertionAdapter<ExamJournalPo> __insertionAdapterOfExamJournalPoReplace;

  /**
   * Only the two key columns are bound, so a row is deleted whenever its user_id and exam_id
   * match, whatever its used_chance holds.
   */
  private final EntityDeletionOrUpdateAdapter<ExamJournalPo> __deletionAdapterOfExamJournalPo;

  /**
   * Slots 1 to 3 carry the new values and slots 4 and 5 repeat the same object's key for the WHERE
   * clause. An update can therefore never move a row to a different key; changing a key needs a
   * delete followed by an insert.
   */
  private final EntityDeletionOrUpdateAdapter<ExamJournalPo> __updateAdapterOfExamJournalPo;

  public ExamJournalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExamJournalPo = new EntityInsertionAdapter<ExamJournalPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `t_exam_journal` (`user_id`,`exam_id`,`used_chance`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamJournalPo value) {
        // Bind positions are 1-based and follow the column order in createQuery. A null exam id is
        // bound as SQL NULL because bindString does not accept null, and the table declares
        // exam_id NOT NULL.
        stmt.bindLong(1, value.getUserId());
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        stmt.bindLong(3, value.getUsedChance());
      }
    };
    this.__insertionAdapterOfExamJournalPoReplace = new EntityInsertionAdapter<ExamJournalPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_exam_journal` (`user_id`,`exam_id`,`used_chance`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamJournalPo value) {
        stmt.bindLong(1, value.getUserId());
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        stmt.bindLong(3, value.getUsedChance());
      }
    };
    this.__deletionAdapterOfExamJournalPo = new EntityDeletionOrUpdateAdapter<ExamJournalPo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_exam_journal` WHERE `user_id` = ? AND `exam_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamJournalPo value) {
        stmt.bindLong(1, value.getUserId());
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
      }
    };
    this.__updateAdapterOfExamJournalPo = new EntityDeletionOrUpdateAdapter<ExamJournalPo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `t_exam_journal` SET `user_id` = ?,`exam_id` = ?,`used_chance` = ? WHERE `user_id` = ? AND `exam_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamJournalPo value) {
        stmt.bindLong(1, value.getUserId());
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        stmt.bindLong(3, value.getUsedChance());
        // The key is bound a second time for the WHERE clause. For user 7 and exam "a", the
        // statement sets user_id=7 and exam_id='a' on the row where user_id=7 and exam_id='a'.
        stmt.bindLong(4, value.getUserId());
        if (value.getExamId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExamId());
        }
      }
    };
  }

  @Override
  public long insert(final ExamJournalPo po) {
    // If the insert throws, setTransactionSuccessful is never reached, and endTransaction in the
    // finally block rolls the work back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfExamJournalPo.insertAndReturnId(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<ExamJournalPo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so a failure on any element also undoes the rows
      // inserted before it. The result holds one id per element, in list order.
      List<Long> _result = __insertionAdapterOfExamJournalPo.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long resert(final ExamJournalPo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflicting row is replaced rather than skipped, so a row that already exists is
      // overwritten with this object's used_chance.
      long _result = __insertionAdapterOfExamJournalPoReplace.insertAndReturnId(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> resert(final List<ExamJournalPo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfExamJournalPoReplace.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final ExamJournalPo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows affected. Because (user_id, exam_id) is the primary key,
      // the count is 0 when no row matches and 1 otherwise.
      _total += __deletionAdapterOfExamJournalPo.handle(po);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<ExamJournalPo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple adds up the affected counts over the list, all within this one transaction.
      _total += __deletionAdapterOfExamJournalPo.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ExamJournalPo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The result is 0 when no row has this object's key, so an update of a missing row changes
      // nothing and reports 0.
      _total += __updateAdapterOfExamJournalPo.handle(po);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<ExamJournalPo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfExamJournalPo.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ExamJournalPo select(long user_id, String exam_id) {
    // The composite primary key means at most one row can match.
    final String _sql = "SELECT * FROM t_exam_journal WHERE user_id=? AND exam_id=?";
    // The pooled statement is released in the finally block below, so it must not be used after
    // this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    _argIndex = 2;
    // A null exam_id is bound as NULL, and "exam_id = NULL" is never true in SQL, so such a call
    // always returns null.
    if (exam_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, exam_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails when a column is absent from the SELECT * result, which
      // happens only if the table shape differs from the entity.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
      final int _cursorIndexOfUsedChance = CursorUtil.getColumnIndexOrThrow(_cursor, "used_chance");
      final ExamJournalPo _result;
      // Only the first row is read, and null is returned when the query matches nothing.
      if (_cursor.moveToFirst()) {
        _result = new ExamJournalPo();
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setExamId(_cursor.getString(_cursorIndexOfExamId));
        _result.setUsedChance(_cursor.getInt(_cursorIndexOfUsedChance));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both calls sit in the finally block, so they run whether the row mapping succeeds or
      // throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<ExamJournalPo> select(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is presized to the row count so that adding every row never needs a resize.
      final List<ExamJournalPo> _result = new ArrayList<ExamJournalPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExamJournalPo _item;
        _item = __entityCursorConverter_comNdSdpKernelEvalStorageTableExamJournalPo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
    }
  }

  /**
   * getColumnIndex returns -1 for a missing column, and such a field keeps its ExamJournalPo
   * default. For example, "SELECT user_id FROM t_exam_journal" yields objects with only the user
   * id set.
   */
  private ExamJournalPo __entityCursorConverter_comNdSdpKernelEvalStorageTableExamJournalPo(
      Cursor cursor) {
    final int _cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int _cursorIndexOfExamId = cursor.getColumnIndex("exam_id");
    final int _cursorIndexOfUsedChance = cursor.getColumnIndex("used_chance");
    final ExamJournalPo _entity = new ExamJournalPo();
    if (_cursorIndexOfUserId != -1) {
      final long _tmpUserId;
      _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
      _entity.setUserId(_tmpUserId);
    }
    if (_cursorIndexOfExamId != -1) {
      final String _tmpExamId;
      _tmpExamId = cursor.getString(_cursorIndexOfExamId);
      _entity.setExamId(_tmpExamId);
    }
    if (_cursorIndexOfUsedChance != -1) {
      final int _tmpUsedChance;
      _tmpUsedChance = cursor.getInt(_cursorIndexOfUsedChance);
      _entity.setUsedChance(_tmpUsedChance);
    }
    return _entity;
  }
}
