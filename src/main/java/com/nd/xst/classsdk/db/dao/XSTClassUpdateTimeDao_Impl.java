/*
 * Stores, looks up and deletes per-user update-time rows in the XSTClassUpdateTimeDBEntity table
 * on top of Room, keyed by uid and a type string. The constructor builds three statements once:
 * one insert adapter and two shared delete statements, which each call acquires and then releases.
 * The list delete instead compiles a new statement on every call. Each DAO method first asserts it
 * is not inside a suspending transaction, and every write runs inside its own transaction.
 */
package com.nd.xst.classsdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.xst.classsdk.db.entity.XSTClassUpdateTimeDBEntity;

import java.util.List;

public final class XSTClassUpdateTimeDao_Impl implements XSTClassUpdateTimeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<XSTClassUpdateTimeDBEntity> __insertionAdapterOfXSTClassUpdateTimeDBEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteClassMemberUpdateTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUpdateTime;

  public XSTClassUpdateTimeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes this an upsert: a row that clashes with an existing unique key is
    // replaced rather than causing a constraint failure.
    this.__insertionAdapterOfXSTClassUpdateTimeDBEntity = new EntityInsertionAdapter<XSTClassUpdateTimeDBEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `XSTClassUpdateTimeDBEntity` (`updateTime`,`type`,`uid`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XSTClassUpdateTimeDBEntity value) {
        // Bind indexes follow the column list above: 1 is updateTime, 2 is type and 3 is uid. A
        // null type is stored as SQL NULL instead of being passed to bindString.
        stmt.bindLong(1, value.getUpdateTime());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        stmt.bindLong(3, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteClassMemberUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A member list's type is its one-digit member type followed by the class id, so classId 42
        // becomes the pattern '_42': "142", "242" and "342", not "1142" of class 142.
        final String _query = "delete from XSTClassUpdateTimeDBEntity where uid = ? and type like '_' || ?";
        return _query;
      }
    };
    // Exact-match counterpart of the pattern delete above, for when the full type string is known.
    this.__preparedStmtOfDeleteUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from XSTClassUpdateTimeDBEntity where uid = ? and type = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertUpdateTime(final XSTClassUpdateTimeDBEntity entity) {
    // The check comes before beginTransaction, so if it throws, no transaction has been opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfXSTClassUpdateTimeDBEntity.insert(entity);
      // Marking success before endTransaction commits the insert. If insert throws, this line is
      // skipped and endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteClassMemberUpdateTime(long uid, long classId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts and handed back in the finally
    // block, so it is released even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClassMemberUpdateTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, classId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClassMemberUpdateTime.release(_stmt);
    }
  }

  @Override
  public void deleteUpdateTime(long uid, String type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpdateTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    // A null type becomes SQL NULL, and because type = NULL is never true in SQL, such a call
    // deletes nothing.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUpdateTime.release(_stmt);
    }
  }

  @Override
  public XSTClassUpdateTimeDBEntity queryUpdateTime(long uid, String type) {
    // Returns the first matching row mapped into a new entity, or null when no row matches. As
    // with the deletes, a null type never matches.
    final String _sql = "select * from XSTClassUpdateTimeDBEntity where uid = ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so the mapping does not depend on the column order
      // that select * returns. A missing column throws.
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final XSTClassUpdateTimeDBEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new XSTClassUpdateTimeDBEntity();
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor goes to cursorClose and the pooled query object is released in finally, so both
      // run whether mapping succeeds or throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public void deleteMyClassUpdateTime(long uid, final List<Integer> timeTypes) {
    __db.assertNotSuspendingTransaction();
    // The IN list is sized at run time, so the SQL is built per call with one placeholder per
    // element. For timeTypes [1, 2, 3] it reads "where uid = ? and type in (?,?,?) ", uid takes
    // index 1 and the types take 2 to 4. A null list throws NullPointerException at size().
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from XSTClassUpdateTimeDBEntity where uid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and type in (");
    final int _inputSize = timeTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh rather than shared, because the placeholder count changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    for (Integer _item : timeTypes) {
      // Null elements are bound as SQL NULL, which an IN test never matches.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
