/*
 * Reads and writes rows of t_custom_pract_record, the local table of answer records with record
 * id, custom id, user id, answer text and policy paper text. The constructor prepares four
 * statement adapters on the shared RoomDatabase; each write method wraps one adapter call in its
 * own transaction, committing only if the call returns, so a failing batch leaves the table
 * unchanged. Two readers map cursor rows back into CustomPractRecordPo: a fixed lookup by user and
 * custom id, and a caller-supplied query with tolerant column mapping.
 */
package com.nd.sdp.eval.pract.request.dao;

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
import com.nd.sdp.eval.pract.storage.table.CustomPractRecordPo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CustomPractRecordDao_Impl implements CustomPractRecordDao {
  private final RoomDatabase __db;

  /**
   * Plain insert: SQLite's OR IGNORE skips a row that breaks a unique constraint, and
   * insertAndReturnId then reports -1 for that row instead of failing.
   */
  private final EntityInsertionAdapter<CustomPractRecordPo> __insertionAdapterOfCustomPractRecordPo;

  /**
   * Used by resert: OR REPLACE deletes any conflicting row and inserts the new one, so it acts as
   * an upsert.
   */
  private final EntityInsertionAdapter<CustomPractRecordPo> __insertionAdapterOfCustomPractRecordPo_1;

  /**
   * Deletes by record_id only; the other fields of the passed object are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<CustomPractRecordPo> __deletionAdapterOfCustomPractRecordPo;

  private final EntityDeletionOrUpdateAdapter<CustomPractRecordPo> __updateAdapterOfCustomPractRecordPo;

  public CustomPractRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomPractRecordPo = new EntityInsertionAdapter<CustomPractRecordPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `t_custom_pract_record` (`record_id`,`custom_id`,`user_id`,`user_answer`,`user_policy_paper`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomPractRecordPo value) {
        // Nullable string columns bind SQL NULL explicitly, since bindString does not accept null;
        // user_id is a primitive long and always binds directly.
        if (value.getRecordId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRecordId());
        }
        if (value.getCustomId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomId());
        }
        stmt.bindLong(3, value.getUserId());
        if (value.getUserAnswer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAnswer());
        }
        if (value.getUserPolicyPaper() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserPolicyPaper());
        }
      }
    };
    this.__insertionAdapterOfCustomPractRecordPo_1 = new EntityInsertionAdapter<CustomPractRecordPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_custom_pract_record` (`record_id`,`custom_id`,`user_id`,`user_answer`,`user_policy_paper`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomPractRecordPo value) {
        if (value.getRecordId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRecordId());
        }
        if (value.getCustomId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomId());
        }
        stmt.bindLong(3, value.getUserId());
        if (value.getUserAnswer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAnswer());
        }
        if (value.getUserPolicyPaper() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserPolicyPaper());
        }
      }
    };
    this.__deletionAdapterOfCustomPractRecordPo = new EntityDeletionOrUpdateAdapter<CustomPractRecordPo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_custom_pract_record` WHERE `record_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomPractRecordPo value) {
        // A null record id binds NULL, and record_id = NULL is never true in SQL, so deleting such
        // an object removes 0 rows.
        if (value.getRecordId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRecordId());
        }
      }
    };
    this.__updateAdapterOfCustomPractRecordPo = new EntityDeletionOrUpdateAdapter<CustomPractRecordPo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful and
        // rolls the write back.
        return "UPDATE OR ABORT `t_custom_pract_record` SET `record_id` = ?,`custom_id` = ?,`user_id` = ?,`user_answer` = ?,`user_policy_paper` = ? WHERE `record_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomPractRecordPo value) {
        if (value.getRecordId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRecordId());
        }
        if (value.getCustomId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomId());
        }
        stmt.bindLong(3, value.getUserId());
        if (value.getUserAnswer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAnswer());
        }
        if (value.getUserPolicyPaper() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserPolicyPaper());
        }
        // Parameter 6 is the WHERE key, taken from the same getter as parameter 1, so update can
        // never change a row's record_id; a record with id "a" rewrites only the row whose id is
        // "a".
        if (value.getRecordId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRecordId());
        }
      }
    };
  }

  @Override
  public long insert(final CustomPractRecordPo po) {
    // The guard runs before the transaction opens; endTransaction in finally commits only if
    // setTransactionSuccessful was reached, otherwise it rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCustomPractRecordPo.insertAndReturnId(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<CustomPractRecordPo> allPo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, and the returned ids follow the list order, with
      // -1 for each ignored row.
      List<Long> _result = __insertionAdapterOfCustomPractRecordPo.insertAndReturnIdsList(allPo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long resert(final CustomPractRecordPo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike insert, a conflicting row is overwritten here, so a unique-key conflict alone does
      // not produce -1.
      long _result = __insertionAdapterOfCustomPractRecordPo_1.insertAndReturnId(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> resert(final List<CustomPractRecordPo> allPo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfCustomPractRecordPo_1.insertAndReturnIdsList(allPo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final CustomPractRecordPo po) {
    __db.assertNotSuspendingTransaction();
    // _total holds the affected-row count from handle: 1 when a row with that record_id existed, 0
    // when none did.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfCustomPractRecordPo.handle(po);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<CustomPractRecordPo> allPo) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows affected per element, so deleting three objects of which
      // one is already gone returns 2.
      _total +=__deletionAdapterOfCustomPractRecordPo.handleMultiple(allPo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final CustomPractRecordPo po) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 0 when no row has the object's record_id; update never inserts a missing row.
      _total +=__updateAdapterOfCustomPractRecordPo.handle(po);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<CustomPractRecordPo> allPo) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // All elements update in one transaction; an abort on any element rolls back the ones before
      // it too.
      _total +=__updateAdapterOfCustomPractRecordPo.handleMultiple(allPo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CustomPractRecordPo select(final long userId, final String customId) {
    final String _sql = "SELECT * FROM t_custom_pract_record WHERE user_id=? AND custom_id=?";
    // The statement is taken from Room's shared pool with two arguments and must be released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null customId binds NULL, and custom_id = NULL matches nothing, so the method then returns
    // null.
    if (customId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups throw if a column is absent from the result; SELECT * returns all five.
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
      final int _cursorIndexOfCustomId = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "user_answer");
      final int _cursorIndexOfUserPolicyPaper = CursorUtil.getColumnIndexOrThrow(_cursor, "user_policy_paper");
      final CustomPractRecordPo _result;
      // Only the first matching row is mapped; further rows sharing the user and custom id are
      // ignored, and no row gives null.
      if(_cursor.moveToFirst()) {
        _result = new CustomPractRecordPo();
        final String _tmpRecordId;
        _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
        _result.setRecordId(_tmpRecordId);
        final String _tmpCustomId;
        _tmpCustomId = _cursor.getString(_cursorIndexOfCustomId);
        _result.setCustomId(_tmpCustomId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpUserAnswer;
        _tmpUserAnswer = _cursor.getString(_cursorIndexOfUserAnswer);
        _result.setUserAnswer(_tmpUserAnswer);
        final String _tmpUserPolicyPaper;
        _tmpUserPolicyPaper = _cursor.getString(_cursorIndexOfUserPolicyPaper);
        _result.setUserPolicyPaper(_tmpUserPolicyPaper);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement both run whether mapping succeeds or
      // throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  /**
   * The caller builds the query and keeps ownership of it; only the cursor is closed here.
   */
  @Override
  public List<CustomPractRecordPo> select(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list up front, so no resizing happens while rows are added.
      final List<CustomPractRecordPo> _result = new ArrayList<CustomPractRecordPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomPractRecordPo _item;
        _item = __entityCursorConverter_comNdSdpEvalPractStorageTableCustomPractRecordPo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
    }
  }

  private CustomPractRecordPo __entityCursorConverter_comNdSdpEvalPractStorageTableCustomPractRecordPo(
      Cursor cursor) {
    final CustomPractRecordPo entity;
    // getColumnIndex returns -1 for a column the query did not select, e.g. SELECT record_id,
    // user_id; such fields are left unset on the entity instead of failing.
    final int indexRecordId = cursor.getColumnIndex("record_id");
    final int indexCustomId = cursor.getColumnIndex("custom_id");
    final int indexUserId = cursor.getColumnIndex("user_id");
    final int indexUserAnswer = cursor.getColumnIndex("user_answer");
    final int indexUserPolicyPaper = cursor.getColumnIndex("user_policy_paper");
    entity = new CustomPractRecordPo();
    if (indexRecordId != -1) {
      final String _tmpRecordId;
      _tmpRecordId = cursor.getString(indexRecordId);
      entity.setRecordId(_tmpRecordId);
    }
    if (indexCustomId != -1) {
      final String _tmpCustomId;
      _tmpCustomId = cursor.getString(indexCustomId);
      entity.setCustomId(_tmpCustomId);
    }
    if (indexUserId != -1) {
      final long _tmpUserId;
      _tmpUserId = cursor.getLong(indexUserId);
      entity.setUserId(_tmpUserId);
    }
    if (indexUserAnswer != -1) {
      final String _tmpUserAnswer;
      _tmpUserAnswer = cursor.getString(indexUserAnswer);
      entity.setUserAnswer(_tmpUserAnswer);
    }
    if (indexUserPolicyPaper != -1) {
      final String _tmpUserPolicyPaper;
      _tmpUserPolicyPaper = cursor.getString(indexUserPolicyPaper);
      entity.setUserPolicyPaper(_tmpUserPolicyPaper);
    }
    // Always returns a new entity, even if the query selected none of the five columns.
    return entity;
  }
}
