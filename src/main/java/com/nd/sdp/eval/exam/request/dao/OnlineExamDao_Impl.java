/*
 * Persists and reads rows of table t_online_exam, whose rows are matched on the pair
 * online_exam_id and user_id and carry one more string column, online_exam_cdn_timestamp. The
 * constructor builds one statement adapter per write style, and each public write method wraps a
 * single adapter call in its own transaction on the shared database. The insert, resert and save
 * methods differ only in how a key conflict is resolved: ignore, replace or abort. The query and
 * select methods bind or accept SQL, walk the cursor into OnlineExamPo objects and close it in a
 * finally block. Every public method first asserts that no suspending transaction is active on the
 * calling thread.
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

import com.nd.sdp.eval.exam.storage.table.OnlineExamPo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class OnlineExamDao_Impl implements OnlineExamDao {
  /**
   * Single database that every adapter and shared statement is bound to; each public method begins
   * and ends a transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE adapter used by both insert overloads: a row whose key already exists is
   * skipped, and the returned row id for it is -1.
   */
  private final EntityInsertionAdapter<OnlineExamPo> __insertionAdapterOfOnlineExamPo;

  /**
   * INSERT OR REPLACE adapter behind resert: a conflicting row is deleted and the new one
   * inserted, so the existing timestamp is overwritten.
   */
  private final EntityInsertionAdapter<OnlineExamPo> __insertionAdapterOfOnlineExamPo_1;

  /**
   * INSERT OR ABORT adapter behind save: a key conflict throws a constraint exception instead of
   * returning a value.
   */
  private final EntityInsertionAdapter<OnlineExamPo> __insertionAdapterOfOnlineExamPo_2;

  /**
   * Deletes by the two key columns only; the timestamp of the passed entity is never bound.
   */
  private final EntityDeletionOrUpdateAdapter<OnlineExamPo> __deletionAdapterOfOnlineExamPo;

  /**
   * Binds five parameters: the three new column values, then the two key values again for the
   * WHERE clause, so only the timestamp can effectively change.
   */
  private final EntityDeletionOrUpdateAdapter<OnlineExamPo> __updateAdapterOfOnlineExamPo;

  /**
   * Reusable compiled DELETE for callers that hold raw ids rather than an entity; acquire and
   * release hand out one cached statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public OnlineExamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnlineExamPo = new EntityInsertionAdapter<OnlineExamPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `t_online_exam` (`online_exam_id`,`user_id`,`online_exam_cdn_timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineExamPo value) {
        // Null fields must go through bindNull because bindString does not accept null; indices 1
        // to 3 follow the column order in the INSERT text.
        if (value.getOnlineExamId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOnlineExamId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getOnlineExamCdnTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOnlineExamCdnTimestamp());
        }
      }
    };
    this.__insertionAdapterOfOnlineExamPo_1 = new EntityInsertionAdapter<OnlineExamPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_online_exam` (`online_exam_id`,`user_id`,`online_exam_cdn_timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineExamPo value) {
        if (value.getOnlineExamId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOnlineExamId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getOnlineExamCdnTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOnlineExamCdnTimestamp());
        }
      }
    };
    this.__insertionAdapterOfOnlineExamPo_2 = new EntityInsertionAdapter<OnlineExamPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `t_online_exam` (`online_exam_id`,`user_id`,`online_exam_cdn_timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineExamPo value) {
        if (value.getOnlineExamId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOnlineExamId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getOnlineExamCdnTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOnlineExamCdnTimestamp());
        }
      }
    };
    this.__deletionAdapterOfOnlineExamPo = new EntityDeletionOrUpdateAdapter<OnlineExamPo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_online_exam` WHERE `online_exam_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineExamPo value) {
        // With a null id or user id the WHERE compares against NULL, which never matches in SQL,
        // so nothing is deleted and the count is 0.
        if (value.getOnlineExamId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOnlineExamId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfOnlineExamPo = new EntityDeletionOrUpdateAdapter<OnlineExamPo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `t_online_exam` SET `online_exam_id` = ?,`user_id` = ?,`online_exam_cdn_timestamp` = ? WHERE `online_exam_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineExamPo value) {
        if (value.getOnlineExamId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOnlineExamId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getOnlineExamCdnTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOnlineExamCdnTimestamp());
        }
        // Parameters 4 and 5 come from the same getters as 1 and 2, so the row is found by its
        // current key; a null key part matches no row.
        if (value.getOnlineExamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOnlineExamId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_online_exam WHERE online_exam_id=? and user_id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(OnlineExamPo onlineExamPo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because the key already
      // existed.
      long _result = __insertionAdapterOfOnlineExamPo.insertAndReturnId(onlineExamPo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<OnlineExamPo> onlineExamPos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per input element in list order, -1 for each skipped duplicate; the whole batch
      // shares one transaction, so an exception rolls back every row.
      List<Long> _result = __insertionAdapterOfOnlineExamPo.insertAndReturnIdsList(onlineExamPos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long resert(OnlineExamPo onlineExamPo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOnlineExamPo_1.insertAndReturnId(onlineExamPo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> resert(List<OnlineExamPo> onlineExamPos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfOnlineExamPo_1.insertAndReturnIdsList(onlineExamPos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(OnlineExamPo item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id is discarded; on a duplicate key the exception skips setTransactionSuccessful,
      // and the finally block then ends the transaction as a rollback.
      __insertionAdapterOfOnlineExamPo_2.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(OnlineExamPo onlineExamPo) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the DELETE affected, 0 when no row had that key pair.
      _total += __deletionAdapterOfOnlineExamPo.handle(onlineExamPo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<OnlineExamPo> onlineExamPos) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the statement once per element and sums the counts, e.g. three
      // entities of which two exist give 2.
      _total += __deletionAdapterOfOnlineExamPo.handleMultiple(onlineExamPos);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(OnlineExamPo onlineExamPo) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows matched by key, not the number whose timestamp actually
      // changed.
      _total += __updateAdapterOfOnlineExamPo.handle(onlineExamPo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(List<OnlineExamPo> onlineExamPos) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfOnlineExamPo.handleMultiple(onlineExamPos);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String onlineExamId, final String userId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts; the finally block
    // releases it after endTransaction even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (onlineExamId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, onlineExamId);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so callers cannot tell whether a matching row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public OnlineExamPo query(final String onlineExamId, final String userId) {
    // The two conditions identify at most one row; LIMIT 1 keeps the cursor to that single row.
    final String _sql = "SELECT * FROM t_online_exam WHERE online_exam_id=? and user_id=? LIMIT 1";
    // The pooled query is sized for two bind arguments and is returned to the pool by release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (onlineExamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineExamId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    OnlineExamPo _result = null;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Fails fast if a column is absent, unlike the lenient lookup used by select.
      final int _cursorIndexOfOnlineExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "online_exam_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOnlineExamCdnTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "online_exam_cdn_timestamp");
      // Only the first row is read; an empty cursor leaves _result null, so callers must handle
      // null for an unknown id and user pair.
      if(_cursor.moveToFirst()) {
        _result = new OnlineExamPo();
        final String _tmpOnlineExamId;
        _tmpOnlineExamId = _cursor.getString(_cursorIndexOfOnlineExamId);
        _result.setOnlineExamId(_tmpOnlineExamId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpOnlineExamCdnTimestamp;
        _tmpOnlineExamCdnTimestamp = _cursor.getString(_cursorIndexOfOnlineExamCdnTimestamp);
        _result.setOnlineExamCdnTimestamp(_tmpOnlineExamCdnTimestamp);
      }
    } finally {
      // The cursor is closed through the instrumentation helper instead of a direct close, before
      // the statement is released.
      com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
    return _result;
  }

  @Override
  public List<OnlineExamPo> select(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Presized to the row count so adding every row needs no growth of the list.
      final List<OnlineExamPo> _result = new ArrayList<OnlineExamPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        Object _item;
        _item = __entityCursorConverter_comNdSdpEvalExamStorageTableOnlineExamPo(_cursor);
        _result.add((OnlineExamPo) _item);
      }
      return _result;
    } finally {
      com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation.cursorClose(_cursor);
    }
  }

  /**
   * getColumnIndex yields -1 for a column the query did not select, and that field keeps the value
   * OnlineExamPo's constructor gives it; e.g. SELECT user_id FROM t_online_exam yields entities
   * with only userId set.
   */
  private OnlineExamPo __entityCursorConverter_comNdSdpEvalExamStorageTableOnlineExamPo(
      Cursor cursor) {
    final int columnIndexOfOnlineExamId = cursor.getColumnIndex("online_exam_id");
    final int columnIndexOfUserId = cursor.getColumnIndex("user_id");
    final int columnIndexOfOnlineExamCdnTimestamp = cursor.getColumnIndex("online_exam_cdn_timestamp");
    final OnlineExamPo entity = new OnlineExamPo();
    if (columnIndexOfOnlineExamId != -1) {
      entity.setOnlineExamId(cursor.getString(columnIndexOfOnlineExamId));
    }
    if (columnIndexOfUserId != -1) {
      entity.setUserId(cursor.getString(columnIndexOfUserId));
    }
    if (columnIndexOfOnlineExamCdnTimestamp != -1) {
      entity.setOnlineExamCdnTimestamp(cursor.getString(columnIndexOfOnlineExamCdnTimestamp));
    }
    return entity;
  }
}
