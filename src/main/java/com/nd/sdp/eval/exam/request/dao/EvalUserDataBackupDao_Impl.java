/*
 * Maps EvalUserDataBackupPo objects to rows of t_eval_user_data_backup and back through Room. The
 * constructor builds one statement adapter per kind of write: three inserts that differ only in
 * their conflict clause (ignore, replace, abort), a delete and an update that match on user_id,
 * exam_id and online_exam_session_id, and a reusable delete-by-key statement. Each write method
 * checks it is not inside a suspending transaction, opens a transaction, runs its adapter, marks
 * success and ends the transaction in finally, so anything thrown rolls the work back. Reads
 * either bind the same three keys or run a query the caller built, then copy cursor columns into
 * new objects.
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
import com.nd.sdp.eval.exam.storage.table.EvalUserDataBackupPo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EvalUserDataBackupDao_Impl implements EvalUserDataBackupDao {
  // Database every adapter and statement below is bound to; it also owns the transactions each
  // method opens and ends.
  private final RoomDatabase __db;

  // INSERT OR IGNORE adapter used by both insert methods: a row that breaks a constraint is
  // skipped instead of raising an error, and Room reports -1 as its row ID.
  private final EntityInsertionAdapter<EvalUserDataBackupPo> __insertionAdapterOfEvalUserDataBackupPo;

  // INSERT OR REPLACE adapter used by both resert methods; a clashing row is removed and the new
  // one is written in its place, so duplicates do not make the call fail.
  private final EntityInsertionAdapter<EvalUserDataBackupPo> __insertionAdapterOfEvalUserDataBackupPo_1;

  // INSERT OR ABORT adapter used only by save; a constraint clash throws, and save's transaction
  // then ends without being marked successful.
  private final EntityInsertionAdapter<EvalUserDataBackupPo> __insertionAdapterOfEvalUserDataBackupPo_2;

  // Deletes by the three key columns read from the object; the object's other fields play no part.
  private final EntityDeletionOrUpdateAdapter<EvalUserDataBackupPo> __deletionAdapterOfEvalUserDataBackupPo;

  // Rewrites all six columns of the row whose three key columns equal the object's current values.
  private final EntityDeletionOrUpdateAdapter<EvalUserDataBackupPo> __updateAdapterOfEvalUserDataBackupPo;

  // Delete-by-key statement for delete(String, String, String); it is compiled once and reused
  // between acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public EvalUserDataBackupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvalUserDataBackupPo = new EntityInsertionAdapter<EvalUserDataBackupPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `t_eval_user_data_backup` (`user_id`,`exam_id`,`online_exam_session_id`,`eval_user_data_simple_vo`,`expiration_time`,`is_deleted`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EvalUserDataBackupPo value) {
        // Each nullable getter binds SQL NULL instead of passing null to bindString; placeholders
        // 1 to 6 follow the column order in createQuery.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        if (value.getOnlineExamSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOnlineExamSessionId());
        }
        if (value.getEvalUserDataSimpleVoStr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEvalUserDataSimpleVoStr());
        }
        if (value.getExpirationTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getExpirationTime());
        }
        // The Boolean flag is stored as an integer: true becomes 1, false becomes 0, and null
        // stays NULL, so all three states survive a round trip.
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__insertionAdapterOfEvalUserDataBackupPo_1 = new EntityInsertionAdapter<EvalUserDataBackupPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_eval_user_data_backup` (`user_id`,`exam_id`,`online_exam_session_id`,`eval_user_data_simple_vo`,`expiration_time`,`is_deleted`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EvalUserDataBackupPo value) {
        // Binding is identical to the IGNORE adapter; only the conflict clause in createQuery
        // differs.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        if (value.getOnlineExamSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOnlineExamSessionId());
        }
        if (value.getEvalUserDataSimpleVoStr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEvalUserDataSimpleVoStr());
        }
        if (value.getExpirationTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getExpirationTime());
        }
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__insertionAdapterOfEvalUserDataBackupPo_2 = new EntityInsertionAdapter<EvalUserDataBackupPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `t_eval_user_data_backup` (`user_id`,`exam_id`,`online_exam_session_id`,`eval_user_data_simple_vo`,`expiration_time`,`is_deleted`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EvalUserDataBackupPo value) {
        // Binding is again identical; only the ABORT clause sets this adapter apart.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        if (value.getOnlineExamSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOnlineExamSessionId());
        }
        if (value.getEvalUserDataSimpleVoStr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEvalUserDataSimpleVoStr());
        }
        if (value.getExpirationTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getExpirationTime());
        }
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfEvalUserDataBackupPo = new EntityDeletionOrUpdateAdapter<EvalUserDataBackupPo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_eval_user_data_backup` WHERE `user_id` = ? AND `exam_id` = ? AND `online_exam_session_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EvalUserDataBackupPo value) {
        // A null key part binds NULL, and column = NULL is never true in SQL, so such an object
        // deletes no row and handle returns 0.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        if (value.getOnlineExamSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOnlineExamSessionId());
        }
      }
    };
    this.__updateAdapterOfEvalUserDataBackupPo = new EntityDeletionOrUpdateAdapter<EvalUserDataBackupPo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `t_eval_user_data_backup` SET `user_id` = ?,`exam_id` = ?,`online_exam_session_id` = ?,`eval_user_data_simple_vo` = ?,`expiration_time` = ?,`is_deleted` = ? WHERE `user_id` = ? AND `exam_id` = ? AND `online_exam_session_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EvalUserDataBackupPo value) {
        // Placeholders 1 to 6 carry the new values, and 7 to 9 repeat the key for the WHERE
        // clause; both come from the same object, so the key columns are written back unchanged.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        if (value.getOnlineExamSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOnlineExamSessionId());
        }
        if (value.getEvalUserDataSimpleVoStr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEvalUserDataSimpleVoStr());
        }
        if (value.getExpirationTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getExpirationTime());
        }
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // Key values are bound again for the WHERE clause; a null key part matches nothing, so the
        // update then touches no row.
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExamId());
        }
        if (value.getOnlineExamSessionId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOnlineExamSessionId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same condition as the deletion adapter, but filled from plain arguments instead of an
        // object.
        final String _query = "DELETE FROM t_eval_user_data_backup WHERE user_id=? and exam_id=? and online_exam_session_id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final EvalUserDataBackupPo po) {
    // Room's guard against running this blocking call inside a suspending transaction on this
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row ID, or -1 when the IGNORE clause skipped the row because of a
      // constraint clash.
      long _result = __insertionAdapterOfEvalUserDataBackupPo.insertAndReturnId(po);
      // Without this mark, endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<EvalUserDataBackupPo> po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list runs in one transaction, so an error rolls back every row already written;
      // the IDs follow list order, with -1 for each skipped row.
      List<Long> _result = __insertionAdapterOfEvalUserDataBackupPo.insertAndReturnIdsList(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long resert(final EvalUserDataBackupPo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the ID of the row written; with REPLACE, a clashing old row is dropped first
      // instead of the call failing.
      long _result = __insertionAdapterOfEvalUserDataBackupPo_1.insertAndReturnId(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> resert(final List<EvalUserDataBackupPo> po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the list; if a later object clashes with an earlier one in the same
      // list, it replaces that row, so the last one wins.
      List<Long> _result = __insertionAdapterOfEvalUserDataBackupPo_1.insertAndReturnIdsList(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final EvalUserDataBackupPo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Nothing is returned here; a constraint clash makes the ABORT statement throw, and the
      // exception leaves save uncommitted.
      __insertionAdapterOfEvalUserDataBackupPo_2.insert(po);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final EvalUserDataBackupPo po) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is 0 when no row matched the object's
      // key.
      _total +=__deletionAdapterOfEvalUserDataBackupPo.handle(po);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<EvalUserDataBackupPo> po) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per object and sums the counts; for example, three
      // objects whose keys include one absent key give 2.
      _total +=__deletionAdapterOfEvalUserDataBackupPo.handleMultiple(po);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<EvalUserDataBackupPo> po) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts updated rows across the list; under UPDATE OR ABORT a constraint clash throws, and
      // the transaction also rolls back the earlier updates.
      _total +=__updateAdapterOfEvalUserDataBackupPo.handleMultiple(po);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final EvalUserDataBackupPo po) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows whose three key columns matched, or 0 when none did.
      _total +=__updateAdapterOfEvalUserDataBackupPo.handle(po);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String userId, final String examId, final String onlineExamSessionId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, which must go back through release; the finally block
    // does this even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Null arguments bind NULL, which matches no row, so the call then deletes nothing.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (examId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, examId);
    }
    _argIndex = 3;
    if (onlineExamSessionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, onlineExamSessionId);
    }
    __db.beginTransaction();
    try {
      // The affected row count is discarded, so callers cannot tell whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the next caller can reuse the compiled statement.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public EvalUserDataBackupPo query(final String userId, final String examId,
      final String onlineExamSessionId) {
    // LIMIT 1 stops at the first match, so at most one object comes back even if several rows
    // share the key.
    final String _sql = "SELECT * FROM t_eval_user_data_backup WHERE user_id=? and exam_id=? and online_exam_session_id=? LIMIT 1";
    // Borrows a pooled query object sized for three arguments; it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (examId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, examId);
    }
    _argIndex = 3;
    if (onlineExamSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineExamSessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // This lookup throws when a column is missing, whereas the converter used by select simply
      // skips it.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
      final int _cursorIndexOfOnlineExamSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "online_exam_session_id");
      final int _cursorIndexOfEvalUserDataSimpleVoStr = CursorUtil.getColumnIndexOrThrow(_cursor, "eval_user_data_simple_vo");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final EvalUserDataBackupPo _result;
      // When no row matches, _result is null, so callers must handle a null return.
      if(_cursor.moveToFirst()) {
        _result = new EvalUserDataBackupPo();
        final String _tmpUserId;
        // getString yields null for a NULL column, so missing strings stay null.
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpExamId;
        _tmpExamId = _cursor.getString(_cursorIndexOfExamId);
        _result.setExamId(_tmpExamId);
        final String _tmpOnlineExamSessionId;
        _tmpOnlineExamSessionId = _cursor.getString(_cursorIndexOfOnlineExamSessionId);
        _result.setOnlineExamSessionId(_tmpOnlineExamSessionId);
        final String _tmpEvalUserDataSimpleVoStr;
        _tmpEvalUserDataSimpleVoStr = _cursor.getString(_cursorIndexOfEvalUserDataSimpleVoStr);
        _result.setEvalUserDataSimpleVoStr(_tmpEvalUserDataSimpleVoStr);
        final Long _tmpExpirationTime;
        // getLong would read NULL as 0, so the explicit check keeps a missing expiration time
        // null.
        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
          _tmpExpirationTime = null;
        } else {
          _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
        }
        _result.setExpirationTime(_tmpExpirationTime);
        final Boolean _tmpDeleted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp == null) {
          _tmpDeleted = null;
        } else {
          // Any non-zero integer reads as true; for example, a stored 2 gives true and 0 gives
          // false.
          _tmpDeleted = _tmp != 0;
        }
        _result.setDeleted(_tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are both handed back in finally, also when mapping
      // throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<EvalUserDataBackupPo> select(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs whatever SQL the caller built, so the result may hold any subset of columns; the
    // converter below copes with that.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<EvalUserDataBackupPo> _result;
      // Presizes the list to the row count; an empty result gives an empty list, never null.
      _result = new ArrayList<EvalUserDataBackupPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EvalUserDataBackupPo _item;
        _item = __entityCursorConverter_comNdSdpEvalExamStorageTableEvalUserDataBackupPo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
    }
  }

  // Builds one object from the cursor's current row without moving the cursor; any column absent
  // from the result leaves that field as the new object starts it.
  private EvalUserDataBackupPo __entityCursorConverter_comNdSdpEvalExamStorageTableEvalUserDataBackupPo(
      Cursor cursor) {
    final int cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int cursorIndexOfExamId = cursor.getColumnIndex("exam_id");
    final int cursorIndexOfOnlineExamSessionId = cursor.getColumnIndex("online_exam_session_id");
    final int cursorIndexOfEvalUserDataSimpleVoStr = cursor.getColumnIndex("eval_user_data_simple_vo");
    final int cursorIndexOfExpirationTime = cursor.getColumnIndex("expiration_time");
    final int cursorIndexOfDeleted = cursor.getColumnIndex("is_deleted");
    final EvalUserDataBackupPo _entity = new EvalUserDataBackupPo();
    // -1 means the query did not select this column, so the setter is skipped.
    if (cursorIndexOfUserId != -1) {
      final String _tmpUserId;
      _tmpUserId = cursor.getString(cursorIndexOfUserId);
      _entity.setUserId(_tmpUserId);
    }
    if (cursorIndexOfExamId != -1) {
      final String _tmpExamId;
      _tmpExamId = cursor.getString(cursorIndexOfExamId);
      _entity.setExamId(_tmpExamId);
    }
    if (cursorIndexOfOnlineExamSessionId != -1) {
      final String _tmpOnlineExamSessionId;
      _tmpOnlineExamSessionId = cursor.getString(cursorIndexOfOnlineExamSessionId);
      _entity.setOnlineExamSessionId(_tmpOnlineExamSessionId);
    }
    if (cursorIndexOfEvalUserDataSimpleVoStr != -1) {
      final String _tmpEvalUserDataSimpleVoStr;
      _tmpEvalUserDataSimpleVoStr = cursor.getString(cursorIndexOfEvalUserDataSimpleVoStr);
      _entity.setEvalUserDataSimpleVoStr(_tmpEvalUserDataSimpleVoStr);
    }
    if (cursorIndexOfExpirationTime != -1) {
      final Long _tmpExpirationTime;
      if (cursor.isNull(cursorIndexOfExpirationTime)) {
        _tmpExpirationTime = null;
      } else {
        _tmpExpirationTime = cursor.getLong(cursorIndexOfExpirationTime);
      }
      _entity.setExpirationTime(_tmpExpirationTime);
    }
    // Uses the same 1/0/NULL decoding as query.
    if (cursorIndexOfDeleted != -1) {
      final Boolean _tmpDeleted;
      final Integer _tmp;
      if (cursor.isNull(cursorIndexOfDeleted)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(cursorIndexOfDeleted);
      }
      if (_tmp == null) {
        _tmpDeleted = null;
      } else {
        _tmpDeleted = _tmp != 0;
      }
      _entity.setDeleted(_tmpDeleted);
    }
    return _entity;
  }
}
