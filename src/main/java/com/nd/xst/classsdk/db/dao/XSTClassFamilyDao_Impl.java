/*
 * Stores, deletes and updates family rows in a Room database and reads them back, keyed by uid,
 * with the fields of an embedded family object spread across the familyId, ownerId, createTime and
 * h5SmartLink columns. The constructor builds one insertion adapter and two reusable statements
 * against the shared database. Each write binds its arguments, then runs inside its own
 * transaction. The read maps the first matching row back into an entity, rebuilding the embedded
 * family only when at least one of its columns holds a value.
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
import com.nd.xst.classsdk.bean.XSTClassFamily;
import com.nd.xst.classsdk.db.entity.XSTClassFamilyDBEntity;

@SuppressWarnings("unchecked")
public final class XSTClassFamilyDao_Impl implements XSTClassFamilyDao {
  /**
   * Database every statement and transaction in this class runs against; the constructor passes it
   * to the adapter and to both shared statements.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<XSTClassFamilyDBEntity> __insertionAdapterOfXSTClassFamilyDBEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFamily;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFamilyOwnerId;

  public XSTClassFamilyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfXSTClassFamilyDBEntity = new EntityInsertionAdapter<XSTClassFamilyDBEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a primary-key or unique constraint replaces the
        // stored row instead of failing the insert.
        return "INSERT OR REPLACE INTO `XSTClassFamilyDBEntity` (`uid`,`familyId`,`ownerId`,`createTime`,`h5SmartLink`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XSTClassFamilyDBEntity value) {
        stmt.bindLong(1, value.getUid());
        // A null embedded family still inserts a row: uid is bound above and columns 2 to 5 are
        // all bound as NULL in the else branch.
        final XSTClassFamily _tmpMFamily = value.mFamily;
        if (_tmpMFamily != null) {
          if (_tmpMFamily.getFamilyId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpMFamily.getFamilyId());
          }
          // ownerId is bound as a long without a null check, unlike the three string columns
          // around it.
          stmt.bindLong(3, _tmpMFamily.getOwnerId());
          if (_tmpMFamily.getCreateTime() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpMFamily.getCreateTime());
          }
          if (_tmpMFamily.getH5SmartLink() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpMFamily.getH5SmartLink());
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    this.__preparedStmtOfDeleteFamily = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from XSTClassFamilyDBEntity where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFamilyOwnerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update XSTClassFamilyDBEntity set ownerId = ? where uid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertFamily(XSTClassFamilyDBEntity xSTClassFamilyDBEntity) {
    // Room's guard that throws when this blocking call is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfXSTClassFamilyDBEntity.insert(xSTClassFamilyDBEntity);
      // Reached only if insert did not throw; otherwise endTransaction below ends the transaction
      // without marking it successful, and the insert is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFamily(final long uid) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the one compiled statement for reuse; release in the finally block returns
    // it so the next call can bind fresh arguments.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFamily.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFamily.release(_stmt);
    }
  }

  @Override
  public void updateFamilyOwnerId(final long uid, final long ownerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFamilyOwnerId.acquire();
    int _argIndex = 1;
    // ownerId takes index 1 because its placeholder comes first in the SQL; updateFamilyOwnerId(3,
    // 42) runs "set ownerId = 42 where uid = 3".
    _stmt.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFamilyOwnerId.release(_stmt);
    }
  }

  @Override
  public XSTClassFamilyDBEntity queryFamily(long uid) {
    final String _sql = "select * from XSTClassFamilyDBEntity where uid = ?";
    // Borrows a pooled query object sized for one argument; it goes back to the pool through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it into memory first, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result lacks any of these columns, so a schema mismatch fails here instead
      // of reading a wrong index.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfH5SmartLink = CursorUtil.getColumnIndexOrThrow(_cursor, "h5SmartLink");
      final XSTClassFamilyDBEntity _result;
      if (_cursor.moveToFirst()) {
        final XSTClassFamily _tmpMFamily;
        // The family object is built unless all four of its columns are NULL; a row with familyId
        // NULL and ownerId 7 still yields a family with a null id and owner 7.
        if (!(_cursor.isNull(_cursorIndexOfFamilyId) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfH5SmartLink))) {
          _tmpMFamily = new XSTClassFamily();
          _tmpMFamily.setFamilyId(_cursor.getString(_cursorIndexOfFamilyId));
          _tmpMFamily.setOwnerId(_cursor.getLong(_cursorIndexOfOwnerId));
          _tmpMFamily.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
          _tmpMFamily.setH5SmartLink(_cursor.getString(_cursorIndexOfH5SmartLink));
        } else {
          _tmpMFamily = null;
        }
        _result = new XSTClassFamilyDBEntity();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.mFamily = _tmpMFamily;
      } else {
        // No row for the uid gives null instead of an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is always closed and the query object always
      // returned to its pool.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }
}
