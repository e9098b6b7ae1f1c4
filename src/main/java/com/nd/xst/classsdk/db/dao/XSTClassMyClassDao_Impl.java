/*
 * Keeps a user's class memberships in the Room table XSTClassMyClassDBEntity. Each row holds a
 * type and a uid, plus the class id, join time and head-teacher flag of an embedded mFullClass.
 * Inserts go through one insert-or-replace adapter. Deletes and the head-teacher update each use a
 * shared prepared statement, which is acquired, bound, run inside a transaction and then released.
 * Reads bind their arguments to a pooled RoomSQLiteQuery, find the columns by name and rebuild the
 * embedded object only when at least one of its three columns is not null. Every public method
 * first asserts that it is not inside a suspending transaction.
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
import com.nd.xst.classsdk.bean.XSTClassFullClass;
import com.nd.xst.classsdk.db.entity.XSTClassMyClassDBEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class XSTClassMyClassDao_Impl implements XSTClassMyClassDao {
  /**
   * Database that the insertion adapter and every shared statement are built against; every
   * transaction in this class begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Serves both insertMyClass and insertMyClasses; because it uses INSERT OR REPLACE, a row that
   * conflicts with an existing one replaces it instead of failing.
   */
  private final EntityInsertionAdapter<XSTClassMyClassDBEntity> __insertionAdapterOfXSTClassMyClassDBEntity;

  /**
   * Deletes by uid alone, so it removes rows of every type and class for that user.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMyClass;

  /**
   * Deletes by uid and type.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMyClass_1;

  /**
   * Deletes by uid, type and classId, the narrowest of the four delete filters.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMyClass_2;

  /**
   * Deletes by uid and classId, whatever the type.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMyClass_3;

  /**
   * Sets isHeadTeacher on rows matched by uid, type and classId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMyHead;

  public XSTClassMyClassDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfXSTClassMyClassDBEntity = new EntityInsertionAdapter<XSTClassMyClassDBEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `XSTClassMyClassDBEntity` (`type`,`uid`,`classId`,`joinTime`,`isHeadTeacher`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          XSTClassMyClassDBEntity value) {
        // Bind positions 1 to 5 must follow the column order in the INSERT text: type, uid,
        // classId, joinTime, isHeadTeacher.
        statement.bindLong(1, value.getType());
        statement.bindLong(2, value.getUid());
        // When the embedded object is null, columns 3 to 5 are all bound to NULL, and the query
        // methods turn that all-null triple back into a null mFullClass.
        if (value.mFullClass != null) {
          statement.bindLong(3, value.mFullClass.getClassId());
          if (value.mFullClass.getJoinTime() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, value.mFullClass.getJoinTime());
          }

          // The nullable Boolean is stored as an integer: TRUE binds 1, FALSE binds 0, and null
          // binds SQL NULL so the read side can bring back null.
          final Integer _tmp;
          if (value.mFullClass.isHeadTeacher() == null) {
            _tmp = null;
          } else {
            _tmp = value.mFullClass.isHeadTeacher() ? 1 : 0;
          }
          if (_tmp == null) {
            statement.bindNull(5);
          } else {
            statement.bindLong(5, _tmp);
          }
        } else {
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
        }
      }
    };
    this.__preparedStmtOfDeleteMyClass = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from XSTClassMyClassDBEntity where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMyClass_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from XSTClassMyClassDBEntity where uid = ? and type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMyClass_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from XSTClassMyClassDBEntity where uid = ? and type = ? and classId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMyClass_3 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from XSTClassMyClassDBEntity where uid = ? and classId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMyHead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update XSTClassMyClassDBEntity set isHeadTeacher = ? where uid = ? and type = ? and classId = ?";
        return _query;
      }
    };
  }

  /**
   * If the insert throws, setTransactionSuccessful is skipped, so endTransaction in the finally
   * block rolls the write back.
   */
  @Override
  public void insertMyClass(XSTClassMyClassDBEntity myClass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfXSTClassMyClassDBEntity.insert(myClass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction, so a failure on any element rolls back every row of
   * this call; an empty list commits no change.
   */
  @Override
  public void insertMyClasses(List<XSTClassMyClassDBEntity> myClass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfXSTClassMyClassDBEntity.insert(myClass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMyClass(long uid) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls, so its old bindings are overwritten here, and
    // release in the finally block hands it back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMyClass.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded; when no row matches, nothing happens and no error
      // is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMyClass.release(_stmt);
    }
  }

  /**
   * Removes the user's rows of one type across all classes.
   */
  @Override
  public void deleteMyClass(long uid, int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMyClass_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMyClass_1.release(_stmt);
    }
  }

  /**
   * Removes at most the rows matching all three keys.
   */
  @Override
  public void deleteMyClass(long uid, int type, long classId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMyClass_2.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, classId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMyClass_2.release(_stmt);
    }
  }

  /**
   * Removes the user's rows for one class, across all types.
   */
  @Override
  public void deleteMyClass(long uid, long classId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMyClass_3.acquire();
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
      __preparedStmtOfDeleteMyClass_3.release(_stmt);
    }
  }

  /**
   * Only rows that already exist are changed; if none matches uid, type and classId, nothing is
   * inserted.
   */
  @Override
  public void updateMyHead(long uid, int type, long classId, boolean isHead) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMyHead.acquire();
    int _argIndex = 1;
    // The SET placeholder comes before the WHERE placeholders in the SQL, so the flag binds first;
    // isHead=true binds 1 and false binds 0.
    _stmt.bindLong(_argIndex, isHead ? 1 : 0);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, classId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMyHead.release(_stmt);
    }
  }

  @Override
  public List<XSTClassMyClassDBEntity> queryMyClass(long uid, int type, int offset, int size) {
    // LIMIT comes before OFFSET in the SQL, so size binds at position 3 and offset at position 4.
    // For example, offset 20 with size 10 returns the 21st to 30th rows. Because ORDER BY joinTime
    // DESC sorts the stored strings as text, rows with a NULL joinTime come last.
    final String _sql = "select * from XSTClassMyClassDBEntity where uid = ? and type = ? order by joinTime desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    _statement.bindLong(_argIndex, size);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of returning wrong fields.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
      final int _cursorIndexOfIsHeadTeacher = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeadTeacher");
      // The list is presized to the row count; if no rows match, an empty list is returned, never
      // null.
      final List<XSTClassMyClassDBEntity> _result = new ArrayList<XSTClassMyClassDBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final XSTClassFullClass _tmpMFullClass;
        // The embedded object is left null only when classId, joinTime and isHeadTeacher are all
        // NULL, which mirrors how bind writes a null mFullClass.
        if (!(_cursor.isNull(_cursorIndexOfClassId) && _cursor.isNull(_cursorIndexOfJoinTime) && _cursor.isNull(_cursorIndexOfIsHeadTeacher))) {
          _tmpMFullClass = new XSTClassFullClass();
          _tmpMFullClass.setClassId(_cursor.getLong(_cursorIndexOfClassId));
          _tmpMFullClass.setJoinTime(_cursor.getString(_cursorIndexOfJoinTime));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsHeadTeacher)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsHeadTeacher);
          }
          // Turns the integer back into a Boolean: 0 gives false, any other value, such as 1 or 2,
          // gives true, and NULL gives null.
          _tmpMFullClass.setHeadTeacher(_tmp == null ? null : _tmp != 0);
        } else {
          _tmpMFullClass = null;
        }
        final XSTClassMyClassDBEntity _item;
        _item = new XSTClassMyClassDBEntity();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        // mFullClass is assigned directly as a field, while type and uid go through setters.
        _item.mFullClass = _tmpMFullClass;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor and releases the pooled query even if mapping throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<XSTClassMyClassDBEntity> queryMyClass(long uid, int type) {
    // The same row mapping as the paged query, but it returns every matching row, newest joinTime
    // first.
    final String _sql = "select * from XSTClassMyClassDBEntity where uid = ? and type = ? order by joinTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
      final int _cursorIndexOfIsHeadTeacher = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeadTeacher");
      final List<XSTClassMyClassDBEntity> _result = new ArrayList<XSTClassMyClassDBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final XSTClassFullClass _tmpMFullClass;
        if (!(_cursor.isNull(_cursorIndexOfClassId) && _cursor.isNull(_cursorIndexOfJoinTime) && _cursor.isNull(_cursorIndexOfIsHeadTeacher))) {
          _tmpMFullClass = new XSTClassFullClass();
          _tmpMFullClass.setClassId(_cursor.getLong(_cursorIndexOfClassId));
          _tmpMFullClass.setJoinTime(_cursor.getString(_cursorIndexOfJoinTime));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsHeadTeacher)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsHeadTeacher);
          }
          _tmpMFullClass.setHeadTeacher(_tmp == null ? null : _tmp != 0);
        } else {
          _tmpMFullClass = null;
        }
        final XSTClassMyClassDBEntity _item;
        _item = new XSTClassMyClassDBEntity();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        _item.mFullClass = _tmpMFullClass;
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  /**
   * Returns only the first matching row, or null when none matches; any further matching rows are
   * ignored.
   */
  @Override
  public XSTClassMyClassDBEntity queryMyClass(long uid, int type, long classId) {
    final String _sql = "select * from XSTClassMyClassDBEntity where uid = ? and type = ? and classId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    _statement.bindLong(_argIndex, classId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
      final int _cursorIndexOfIsHeadTeacher = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeadTeacher");
      final XSTClassMyClassDBEntity _result;
      // moveToFirst is false on an empty cursor, which is what makes the result null.
      if(_cursor.moveToFirst()) {
        final XSTClassFullClass _tmpMFullClass;
        if (!(_cursor.isNull(_cursorIndexOfClassId) && _cursor.isNull(_cursorIndexOfJoinTime) && _cursor.isNull(_cursorIndexOfIsHeadTeacher))) {
          _tmpMFullClass = new XSTClassFullClass();
          _tmpMFullClass.setClassId(_cursor.getLong(_cursorIndexOfClassId));
          _tmpMFullClass.setJoinTime(_cursor.getString(_cursorIndexOfJoinTime));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsHeadTeacher)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsHeadTeacher);
          }
          _tmpMFullClass.setHeadTeacher(_tmp == null ? null : _tmp != 0);
        } else {
          _tmpMFullClass = null;
        }
        _result = new XSTClassMyClassDBEntity();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        _result.mFullClass = _tmpMFullClass;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  /**
   * Matches the user and class across all types. With no ORDER BY, if several types match, which
   * row comes first is up to SQLite.
   */
  @Override
  public XSTClassMyClassDBEntity queryMyClass(long uid, long classId) {
    final String _sql = "select * from XSTClassMyClassDBEntity where uid = ? and classId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, classId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
      final int _cursorIndexOfIsHeadTeacher = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeadTeacher");
      final XSTClassMyClassDBEntity _result;
      if(_cursor.moveToFirst()) {
        final XSTClassFullClass _tmpMFullClass;
        if (!(_cursor.isNull(_cursorIndexOfClassId) && _cursor.isNull(_cursorIndexOfJoinTime) && _cursor.isNull(_cursorIndexOfIsHeadTeacher))) {
          _tmpMFullClass = new XSTClassFullClass();
          _tmpMFullClass.setClassId(_cursor.getLong(_cursorIndexOfClassId));
          _tmpMFullClass.setJoinTime(_cursor.getString(_cursorIndexOfJoinTime));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsHeadTeacher)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsHeadTeacher);
          }
          _tmpMFullClass.setHeadTeacher(_tmp == null ? null : _tmp != 0);
        } else {
          _tmpMFullClass = null;
        }
        _result = new XSTClassMyClassDBEntity();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        _result.mFullClass = _tmpMFullClass;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public int queryMyClassCount(long uid, int type) {
    // count(*) always yields one row, so the 0 fallback below only guards an empty cursor.
    final String _sql = "select count(*) from XSTClassMyClassDBEntity where uid = ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The count is read by position 0 because the selected column has no fixed name.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }
}
