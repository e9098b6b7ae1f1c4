/*
 * Implements DiscussCreateDao against the t_discuss_create table of a RoomDatabase, mapping each
 * DiscussCreatePo field to one column. The constructor builds five reusable statement holders on
 * the same database: insert-or-ignore, insert-or-replace, delete by key, update by key and a
 * shared delete. Each write method runs one of them inside a transaction that commits only if the
 * statement returns without throwing. Reads bind their arguments into a query, walk the resulting
 * cursor into new DiscussCreatePo objects, and close the cursor through the instrumentation hook,
 * releasing the pooled query where they acquired one.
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
import com.nd.sdp.qa.discuss.storage.table.DiscussCreatePo;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields use raw types, so calls through them would raise unchecked warnings that this
 * suppresses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscussCreateDao_Impl implements DiscussCreateDao {
  // Database every adapter and statement is tied to; every transaction below begins and ends on
  // it.
  private final RoomDatabase __db;

  // Writes with INSERT OR IGNORE, so a row whose key already exists is left untouched; backs both
  // insert overloads.
  private final EntityInsertionAdapter __insertionAdapterOfDiscussCreatePo;

  // Writes with INSERT OR REPLACE, so a stored row with the same key is removed and the new values
  // take its place; backs both resert overloads.
  private final EntityInsertionAdapter __replacementAdapterOfDiscussCreatePo;

  // Deletes by question_id only; no other field of the passed object is read.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDiscussCreatePo;

  // Rewrites every column of the row whose question_id equals the object's own question_id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDiscussCreatePo;

  // One compiled DELETE reused across calls of delete(String); each use must pair acquire with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DiscussCreateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscussCreatePo = new EntityInsertionAdapter<DiscussCreatePo>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind positions 1 to 7 below; adding or reordering a column
        // means renumbering every bind in this adapter.
        return "INSERT OR IGNORE INTO `t_discuss_create` (`question_id`,`user_id`,`custom_id`,`custom_type`,`context_id`,`create_time`,`question`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussCreatePo value) {
        // Each nullable getter is bound as SQL NULL when absent, because the typed bind calls do
        // not take null and a null Long would fail on unboxing.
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
        if (value.getCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreateTime());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuestion());
        }
      }
    };
    this.__replacementAdapterOfDiscussCreatePo = new EntityInsertionAdapter<DiscussCreatePo>(__db) {
      @Override
      public String createQuery() {
        // Same seven columns and bind order as the ignore adapter; only the conflict clause
        // differs.
        return "INSERT OR REPLACE INTO `t_discuss_create` (`question_id`,`user_id`,`custom_id`,`custom_type`,`context_id`,`create_time`,`question`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussCreatePo value) {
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
        if (value.getCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreateTime());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuestion());
        }
      }
    };
    this.__deletionAdapterOfDiscussCreatePo = new EntityDeletionOrUpdateAdapter<DiscussCreatePo>(__db) {
      @Override
      public String createQuery() {
        // Only position 1 is used, and it comes from getQuestionId().
        return "DELETE FROM `t_discuss_create` WHERE `question_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussCreatePo value) {
        if (value.getQuestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionId());
        }
      }
    };
    this.__updateAdapterOfDiscussCreatePo = new EntityDeletionOrUpdateAdapter<DiscussCreatePo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT throws on a constraint conflict and backs out this statement's changes.
        // Positions 1 to 7 carry the new values and position 8 is the WHERE key.
        return "UPDATE OR ABORT `t_discuss_create` SET `question_id` = ?,`user_id` = ?,`custom_id` = ?,`custom_type` = ?,`context_id` = ?,`create_time` = ?,`question` = ? WHERE `question_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussCreatePo value) {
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
        if (value.getCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreateTime());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuestion());
        }
        // The WHERE key is the same question id written to position 1, so the row is found by the
        // object's current id. Example: with q1 stored, an object with id q1 and new text rewrites
        // that row, while an object with id q2 matches 0 rows and handle returns 0.
        if (value.getQuestionId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQuestionId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter, but keyed by a bare string instead of an entity.
        final String _query = "DELETE FROM t_discuss_create WHERE question_id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(DiscussCreatePo po) {
    // Throws if called inside a suspending transaction, which this blocking path cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when INSERT OR IGNORE skipped the row because its key already
      // exists.
      long _result = __insertionAdapterOfDiscussCreatePo.insertAndReturnId(po);
      // If the insert throws, this line is skipped and endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<DiscussCreatePo> po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so a failure on any element undoes the earlier ones; the
      // list holds one id per input element in order, with -1 for each skipped duplicate.
      List<Long> _result = __insertionAdapterOfDiscussCreatePo.insertAndReturnIdsList(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long resert(DiscussCreatePo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A key clash replaces the stored row, so the returned rowid is that of the newly inserted
      // row rather than -1.
      long _result = __replacementAdapterOfDiscussCreatePo.insertAndReturnId(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> resert(List<DiscussCreatePo> po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Elements sharing a key with each other also clash, so the last of them in the list is the
      // one left stored.
      List<Long> _result = __replacementAdapterOfDiscussCreatePo.insertAndReturnIdsList(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(DiscussCreatePo po) {
    // _total counts deleted rows; 0 means no row had this question_id.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDiscussCreatePo.handle(po);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<DiscussCreatePo> po) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple sums the rows each element affects, so a repeated element counts 1 the
      // first time and 0 afterwards.
      _total +=__deletionAdapterOfDiscussCreatePo.handleMultiple(po);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(DiscussCreatePo po) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns 1 when a row with the object's question_id exists and 0 otherwise.
      _total +=__updateAdapterOfDiscussCreatePo.handle(po);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(List<DiscussCreatePo> po) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Sum of per-element counts; elements with no stored row add 0.
      _total +=__updateAdapterOfDiscussCreatePo.handleMultiple(po);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String questionId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction in
    // the finally block, so it returns to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and question_id=NULL is never true in SQL, so nothing is deleted.
    if (questionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, questionId);
    }
    __db.beginTransaction();
    try {
      // The row count from executeUpdateDelete is dropped, so callers cannot tell whether a row
      // existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public DiscussCreatePo query(String questionId) {
    // LIMIT 1 caps the result at one row even if several rows shared an id.
    final String _sql = "SELECT * FROM t_discuss_create WHERE question_id=? LIMIT 1";
    // Pooled query sized for one argument; it goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id matches no row, so the method then returns null.
    if (questionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionId);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied into memory; null means no
    // cancellation signal.
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once, and a missing column throws here instead of producing a
      // half-filled object.
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCustomId = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_id");
      final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_type");
      final int _cursorIndexOfContextId = CursorUtil.getColumnIndexOrThrow(_cursor, "context_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final DiscussCreatePo _result;
      // With no matching row _result stays null, and that is what the caller receives.
      if(_cursor.moveToFirst()) {
        _result = new DiscussCreatePo();
        final String _tmpQuestionId;
        _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        _result.setQuestionId(_tmpQuestionId);
        final Long _tmpUserId;
        // getLong would turn NULL into 0, so nullable Long columns are checked first to keep null
        // apart from zero; getString already returns null for NULL.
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
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _result.setQuestion(_tmpQuestion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor closes through the instrumentation hook before the query goes back to the pool,
      // on both the return and the exception path.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<DiscussCreatePo> select(String customId, long userId) {
    // Both conditions must hold; a null customId matches no row, so the result is then an empty
    // list, not null.
    final String _sql = "SELECT * FROM t_discuss_create WHERE custom_id=? AND user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (customId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customId);
    }
    _argIndex = 2;
    // userId is a primitive, so position 2 is never NULL.
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCustomId = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_id");
      final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_type");
      final int _cursorIndexOfContextId = CursorUtil.getColumnIndexOrThrow(_cursor, "context_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      // Presized to the row count, which is 0 for an empty result.
      final List<DiscussCreatePo> _result = new ArrayList<DiscussCreatePo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiscussCreatePo _item;
        _item = new DiscussCreatePo();
        final String _tmpQuestionId;
        _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        _item.setQuestionId(_tmpQuestionId);
        final Long _tmpUserId;
        // Same NULL handling as query(): user_id and create_time stay null rather than 0.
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
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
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

  @Override
  public List<DiscussCreatePo> select(SupportSQLiteQuery query) {
    // The caller builds this query, so its columns and arguments are not known here, and this
    // method does not release it.
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      List<DiscussCreatePo> list = new ArrayList<>(_cursor.getCount());
      while(_cursor.moveToNext()){
        // Uses the lenient mapper below because the query may select only some of the seven
        // columns.
        DiscussCreatePo discussCreatePo = convertCursorToPo(_cursor);
        list.add(discussCreatePo);
      }
      return list;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
    }
  }

  // Maps the cursor's current row without moving it. Indices are looked up by name on each call,
  // and a column absent from the result gives -1, in which case its setter is skipped and the
  // field keeps what new DiscussCreatePo() set. Example: a query selecting only question_id and
  // question yields objects with just those two fields filled.
  private DiscussCreatePo convertCursorToPo(Cursor _cursor){
    final int _cursorIndexOfQuestionId = _cursor.getColumnIndex("question_id");
    final int _cursorIndexOfUserId = _cursor.getColumnIndex("user_id");
    final int _cursorIndexOfCustomId = _cursor.getColumnIndex("custom_id");
    final int _cursorIndexOfCustomType = _cursor.getColumnIndex("custom_type");
    final int _cursorIndexOfContextId = _cursor.getColumnIndex("context_id");
    final int _cursorIndexOfCreateTime = _cursor.getColumnIndex("create_time");
    final int _cursorIndexOfQuestion = _cursor.getColumnIndex("question");

    final DiscussCreatePo discussCreatePo = new DiscussCreatePo();
    if(_cursorIndexOfQuestionId != -1) {
      discussCreatePo.setQuestionId(_cursor.getString(_cursorIndexOfQuestionId));
    }

    if(_cursorIndexOfUserId != -1) {
      // NULL stays null here as well, rather than becoming 0 through getLong.
      discussCreatePo.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getLong(_cursorIndexOfUserId));
    }

    if(_cursorIndexOfCustomId != -1) {
      discussCreatePo.setCustomId(_cursor.getString(_cursorIndexOfCustomId));
    }

    if(_cursorIndexOfCustomType != -1) {
      discussCreatePo.setCustomType(_cursor.getString(_cursorIndexOfCustomType));
    }

    if(_cursorIndexOfContextId != -1) {
      discussCreatePo.setContextId( _cursor.getString(_cursorIndexOfContextId));
    }

    if(_cursorIndexOfCreateTime != -1) {
      discussCreatePo.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime));
    }

    if(_cursorIndexOfQuestion != -1) {
      discussCreatePo.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
    }

    return discussCreatePo;
  }
}
