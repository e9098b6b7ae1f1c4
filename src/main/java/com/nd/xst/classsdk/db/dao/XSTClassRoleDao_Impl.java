/*
 * Stores role records in the Room table XSTClassRoleDBEntity. XSTClassRoleConvert turns the role
 * list into a text column when writing and back into an object when reading. Writes go through an
 * insert-or-replace adapter, and deletes use a shared prepared statement that is acquired, bound,
 * run inside a transaction and released. Each write is committed only if it completes, and every
 * method first asserts that it is not inside a suspending transaction.
 */
package com.nd.xst.classsdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.xst.classsdk.db.entity.XSTClassRoleConvert;
import com.nd.xst.classsdk.db.entity.XSTClassRoleDBEntity;

@SuppressWarnings("unchecked")
public final class XSTClassRoleDao_Impl implements XSTClassRoleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<XSTClassRoleDBEntity> __insertionAdapterOfXSTClassRoleDBEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRole;

  /**
   * A single converter instance serves both bind and queryRole, so writing and reading use the
   * same conversion.
   */
  private final XSTClassRoleConvert __xSTClassRoleConvert = new XSTClassRoleConvert();

  public XSTClassRoleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a conflicting row is overwritten instead of raising an error.
    this.__insertionAdapterOfXSTClassRoleDBEntity = new EntityInsertionAdapter<XSTClassRoleDBEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `XSTClassRoleDBEntity` (`classId`,`mRoleList`,`updateTime`,`uid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, XSTClassRoleDBEntity value) {
        // Bind positions follow the INSERT column order: classId, mRoleList, updateTime, uid.
        statement.bindLong(1, value.getClassId());
        final String _tmp = __xSTClassRoleConvert.objectToString(value.getMRoleList());
        // When the converter returns null, the column is stored as SQL NULL.
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, value.getUpdateTime());
        statement.bindLong(4, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteRole = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from XSTClassRoleDBEntity where uid = ? and classId = ?";
        return _query;
      }
    };
  }

  /**
   * If the insert throws, the transaction is not marked successful and endTransaction rolls it
   * back.
   */
  @Override
  public void insertRole(XSTClassRoleDBEntity xstClassRole) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfXSTClassRoleDBEntity.insert(xstClassRole);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRole(long uid, long classId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is rebound on every call and returned in the finally block, even if the
    // delete fails; deleting zero rows is not an error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRole.acquire();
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
      __preparedStmtOfDeleteRole.release(_stmt);
    }
  }

  @Override
  public XSTClassRoleDBEntity queryRole(long uid, long classId) {
    final String _sql = "select * from XSTClassRoleDBEntity where uid = ? and classId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, classId);
    __db.assertNotSuspendingTransaction();
    // The query returns the first row matching uid and classId, or null when there is none.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final int _cursorIndexOfMRoleList = CursorUtil.getColumnIndexOrThrow(_cursor, "mRoleList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final XSTClassRoleDBEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new XSTClassRoleDBEntity();
        final long _tmpClassId;
        _tmpClassId = _cursor.getLong(_cursorIndexOfClassId);
        _result.setClassId(_tmpClassId);
        final String _tmp;
        // The raw text, which may be null, is passed straight to stringToObject to rebuild the
        // role list.
        _tmp = _cursor.getString(_cursorIndexOfMRoleList);
        _result.setMRoleList(__xSTClassRoleConvert.stringToObject(_tmp));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including exceptions.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }
}
