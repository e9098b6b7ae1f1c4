/*
 * Keeps the member list of a family in a Room database, one row per member, tied to a uid and a
 * familyId, with a member object's fields spread across ten columns. The constructor prepares one
 * insertion adapter and three reusable statements: a delete of a whole family's members, a delete
 * of one member, and an update of a member's relation. Each write binds its arguments in the order
 * their placeholders appear in the SQL and runs inside its own transaction. The query maps every
 * matching row into an entity, leaving the embedded member null when all of its columns are NULL.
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
import com.nd.xst.classsdk.bean.XSTClassFamilyMember;
import com.nd.xst.classsdk.db.entity.XSTClassFamilyMemberDBEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class XSTClassFamilyMemberDao_Impl implements XSTClassFamilyMemberDao {
  private final RoomDatabase __db;

  /**
   * Writes each entity with an upsert; shared by the list insert below.
   */
  private final EntityInsertionAdapter<XSTClassFamilyMemberDBEntity> __insertionAdapterOfXSTClassFamilyMemberDBEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFamilyMembers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFamilyMember;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFamilyMemberRelation;

  public XSTClassFamilyMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfXSTClassFamilyMemberDBEntity = new EntityInsertionAdapter<XSTClassFamilyMemberDBEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a member row that collides on a primary-key or unique constraint
        // overwrite the stored row, so re-inserting a fetched list refreshes members instead of
        // failing.
        return "INSERT OR REPLACE INTO `XSTClassFamilyMemberDBEntity` (`uid`,`familyId`,`memberId`,`userId`,`name`,`role`,`relation`,`mobile`,`loginName`,`isActive`,`isConfirmed`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XSTClassFamilyMemberDBEntity value) {
        stmt.bindLong(1, value.getUid());
        // When the entity carries no member object, only uid gets a value and columns 2 to 11 are
        // all bound as NULL in the else branch.
        final XSTClassFamilyMember _tmpMFamilyMember = value.mFamilyMember;
        if (_tmpMFamilyMember != null) {
          if (_tmpMFamilyMember.getFamilyId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpMFamilyMember.getFamilyId());
          }
          if (_tmpMFamilyMember.getMemberId() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpMFamilyMember.getMemberId());
          }
          // userId is bound as a long without a null check, unlike the string columns around it.
          stmt.bindLong(4, _tmpMFamilyMember.getUserId());
          if (_tmpMFamilyMember.getName() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpMFamilyMember.getName());
          }
          if (_tmpMFamilyMember.getRole() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpMFamilyMember.getRole());
          }
          if (_tmpMFamilyMember.getRelation() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpMFamilyMember.getRelation());
          }
          if (_tmpMFamilyMember.getMobile() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpMFamilyMember.getMobile());
          }
          if (_tmpMFamilyMember.getLoginName() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpMFamilyMember.getLoginName());
          }
          final int _tmp;
          // Booleans are stored as integers, 1 for true and 0 for false; queryFamilyMembers turns
          // them back with a non-zero test.
          _tmp = _tmpMFamilyMember.isActive() ? 1 : 0;
          stmt.bindLong(10, _tmp);
          final int _tmp_1;
          _tmp_1 = _tmpMFamilyMember.isConfirmed() ? 1 : 0;
          stmt.bindLong(11, _tmp_1);
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    // Matches every member row of one family under one uid.
    this.__preparedStmtOfDeleteFamilyMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from XSTClassFamilyMemberDBEntity where uid = ? and familyId = ?";
        return _query;
      }
    };
    // Narrows the delete above to one member by adding memberId to the match.
    this.__preparedStmtOfDeleteFamilyMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from XSTClassFamilyMemberDBEntity where uid = ? and familyId = ? and memberId = ?";
        return _query;
      }
    };
    // Changes only the relation column of the one member matched by uid, familyId and memberId.
    this.__preparedStmtOfUpdateFamilyMemberRelation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update XSTClassFamilyMemberDBEntity set relation = ? where uid = ? and familyId = ? and memberId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertFamilyMember(List<XSTClassFamilyMemberDBEntity> xSTClassFamilyMemberDBEntities) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in under one transaction: if any row throws, none of the list is kept,
    // and an empty list commits with no rows written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfXSTClassFamilyMemberDBEntity.insert(xSTClassFamilyMemberDBEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFamilyMembers(final long uid, final String familyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFamilyMembers.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    // A null familyId is bound as SQL NULL; since "familyId = NULL" is never true in SQL, that
    // call deletes no rows.
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFamilyMembers.release(_stmt);
    }
  }

  @Override
  public void deleteFamilyMember(final long uid, final String familyId, final String memberId) {
    __db.assertNotSuspendingTransaction();
    // Three placeholders in SQL order: uid, then familyId, then memberId, each string binding NULL
    // when its argument is null.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFamilyMember.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    _argIndex = 3;
    if (memberId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, memberId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of affected rows, which this method drops; deleting
      // a member that is not stored is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFamilyMember.release(_stmt);
    }
  }

  @Override
  public void updateFamilyMemberRelation(final long uid, final String familyId,
      final String memberId, final String relation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFamilyMemberRelation.acquire();
    int _argIndex = 1;
    // relation goes to index 1 because the set clause comes before the where clause;
    // updateFamilyMemberRelation(5, "f1", "m2", "father") runs "set relation = 'father' where uid
    // = 5 and familyId = 'f1' and memberId = 'm2'".
    if (relation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, relation);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    _argIndex = 4;
    if (memberId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, memberId);
    }
    // The transaction opens only after all four arguments are bound, so a failing bind never
    // leaves a transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFamilyMemberRelation.release(_stmt);
    }
  }

  @Override
  public List<XSTClassFamilyMemberDBEntity> queryFamilyMembers(long uid, String familyId) {
    final String _sql = "select * from XSTClassFamilyMemberDBEntity where uid = ? and familyId = ?";
    // Pooled query object sized for two arguments; a null familyId binds NULL, matches no rows,
    // and gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (familyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, familyId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginName");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConfirmed");
      // Presized to the row count; when nothing matches the method returns this empty list, never
      // null.
      final List<XSTClassFamilyMemberDBEntity> _result = new ArrayList<XSTClassFamilyMemberDBEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, including the
      // first.
      while(_cursor.moveToNext()) {
        final XSTClassFamilyMember _tmpMFamilyMember;
        // The member object is skipped only when all ten of its columns are NULL; a row with only
        // name set still builds a member whose other strings are null.
        if (!(_cursor.isNull(_cursorIndexOfFamilyId) && _cursor.isNull(_cursorIndexOfMemberId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfRelation) && _cursor.isNull(_cursorIndexOfMobile) && _cursor.isNull(_cursorIndexOfLoginName) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfIsConfirmed))) {
          _tmpMFamilyMember = new XSTClassFamilyMember();
          _tmpMFamilyMember.setFamilyId(_cursor.getString(_cursorIndexOfFamilyId));
          _tmpMFamilyMember.setMemberId(_cursor.getString(_cursorIndexOfMemberId));
          _tmpMFamilyMember.setUserId(_cursor.getLong(_cursorIndexOfUserId));
          _tmpMFamilyMember.setName(_cursor.getString(_cursorIndexOfName));
          _tmpMFamilyMember.setRole(_cursor.getString(_cursorIndexOfRole));
          _tmpMFamilyMember.setRelation(_cursor.getString(_cursorIndexOfRelation));
          _tmpMFamilyMember.setMobile(_cursor.getString(_cursorIndexOfMobile));
          _tmpMFamilyMember.setLoginName(_cursor.getString(_cursorIndexOfLoginName));
          // Any non-zero stored value reads back as true, so 1 gives true and 0 gives false.
          _tmpMFamilyMember.setActive(_cursor.getInt(_cursorIndexOfIsActive) != 0);
          _tmpMFamilyMember.setConfirmed(_cursor.getInt(_cursorIndexOfIsConfirmed) != 0);
        } else {
          _tmpMFamilyMember = null;
        }
        final XSTClassFamilyMemberDBEntity _item;
        _item = new XSTClassFamilyMemberDBEntity();
        // uid is set on every item, even when its member object is null.
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.mFamilyMember = _tmpMFamilyMember;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to its pool whether mapping succeeds or throws.
      com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }
}
