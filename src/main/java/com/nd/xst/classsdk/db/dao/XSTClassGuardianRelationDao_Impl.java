/*
 * Saves, clears and loads a guardian-relation record in a Room database, storing its relation list
 * as one text column through a converter object. The insert adapter binds id through nullif, so
 * the default id of 0 is never written as a key. The delete and the query carry no WHERE clause:
 * the delete clears the whole table, and the query returns whichever row SQLite yields first, or
 * null when the table is empty. Each write runs in its own transaction.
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
import com.nd.xst.classsdk.db.entity.XSTClassGuardianRelationConvert;
import com.nd.xst.classsdk.db.entity.XSTClassGuardianRelationDBEntity;

@SuppressWarnings("unchecked")
public final class XSTClassGuardianRelationDao_Impl implements XSTClassGuardianRelationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<XSTClassGuardianRelationDBEntity> __insertionAdapterOfXSTClassGuardianRelationDBEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGuardianRelation;

  /**
   * Converter that turns the relation list into a string before it is stored and back into a list
   * when a row is read.
   */
  private final XSTClassGuardianRelationConvert __xSTClassGuardianRelationConvert = new XSTClassGuardianRelationConvert();

  public XSTClassGuardianRelationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfXSTClassGuardianRelationDBEntity = new EntityInsertionAdapter<XSTClassGuardianRelationDBEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL instead of 0, while any other id, such as 5, is
        // bound as given and, with OR REPLACE, can overwrite the existing row under that key.
        return "INSERT OR REPLACE INTO `XSTClassGuardianRelationDBEntity` (`id`,`mRelationList`,`updateTime`,`uid`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          XSTClassGuardianRelationDBEntity value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // The list is serialized first; a null result from the converter is stored as SQL NULL
        // instead of a string.
        _tmp = __xSTClassGuardianRelationConvert.objectToString(value.getMRelationList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getUpdateTime());
        stmt.bindLong(4, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteGuardianRelation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so each call removes every row in the table.
        final String _query = "delete from XSTClassGuardianRelationDBEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertGuardianRelation(XSTClassGuardianRelationDBEntity xSTClassGuardianRelationDBEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfXSTClassGuardianRelationDBEntity.insert(xSTClassGuardianRelationDBEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGuardianRelation() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGuardianRelation.acquire();
    // The table-wide delete runs in one transaction, so it either removes all rows or none.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGuardianRelation.release(_stmt);
    }
  }

  @Override
  public XSTClassGuardianRelationDBEntity queryGuardianRelation() {
    // No filter and no ORDER BY: with several rows stored, which one moveToFirst picks is up to
    // SQLite.
    final String _sql = "select * from XSTClassGuardianRelationDBEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMRelationList = CursorUtil.getColumnIndexOrThrow(_cursor, "mRelationList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final XSTClassGuardianRelationDBEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new XSTClassGuardianRelationDBEntity();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmp;
        // A NULL column arrives here as a null string and is passed to the converter as is.
        _tmp = _cursor.getString(_cursorIndexOfMRelationList);
        _result.setMRelationList(__xSTClassGuardianRelationConvert.stringToObject(_tmp));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
      } else {
        // An empty table gives null, so callers must handle a missing record.
        _result = null;
      }
      return _result;
    } finally {
      com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }
}
