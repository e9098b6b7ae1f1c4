/*
 * Stores and reads follow records for discussion questions in the SQLite table t_discuss_follow,
 * implementing DiscussFollowDao on top of a Room database. The constructor prepares five reusable
 * statements: an ignoring insert, a replacing insert, a delete by key, an update by key, and a
 * delete of expired rows for one custom id and user. Each write runs its statement inside a
 * transaction that is marked successful only after the statement returns, so a thrown exception
 * rolls the write back. Each read binds its arguments, runs the query through DBUtil, copies every
 * cursor row into a DiscussFollowPo, and then closes the cursor and releases the statement. The
 * delete and update WHERE clauses match rows on question_id together with user_id, and followed is
 * stored as an integer 0/1.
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
import com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscussFollowDao_Impl implements DiscussFollowDao {
  // Database handle shared by every adapter and statement below; all transactions in this class
  // begin and end on it.
  private final RoomDatabase __db;

  // Insert adapter with OR IGNORE, used by both insert overloads: a row whose key already exists
  // is left as it was.
  private final EntityInsertionAdapter<DiscussFollowPo> __insertionAdapterOfDiscussFollowPo;

  // Insert adapter with OR REPLACE, used by both resert overloads: a conflicting existing row is
  // removed and the new values are written in its place.
  private final EntityInsertionAdapter<DiscussFollowPo> __insertionAdapterOfDiscussFollowPo_1;

  // Delete adapter that binds only question_id and user_id, so the other fields of the passed
  // object play no part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<DiscussFollowPo> __deletionAdapterOfDiscussFollowPo;

  // Update adapter that rewrites all nine columns of the row matching the object's question_id and
  // user_id; OR ABORT makes a constraint violation throw, and the enclosing transaction then rolls
  // back.
  private final EntityDeletionOrUpdateAdapter<DiscussFollowPo> __updateAdapterOfDiscussFollowPo;

  // Compiled once and shared between calls of delete(customId, uid, timestamp); each call must
  // acquire it and release it again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DiscussFollowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscussFollowPo = new EntityInsertionAdapter<DiscussFollowPo>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes placeholder positions 1 to 9, and bind below must write the
        // fields in exactly that order.
        return "INSERT OR IGNORE INTO `t_discuss_follow` (`question_id`,`user_id`,`custom_id`,`custom_type`,`context_id`,`followed`,`operate_time`,`expire_time`,`question`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussFollowPo value) {
        // Each nullable field is tested for null and written as SQL NULL in that case; otherwise
        // its value is bound at the matching position.
        if (value.getQuestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          // userId is a boxed Long, so it is unboxed only after the null check above has ruled out
          // null.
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
        // followed is a Boolean stored as an integer: true binds 1, false binds 0, and null binds
        // NULL, so three states survive the round trip.
        final Integer _tmp;
        if (value.getFollowed() == null) {
          _tmp = null;
        } else {
          _tmp = value.getFollowed() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getOperateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOperateTime());
        }
        if (value.getExpireTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getExpireTime());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQuestion());
        }
      }
    };
    // Binds the same nine positions in the same order as the ignoring adapter; only the conflict
    // clause of the SQL differs.
    this.__insertionAdapterOfDiscussFollowPo_1 = new EntityInsertionAdapter<DiscussFollowPo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that clashes on a unique key before inserting, so every
        // column of that row takes the new object's values, including ones that are null.
        return "INSERT OR REPLACE INTO `t_discuss_follow` (`question_id`,`user_id`,`custom_id`,`custom_type`,`context_id`,`followed`,`operate_time`,`expire_time`,`question`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussFollowPo value) {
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
        final Integer _tmp;
        if (value.getFollowed() == null) {
          _tmp = null;
        } else {
          _tmp = value.getFollowed() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getOperateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOperateTime());
        }
        if (value.getExpireTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getExpireTime());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQuestion());
        }
      }
    };
    this.__deletionAdapterOfDiscussFollowPo = new EntityDeletionOrUpdateAdapter<DiscussFollowPo>(__db) {
      @Override
      public String createQuery() {
        // With a NULL question_id or user_id this WHERE clause cannot match, since NULL = NULL is
        // not true in SQL, and the delete affects no rows.
        return "DELETE FROM `t_discuss_follow` WHERE `question_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussFollowPo value) {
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
    this.__updateAdapterOfDiscussFollowPo = new EntityDeletionOrUpdateAdapter<DiscussFollowPo>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 9 feed the SET list and positions 10 and 11 feed the WHERE clause; if no
        // row has this key, nothing changes and the count is 0.
        return "UPDATE OR ABORT `t_discuss_follow` SET `question_id` = ?,`user_id` = ?,`custom_id` = ?,`custom_type` = ?,`context_id` = ?,`followed` = ?,`operate_time` = ?,`expire_time` = ?,`question` = ? WHERE `question_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussFollowPo value) {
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
        final Integer _tmp;
        if (value.getFollowed() == null) {
          _tmp = null;
        } else {
          _tmp = value.getFollowed() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getOperateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOperateTime());
        }
        if (value.getExpireTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getExpireTime());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQuestion());
        }
        // The key is bound a second time for the WHERE clause; for questionId "q1" and userId 7,
        // positions 10 and 11 receive "q1" and 7, the same values as positions 1 and 2.
        if (value.getQuestionId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getQuestionId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows whose expire_time is strictly earlier than the given time: with timestamp
        // 1000, a row expiring at 999 is deleted and one at 1000 is kept. Rows with NULL
        // expire_time never match the comparison and stay.
        final String query = "DELETE FROM t_discuss_follow WHERE custom_id=? and user_id=? and expire_time < ?";
        return query;
      }
    };
  }

  @Override
  public long insert(DiscussFollowPo user) {
    // Room's guard against running this blocking call while a suspending transaction is active on
    // this database.
    __db.assertNotSuspendingTransaction();
    // The begin, mark-successful, end sequence commits only when the insert returns normally; on
    // an exception endTransaction runs without the success mark and the insert is rolled back.
    __db.beginTransaction();
    try {
      // Returns the new row id; by the Android executeInsert contract a row ignored because its
      // key already exists yields -1.
      long _result = __insertionAdapterOfDiscussFollowPo.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<DiscussFollowPo> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure on any element undoes all of
      // them; the returned ids follow the order of the input list.
      List<Long> _result = __insertionAdapterOfDiscussFollowPo.insertAndReturnIdsList(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long resert(DiscussFollowPo user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert, but through the replacing adapter, so an existing row
      // with the same key is overwritten rather than kept.
      long _result = __insertionAdapterOfDiscussFollowPo_1.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> resert(List<DiscussFollowPo> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces or inserts every element in one transaction; with duplicate keys in the list, the
      // later element wins because it replaces the earlier one.
      List<Long> _result = __insertionAdapterOfDiscussFollowPo_1.insertAndReturnIdsList(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(DiscussFollowPo user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows the statement changed, so the result is 0 when no row
      // matched and 1 when a row was removed.
      int _total = 0;
      _total += __deletionAdapterOfDiscussFollowPo.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<DiscussFollowPo> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the delete once per element and adds up the changed rows; an element
      // without a matching row adds 0.
      _total += __deletionAdapterOfDiscussFollowPo.handleMultiple(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(DiscussFollowPo user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The count is 0 when no row carries this object's key; update never inserts a missing row.
      _total += __updateAdapterOfDiscussFollowPo.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(List<DiscussFollowPo> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Updates all elements in one transaction and returns the total of rows changed across them.
      _total += __updateAdapterOfDiscussFollowPo.handleMultiple(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String customId, long uid, long timestamp) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the finally block below must release it
    // again, otherwise later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null customId binds NULL, and custom_id=NULL is never true in SQL, so such a call deletes
    // nothing.
    if (customId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, timestamp);
    // Arguments are bound before the transaction begins; only the execution itself lies inside it.
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by the statement but discarded, since this method
      // returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction so the statement is freed even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public DiscussFollowPo query(String id, long uid) {
    // LIMIT 1 keeps at most one row; if several rows matched, which one comes back is not fixed by
    // this query.
    final String _sql = "SELECT * FROM t_discuss_follow WHERE question_id=? and user_id=? LIMIT 1";
    // Takes a query object with room for two arguments from Room's pool; it is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id binds NULL, which question_id=? can never match, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory first, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before reading rows; a missing column throws instead of
      // yielding -1.
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCustomId = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_id");
      final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_type");
      final int _cursorIndexOfContextId = CursorUtil.getColumnIndexOrThrow(_cursor, "context_id");
      final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
      final int _cursorIndexOfOperateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_time");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final DiscussFollowPo _result;
      // moveToFirst is false on an empty result, and the method then returns null rather than an
      // empty object.
      if(_cursor.moveToFirst()) {
        _result = new DiscussFollowPo();
        // getString returns null for a NULL column, so string fields need no separate isNull
        // check.
        _result.setQuestionId(_cursor.getString(_cursorIndexOfQuestionId));
        final Long _tmpUserId;
        // getLong would return 0 for a NULL column, so isNull is checked first to keep null
        // distinct from 0.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        _result.setCustomId(_cursor.getString(_cursorIndexOfCustomId));
        _result.setCustomType(_cursor.getString(_cursorIndexOfCustomType));
        _result.setContextId(_cursor.getString(_cursorIndexOfContextId));
        final Integer _tmpFollowed;
        if (_cursor.isNull(_cursorIndexOfFollowed)) {
          _tmpFollowed = null;
        } else {
          _tmpFollowed = _cursor.getInt(_cursorIndexOfFollowed);
        }
        final Boolean _tmp;
        if (_tmpFollowed == null) {
          _tmp = null;
        } else {
          // Any non-zero stored integer reads back as true: 1 and 2 both give true, 0 gives false.
          _tmp = _tmpFollowed != 0;
        }
        _result.setFollowed(_tmp);
        final Long _tmpOperateTime;
        if (_cursor.isNull(_cursorIndexOfOperateTime)) {
          _tmpOperateTime = null;
        } else {
          _tmpOperateTime = _cursor.getLong(_cursorIndexOfOperateTime);
        }
        _result.setOperateTime(_tmpOperateTime);
        final Long _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        _result.setExpireTime(_tmpExpireTime);
        _result.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed through the instrumentation wrapper and the query returned to the
      // pool, whether mapping succeeds or throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<DiscussFollowPo> queryList(String customId, long uid) {
    // No LIMIT here: every row for this custom id and user is returned, expired or not.
    final String _sql = "SELECT * FROM t_discuss_follow WHERE custom_id=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (customId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCustomId = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_id");
      final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_type");
      final int _cursorIndexOfContextId = CursorUtil.getColumnIndexOrThrow(_cursor, "context_id");
      final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
      final int _cursorIndexOfOperateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_time");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      // The list is sized to the row count up front, and an empty result gives an empty list,
      // never null.
      final List<DiscussFollowPo> _result = new ArrayList<DiscussFollowPo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once.
      while(_cursor.moveToNext()) {
        final DiscussFollowPo _item;
        _item = new DiscussFollowPo();
        _item.setQuestionId(_cursor.getString(_cursorIndexOfQuestionId));
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        _item.setCustomId(_cursor.getString(_cursorIndexOfCustomId));
        _item.setCustomType(_cursor.getString(_cursorIndexOfCustomType));
        _item.setContextId(_cursor.getString(_cursorIndexOfContextId));
        final Integer _tmpFollowed;
        if (_cursor.isNull(_cursorIndexOfFollowed)) {
          _tmpFollowed = null;
        } else {
          _tmpFollowed = _cursor.getInt(_cursorIndexOfFollowed);
        }
        final Boolean _tmp;
        if (_tmpFollowed == null) {
          _tmp = null;
        } else {
          _tmp = _tmpFollowed != 0;
        }
        _item.setFollowed(_tmp);
        final Long _tmpOperateTime;
        if (_cursor.isNull(_cursorIndexOfOperateTime)) {
          _tmpOperateTime = null;
        } else {
          _tmpOperateTime = _cursor.getLong(_cursorIndexOfOperateTime);
        }
        _item.setOperateTime(_tmpOperateTime);
        final Long _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        _item.setExpireTime(_tmpExpireTime);
        _item.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<DiscussFollowPo> queryList(String customId, long uid, long timestamp) {
    // Complements the expiry delete: with timestamp 1000, rows expiring at 1000 or later are
    // returned and earlier ones are not. Rows with NULL expire_time are excluded here, just as the
    // delete leaves them in place.
    final String _sql = "SELECT * FROM t_discuss_follow WHERE custom_id=? and user_id=? and expire_time >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (customId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCustomId = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_id");
      final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_type");
      final int _cursorIndexOfContextId = CursorUtil.getColumnIndexOrThrow(_cursor, "context_id");
      final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
      final int _cursorIndexOfOperateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_time");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final List<DiscussFollowPo> _result = new ArrayList<DiscussFollowPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiscussFollowPo _item;
        _item = new DiscussFollowPo();
        _item.setQuestionId(_cursor.getString(_cursorIndexOfQuestionId));
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        _item.setCustomId(_cursor.getString(_cursorIndexOfCustomId));
        _item.setCustomType(_cursor.getString(_cursorIndexOfCustomType));
        _item.setContextId(_cursor.getString(_cursorIndexOfContextId));
        final Integer _tmpFollowed;
        if (_cursor.isNull(_cursorIndexOfFollowed)) {
          _tmpFollowed = null;
        } else {
          _tmpFollowed = _cursor.getInt(_cursorIndexOfFollowed);
        }
        final Boolean _tmp;
        if (_tmpFollowed == null) {
          _tmp = null;
        } else {
          _tmp = _tmpFollowed != 0;
        }
        _item.setFollowed(_tmp);
        final Long _tmpOperateTime;
        if (_cursor.isNull(_cursorIndexOfOperateTime)) {
          _tmpOperateTime = null;
        } else {
          _tmpOperateTime = _cursor.getLong(_cursorIndexOfOperateTime);
        }
        _item.setOperateTime(_tmpOperateTime);
        final Long _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        _item.setExpireTime(_tmpExpireTime);
        _item.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<DiscussFollowPo> select(SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // One entity is built per row, in cursor order, and an empty result gives an empty list.
      final List<DiscussFollowPo> _result = new java.util.ArrayList<com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo _item;
        // Mapping goes through the tolerant converter below, because a caller's query may select
        // only some columns.
        _item = __entityCursorConverter_comNdSdpQaDiscussStorageTableDiscussFollowPo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here; the query object belongs to the caller and is not
      // released.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
    }
  }

  // Builds one entity from the cursor's current row. getColumnIndex returns -1 for a column the
  // query did not select, and such fields are skipped, keeping the value a newly constructed
  // DiscussFollowPo has.
  private com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo __entityCursorConverter_comNdSdpQaDiscussStorageTableDiscussFollowPo(
      final Cursor cursor) {
    final com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo _entity;
    final int _cursorIndexOfQuestionId = cursor.getColumnIndex("question_id");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int _cursorIndexOfCustomId = cursor.getColumnIndex("custom_id");
    final int _cursorIndexOfCustomType = cursor.getColumnIndex("custom_type");
    final int _cursorIndexOfContextId = cursor.getColumnIndex("context_id");
    final int _cursorIndexOfFollowed = cursor.getColumnIndex("followed");
    final int _cursorIndexOfOperateTime = cursor.getColumnIndex("operate_time");
    final int _cursorIndexOfExpireTime = cursor.getColumnIndex("expire_time");
    final int _cursorIndexOfQuestion = cursor.getColumnIndex("question");
    _entity = new com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo();
    // Each field is read only when its column is present, so a query selecting just question_id
    // yields an entity with only that field set.
    if (_cursorIndexOfQuestionId != -1) {
      final String _tmpQuestionId;
      _tmpQuestionId = cursor.getString(_cursorIndexOfQuestionId);
      _entity.setQuestionId(_tmpQuestionId);
    }
    if (_cursorIndexOfUserId != -1) {
      final Long _tmpUserId;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
      }
      _entity.setUserId(_tmpUserId);
    }
    if (_cursorIndexOfCustomId != -1) {
      final String _tmpCustomId;
      _tmpCustomId = cursor.getString(_cursorIndexOfCustomId);
      _entity.setCustomId(_tmpCustomId);
    }
    if (_cursorIndexOfCustomType != -1) {
      final String _tmpCustomType;
      _tmpCustomType = cursor.getString(_cursorIndexOfCustomType);
      _entity.setCustomType(_tmpCustomType);
    }
    if (_cursorIndexOfContextId != -1) {
      final String _tmpContextId;
      _tmpContextId = cursor.getString(_cursorIndexOfContextId);
      _entity.setContextId(_tmpContextId);
    }
    // Same conversion as the fixed queries: NULL stays null, 0 becomes false, and any other
    // integer becomes true.
    if (_cursorIndexOfFollowed != -1) {
      final Integer _tmpFollowed;
      if (cursor.isNull(_cursorIndexOfFollowed)) {
        _tmpFollowed = null;
      } else {
        _tmpFollowed = cursor.getInt(_cursorIndexOfFollowed);
      }
      final Boolean _tmp;
      if (_tmpFollowed == null) {
        _tmp = null;
      } else {
        _tmp = _tmpFollowed != 0;
      }
      _entity.setFollowed(_tmp);
    }
    if (_cursorIndexOfOperateTime != -1) {
      final Long _tmpOperateTime;
      if (cursor.isNull(_cursorIndexOfOperateTime)) {
        _tmpOperateTime = null;
      } else {
        _tmpOperateTime = cursor.getLong(_cursorIndexOfOperateTime);
      }
      _entity.setOperateTime(_tmpOperateTime);
    }
    // expire_time keeps NULL distinct from 0 by checking isNull before getLong.
    if (_cursorIndexOfExpireTime != -1) {
      final Long _tmpExpireTime;
      if (cursor.isNull(_cursorIndexOfExpireTime)) {
        _tmpExpireTime = null;
      } else {
        _tmpExpireTime = cursor.getLong(_cursorIndexOfExpireTime);
      }
      _entity.setExpireTime(_tmpExpireTime);
    }
    if (_cursorIndexOfQuestion != -1) {
      final String _tmpQuestion;
      _tmpQuestion = cursor.getString(_cursorIndexOfQuestion);
      _entity.setQuestion(_tmpQuestion);
    }
    return _entity;
  }
}
