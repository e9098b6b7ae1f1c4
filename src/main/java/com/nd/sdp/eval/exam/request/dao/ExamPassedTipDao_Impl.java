package com.nd.sdp.eval.exam.request.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.sdp.eval.exam.storage.table.ExamPassedTipPo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for `t_exam_passed_tip` (the table that BizDatabase_Impl creates). Rows are identified by the pair (`id`,
 * `user_id`); every write runs in its own transaction.
 */
public final class ExamPassedTipDao_Impl implements ExamPassedTipDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExamPassedTipPo> __insertionAdapterReplace;

  private final EntityInsertionAdapter<ExamPassedTipPo> __insertionAdapterIgnore;

  private final EntityInsertionAdapter<ExamPassedTipPo> __insertionAdapterAbort;

  private final EntityDeletionOrUpdateAdapter<ExamPassedTipPo> __deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<ExamPassedTipPo> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ExamPassedTipDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterReplace = new EntityInsertionAdapter<ExamPassedTipPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_exam_passed_tip` (`id`,`user_id`,`showed`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamPassedTipPo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        stmt.bindLong(3, value.isShowed() ? 1 : 0);
      }
    };
    this.__insertionAdapterIgnore = new EntityInsertionAdapter<ExamPassedTipPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `t_exam_passed_tip` (`id`,`user_id`,`showed`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamPassedTipPo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        stmt.bindLong(3, value.isShowed() ? 1 : 0);
      }
    };
    this.__insertionAdapterAbort = new EntityInsertionAdapter<ExamPassedTipPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `t_exam_passed_tip` (`id`,`user_id`,`showed`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamPassedTipPo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        stmt.bindLong(3, value.isShowed() ? 1 : 0);
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<ExamPassedTipPo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_exam_passed_tip` WHERE `id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamPassedTipPo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<ExamPassedTipPo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `t_exam_passed_tip` SET `showed` = ? WHERE `id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamPassedTipPo value) {
        stmt.bindLong(1, value.isShowed() ? 1 : 0);
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_exam_passed_tip WHERE id=? and user_id=?";
      }
    };
  }

  @Override
  public long insert(ExamPassedTipPo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterReplace.insertAndReturnId(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<ExamPassedTipPo> pos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterReplace.insertAndReturnIdsList(pos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long resert(ExamPassedTipPo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterIgnore.insertAndReturnId(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> resert(List<ExamPassedTipPo> pos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterIgnore.insertAndReturnIdsList(pos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(ExamPassedTipPo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterAbort.insert(po);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(ExamPassedTipPo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _result = __updateAdapter.handle(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(List<ExamPassedTipPo> pos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _result = __updateAdapter.handleMultiple(pos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(ExamPassedTipPo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _result = __deletionAdapter.handle(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<ExamPassedTipPo> pos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _result = __deletionAdapter.handleMultiple(pos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String id, final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    bindKey(_stmt, id, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public ExamPassedTipPo query(final String id, final String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_exam_passed_tip WHERE id=? and user_id=? LIMIT 1", 2);
    bindKey(_statement, id, userId);
    List<ExamPassedTipPo> _rows = select(_statement);
    _statement.release();
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<ExamPassedTipPo> select(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndex("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndex("user_id");
      final int _cursorIndexOfShowed = _cursor.getColumnIndex("showed");
      final List<ExamPassedTipPo> _result = new ArrayList<ExamPassedTipPo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExamPassedTipPo _item = new ExamPassedTipPo();
        if (_cursorIndexOfId != -1) {
          _item.setId(_cursor.getString(_cursorIndexOfId));
        }
        if (_cursorIndexOfUserId != -1) {
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        if (_cursorIndexOfShowed != -1) {
          _item.setShowed(_cursor.getInt(_cursorIndexOfShowed) != 0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation.cursorClose(_cursor);
    }
  }

  private static void bindKey(androidx.sqlite.db.SupportSQLiteProgram _stmt, String id, String userId) {
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
    }
  }
}
