/*
 * Stores and reads class-member rows in one SQLite table through Room, where each row is addressed
 * by uid, classId, type and memberId and carries a nested XSTClassMember spread over twelve
 * columns. Writes go through an insertion adapter, an update adapter, or one of nine shared
 * prepared statements built once in the constructor. Each write method binds its arguments and
 * runs inside its own transaction. Reads bind into a pooled RoomSQLiteQuery, walk the cursor, and
 * rebuild the nested member only when at least one member column is non-null. Subject and guardian
 * lists pass through two converter instances that reads and writes share.
 */
package com.nd.xst.classsdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.xst.classsdk.bean.XSTClassMember;
import com.nd.xst.classsdk.db.entity.XSTClassMemberDBEntity;
import com.nd.xst.classsdk.db.entity.XSTClassMemberGuardiansConvert;
import com.nd.xst.classsdk.db.entity.XSTClassMemberNickNameDBEntity;
import com.nd.xst.classsdk.db.entity.XSTClassMemberSubjectsConvert;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements XSTClassMemberDao on top of a RoomDatabase. Every SQL text is fixed when the
 * statements are built, and callers supply values only as bound arguments.
 */
@SuppressWarnings("unchecked")
public final class XSTClassMemberDao_Impl implements XSTClassMemberDao {
  /**
   * Database that owns the transactions, statement pools and cursors used by every method here.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE, so a row that clashes with an existing one on a
   * unique key replaces it instead of failing.
   */
  private final EntityInsertionAdapter<XSTClassMemberDBEntity> __insertionAdapterOfXSTClassMemberDBEntity;

  /**
   * Updates rows from nickname entities, matching on the same four values it also writes back.
   */
  private final EntityDeletionOrUpdateAdapter<XSTClassMemberNickNameDBEntity> __updateAdapterOfXSTClassMemberNickNameDBEntityAsXSTClassMemberDBEntity;

  /**
   * Deletes by uid, classId and type. The deleteClassMember overloads each use their own statement
   * because their WHERE clauses differ.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteClassMember;

  /**
   * Deletes by uid and classId only, so it removes rows of every type and member in that class.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteClassMember_1;

  /**
   * Deletes one row matched on all four of uid, classId, type and memberId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteClassMember_2;

  /**
   * Sets only isHeadTeacher on a row matched on all four identifying columns.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberHead;

  /**
   * Sets only seatNumber on a row matched on all four identifying columns.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberSeatNumber;

  /**
   * Sets seatNumber and classNickName together in one statement, so both change or neither does.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberSeatNumberAndClassName;

  /**
   * Sets only classNickName on a row matched on all four identifying columns.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberClassName;

  /**
   * Sets only subjectList, from text the caller supplies, on a row matched on all four identifying
   * columns.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTeacherSubject;

  /**
   * Sets subjectList and classNickName together in one statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTeacherSubjectAndClassName;

  /**
   * Turns a member's subject list into column text when inserting, and back when reading. One
   * instance serves every method, so it is built once per DAO.
   */
  private final XSTClassMemberSubjectsConvert __xSTClassMemberSubjectsConvert = new XSTClassMemberSubjectsConvert();

  /**
   * Turns a member's guardian list into column text when inserting, and back when reading.
   */
  private final XSTClassMemberGuardiansConvert __xSTClassMemberGuardiansConvert = new XSTClassMemberGuardiansConvert();

  /**
   * Builds every adapter and shared statement up front against the given database. Each one
   * compiles its SQL on first use and is then reused.
   */
  public XSTClassMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below must fill all fifteen placeholders in the column order of the INSERT
    // text, because Room binds by position.
    this.__insertionAdapterOfXSTClassMemberDBEntity = new EntityInsertionAdapter<XSTClassMemberDBEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the index used by each bind call below. Adding a column means
        // changing the list, the placeholder count and every later index.
        return "INSERT OR REPLACE INTO `XSTClassMemberDBEntity` (`classId`,`type`,`uid`,`memberId`,`orgUserCode`,`classNickName`,`userRealName`,`userNickName`,`joinTime`,`displayName`,`displayRealName`,`isHeadTeacher`,`subjectList`,`seatNumber`,`studentGuardiansList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XSTClassMemberDBEntity value) {
        // The three outer identifying fields are always bound as numbers, even when the nested
        // member is absent.
        stmt.bindLong(1, value.getClassId());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getUid());
        // The nested member supplies columns 4 to 15. Reads rebuild it only when any of those
        // columns is non-null, so these two sides must stay in step.
        final XSTClassMember _tmpMClassMember = value.mClassMember;
        // Each nullable field is tested before binding, because a null must be bound with bindNull
        // rather than passed to bindString or bindLong.
        if (_tmpMClassMember != null) {
          stmt.bindLong(4, _tmpMClassMember.getMemberId());
          if (_tmpMClassMember.getOrgUserCode() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpMClassMember.getOrgUserCode());
          }
          if (_tmpMClassMember.getClassNickName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpMClassMember.getClassNickName());
          }
          if (_tmpMClassMember.getUserRealName() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpMClassMember.getUserRealName());
          }
          if (_tmpMClassMember.getUserNickName() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpMClassMember.getUserNickName());
          }
          if (_tmpMClassMember.getJoinTime() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpMClassMember.getJoinTime());
          }
          if (_tmpMClassMember.getDisplayName() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpMClassMember.getDisplayName());
          }
          if (_tmpMClassMember.getDisplayRealName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpMClassMember.getDisplayRealName());
          }
          // isHeadTeacher is a three-state Boolean stored as 1, 0 or NULL. For example, TRUE binds
          // 1, FALSE binds 0 and null binds NULL, which the read path turns back into true, false
          // and null.
          final Integer _tmp;
          if (_tmpMClassMember.isHeadTeacher() == null) {
            _tmp = null;
          } else {
            _tmp = _tmpMClassMember.isHeadTeacher() ? 1 : 0;
          }
          if (_tmp == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindLong(12, _tmp);
          }
          // The subject list is stored as whatever text the converter returns. If the converter
          // returns null, the column is left NULL.
          final String _tmp_1 = __xSTClassMemberSubjectsConvert.objectToString(_tmpMClassMember.getSubjectList());
          if (_tmp_1 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_1);
          }
          // Seat number stays NULL when unset instead of becoming 0, so a read can tell "no seat"
          // from seat 0.
          if (_tmpMClassMember.getSeatNumber() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindLong(14, _tmpMClassMember.getSeatNumber());
          }
          // Guardians are serialised the same way as subjects. A null result from the converter
          // leaves the column NULL.
          final String _tmp_2 = __xSTClassMemberGuardiansConvert.objectToString(_tmpMClassMember.getStudentGuardiansList());
          if (_tmp_2 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_2);
          }
        } else {
          // With no nested member, all twelve member columns are NULL. A later read sees every one
          // of them null and returns the entity with mClassMember set to null.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    // Binds nine arguments: five SET values, then four WHERE values.
    this.__updateAdapterOfXSTClassMemberNickNameDBEntityAsXSTClassMemberDBEntity = new EntityDeletionOrUpdateAdapter<XSTClassMemberNickNameDBEntity>(__db) {
      @Override
      public String createQuery() {
        // Because SET and WHERE receive the same uid, classId, type and memberId, only
        // classNickName can change. For example, classId 7, memberId 3, type 1, uid 9 and nick "A"
        // rewrites the row 9/7/1/3 with nick "A". No matching row means no change and no error.
        return "UPDATE OR ABORT `XSTClassMemberDBEntity` SET `classId` = ?,`memberId` = ?,`type` = ?,`classNickName` = ?,`uid` = ? WHERE `uid` = ? AND `classId` = ? AND `type` = ? AND `memberId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XSTClassMemberNickNameDBEntity value) {
        // SET arguments follow the column order of the UPDATE text: classId, memberId, type,
        // classNickName, then uid.
        stmt.bindLong(1, value.getClassId());
        stmt.bindLong(2, value.getMemberId());
        stmt.bindLong(3, value.getType());
        if (value.getClassNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClassNickName());
        }
        // uid is bound twice, once as a SET value at index 5 and once as the first WHERE value at
        // index 6.
        stmt.bindLong(5, value.getUid());
        // WHERE arguments follow the order uid, classId, type, memberId, which differs from the
        // SET order above.
        stmt.bindLong(6, value.getUid());
        stmt.bindLong(7, value.getClassId());
        stmt.bindLong(8, value.getType());
        stmt.bindLong(9, value.getMemberId());
      }
    };
    // Each shared statement here is acquired, bound and released by exactly one method below. Its
    // placeholder order must match that method's bind indexes.
    this.__preparedStmtOfDeleteClassMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from XSTClassMemberDBEntity where uid = ? and classId = ? and type = ?";
        return _query;
      }
    };
    // Having no type filter makes this the broadest of the delete statements.
    this.__preparedStmtOfDeleteClassMember_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from XSTClassMemberDBEntity where uid = ? and classId = ?";
        return _query;
      }
    };
    // Matches a single member by all four identifying values.
    this.__preparedStmtOfDeleteClassMember_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from XSTClassMemberDBEntity where uid = ? and classId = ? and type = ? and memberId = ?";
        return _query;
      }
    };
    // Placeholder 1 is the new isHeadTeacher value, and placeholders 2 to 5 are the match keys.
    this.__preparedStmtOfUpdateMemberHead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update XSTClassMemberDBEntity set isHeadTeacher = ? where uid = ? and classId = ? and type = ? and memberId = ?";
        return _query;
      }
    };
    // Placeholder 1 is the new seat, and placeholders 2 to 5 are the match keys.
    this.__preparedStmtOfUpdateMemberSeatNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update XSTClassMemberDBEntity set seatNumber = ? where uid = ? and classId = ? and type = ? and memberId = ?";
        return _query;
      }
    };
    // Placeholders 1 and 2 are the new values, and placeholders 3 to 6 are the match keys.
    this.__preparedStmtOfUpdateMemberSeatNumberAndClassName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update XSTClassMemberDBEntity set seatNumber = ?, classNickName=? where uid = ? and classId = ? and type = ? and memberId = ?";
        return _query;
      }
    };
    // Placeholder 1 is the new nickname, and placeholders 2 to 5 are the match keys.
    this.__preparedStmtOfUpdateMemberClassName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update XSTClassMemberDBEntity set classNickName=? where uid = ? and classId = ? and type = ? and memberId = ?";
        return _query;
      }
    };
    // Placeholder 1 is the new subject text, and placeholders 2 to 5 are the match keys.
    this.__preparedStmtOfUpdateTeacherSubject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update XSTClassMemberDBEntity set subjectList = ? where uid = ? and classId = ? and type = ? and memberId = ?";
        return _query;
      }
    };
    // Placeholders 1 and 2 are subject text and nickname, and placeholders 3 to 6 are the match
    // keys.
    this.__preparedStmtOfUpdateTeacherSubjectAndClassName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update XSTClassMemberDBEntity set subjectList = ?, classNickName=? where uid = ? and classId = ? and type = ? and memberId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces every entity in the list in one transaction. If any insert throws,
   * endTransaction runs without the success mark and the whole batch rolls back. An empty list
   * commits an empty transaction.
   */
  @Override
  public void insertClassMember(final List<XSTClassMemberDBEntity> entities) {
    // Throws if called from inside a suspending Room transaction, where a blocking call would not
    // join that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfXSTClassMemberDBEntity.insert(entities);
      // Marking success must be the last step in the try block, so any earlier exception leaves
      // the transaction unmarked and it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies each nickname entity as one UPDATE OR ABORT inside a shared transaction. A constraint
   * failure on any entity throws and rolls back the ones already applied. The affected-row count
   * from handleMultiple is dropped.
   */
  @Override
  public void updateMemberClassName(final List<XSTClassMemberNickNameDBEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfXSTClassMemberNickNameDBEntityAsXSTClassMemberDBEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row for this uid, class and type, whatever the memberId.
   */
  @Override
  public void deleteClassMember(final long uid, final long classId, final int type) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is pooled, so it must be released in the finally block even when the
    // delete throws, or later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClassMember.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, classId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, type);
    // The transaction begins only after binding, so a binding failure leaves no transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is not handed back while its transaction
      // is still open.
      __preparedStmtOfDeleteClassMember.release(_stmt);
    }
  }

  /**
   * Removes every row for this uid and class across all types and members. Binds only two
   * arguments because the statement has two placeholders.
   */
  @Override
  public void deleteClassMember(final long uid, final long classId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClassMember_1.acquire();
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
      __preparedStmtOfDeleteClassMember_1.release(_stmt);
    }
  }

  /**
   * Removes at most the rows matching all four values. If nothing matches, the call completes
   * without error.
   */
  @Override
  public void deleteClassMember(final long uid, final long classId, final int type,
      final long memberId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClassMember_2.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, classId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, memberId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClassMember_2.release(_stmt);
    }
  }

  /**
   * Sets the head-teacher flag on one member row. A null isHead stores NULL, which reads back as
   * null rather than false.
   */
  @Override
  public void updateMemberHead(final long uid, final long classId, final int type,
      final long memberId, final Boolean isHead) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberHead.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // Maps true to 1 and false to 0, the same encoding the insert path uses and the read path
    // decodes with a non-zero test.
    if (isHead == null) {
      _tmp = null;
    } else {
      _tmp = isHead ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, classId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, memberId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMemberHead.release(_stmt);
    }
  }

  /**
   * Sets the seat number on one member row. A null seatNumber clears it to NULL.
   */
  @Override
  public void updateMemberSeatNumber(final long uid, final long classId, final int type,
      final long memberId, final Integer seatNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberSeatNumber.acquire();
    int _argIndex = 1;
    if (seatNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, seatNumber);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, classId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, memberId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMemberSeatNumber.release(_stmt);
    }
  }

  /**
   * Changes seat number and nickname in a single UPDATE, so both fields change together. Either
   * value may be null, which stores NULL for that column.
   */
  @Override
  public void updateMemberSeatNumberAndClassName(final long uid, final long classId,
      final int type, final long memberId, final Integer seatNumber, final String className) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberSeatNumberAndClassName.acquire();
    int _argIndex = 1;
    if (seatNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, seatNumber);
    }
    _argIndex = 2;
    if (className == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, className);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, classId);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, memberId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMemberSeatNumberAndClassName.release(_stmt);
    }
  }

  /**
   * Sets the nickname of one member row directly. The list overload of updateMemberClassName
   * instead goes through the entity update adapter.
   */
  @Override
  public void updateMemberClassName(final long uid, final long classId, final int type,
      final long memberId, final String className) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberClassName.acquire();
    int _argIndex = 1;
    if (className == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, className);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, classId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, memberId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMemberClassName.release(_stmt);
    }
  }

  /**
   * Stores subjectList as given, without the subjects converter. Later reads pass this text to
   * stringToObject, so it must be in the form that converter reads back.
   */
  @Override
  public void updateTeacherSubject(final long uid, final long classId, final int type,
      final long memberId, final String subjectList) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTeacherSubject.acquire();
    int _argIndex = 1;
    if (subjectList == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subjectList);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, classId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, memberId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTeacherSubject.release(_stmt);
    }
  }

  /**
   * Writes the subject text and nickname in one UPDATE. Both are taken as raw strings, and null
   * clears the corresponding column.
   */
  @Override
  public void updateTeacherSubjectAndClassName(final long uid, final long classId, final int type,
      final long memberId, final String subjectList, final String className) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTeacherSubjectAndClassName.acquire();
    int _argIndex = 1;
    if (subjectList == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subjectList);
    }
    _argIndex = 2;
    if (className == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, className);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, classId);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, memberId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTeacherSubjectAndClassName.release(_stmt);
    }
  }

  /**
   * Returns one page of members in a class whose displayRealName or classNickName contains
   * keywords. Results are sorted by joinTime text in descending order. For example, offset 20 and
   * pageSize 10 return the 21st to 30th matching rows.
   */
  @Override
  public List<XSTClassMemberDBEntity> searchClassMembers(final long uid, final long classId,
      final String keywords, final int offset, final int pageSize) {
    // Concatenating '%' on both sides makes this a substring match, so SQLite's usual ASCII
    // case-insensitive LIKE applies. A % or _ inside keywords acts as a wildcard. A null keyword
    // makes both LIKE tests NULL, so no row matches.
    final String _sql = "select * from XSTClassMemberDBEntity where uid = ? and classId = ? and (displayRealName like '%' || ? || '%' or classNickName like '%' || ? || '%') order by joinTime desc limit ? offset ?";
    // The pooled query is sized for the six placeholders and must be released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, classId);
    _argIndex = 3;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    // The same keyword is bound a second time because the SQL uses two separate placeholders for
    // the two LIKE tests.
    _argIndex = 4;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    _argIndex = 5;
    // LIMIT comes before OFFSET in the SQL, so pageSize goes to index 5 and offset to index 6, the
    // reverse of the parameter order.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // select * always returns these columns, and getColumnIndexOrThrow fails fast if the table
      // definition ever drops one.
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMEMBERID = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfORGANIZATIONCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "orgUserCode");
      final int _cursorIndexOfCLASSNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "classNickName");
      final int _cursorIndexOfUSERREALNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "userRealName");
      final int _cursorIndexOfUSERNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
      final int _cursorIndexOfJOINTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
      final int _cursorIndexOfDISPLAYNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfDISPLAYREALNANE = CursorUtil.getColumnIndexOrThrow(_cursor, "displayRealName");
      final int _cursorIndexOfISHEADTEACHER = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeadTeacher");
      final int _cursorIndexOfTEACHERSUBJECT = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectList");
      final int _cursorIndexOfSTUDENTNUMBER = CursorUtil.getColumnIndexOrThrow(_cursor, "seatNumber");
      final int _cursorIndexOfSTUDENTGUARDIANS = CursorUtil.getColumnIndexOrThrow(_cursor, "studentGuardiansList");
      // Sized to the row count so the list does not grow while rows are added.
      final List<XSTClassMemberDBEntity> _result = new ArrayList<XSTClassMemberDBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final XSTClassMemberDBEntity _item;
        final XSTClassMember _tmpMClassMember;
        // The nested member is rebuilt unless all twelve member columns are NULL. For example, a
        // row where only classNickName is set still produces a member whose memberId is read
        // through getLong on a NULL column, which yields 0.
        if (! (_cursor.isNull(_cursorIndexOfMEMBERID) && _cursor.isNull(_cursorIndexOfORGANIZATIONCODE) && _cursor.isNull(_cursorIndexOfCLASSNICKNAME) && _cursor.isNull(_cursorIndexOfUSERREALNAME) && _cursor.isNull(_cursorIndexOfUSERNICKNAME) && _cursor.isNull(_cursorIndexOfJOINTIME) && _cursor.isNull(_cursorIndexOfDISPLAYNAME) && _cursor.isNull(_cursorIndexOfDISPLAYREALNANE) && _cursor.isNull(_cursorIndexOfISHEADTEACHER) && _cursor.isNull(_cursorIndexOfTEACHERSUBJECT) && _cursor.isNull(_cursorIndexOfSTUDENTNUMBER) && _cursor.isNull(_cursorIndexOfSTUDENTGUARDIANS))) {
          _tmpMClassMember = new XSTClassMember();
          _tmpMClassMember.setMemberId(_cursor.getLong(_cursorIndexOfMEMBERID));
          _tmpMClassMember.setOrgUserCode(_cursor.getString(_cursorIndexOfORGANIZATIONCODE));
          _tmpMClassMember.setClassNickName(_cursor.getString(_cursorIndexOfCLASSNICKNAME));
          _tmpMClassMember.setUserRealName(_cursor.getString(_cursorIndexOfUSERREALNAME));
          _tmpMClassMember.setUserNickName(_cursor.getString(_cursorIndexOfUSERNICKNAME));
          _tmpMClassMember.setJoinTime(_cursor.getString(_cursorIndexOfJOINTIME));
          _tmpMClassMember.setDisplayName(_cursor.getString(_cursorIndexOfDISPLAYNAME));
          _tmpMClassMember.setDisplayRealName(_cursor.getString(_cursorIndexOfDISPLAYREALNANE));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfISHEADTEACHER)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfISHEADTEACHER);
          }
          // Any non-zero stored value becomes true, zero becomes false and NULL stays null.
          _tmpMClassMember.setHeadTeacher(_tmp == null ? null : _tmp != 0);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfTEACHERSUBJECT);
          _tmpMClassMember.setSubjectList(__xSTClassMemberSubjectsConvert.stringToObject(_tmp_1));
          // isNull is checked first because getInt would turn NULL into 0.
          if (_cursor.isNull(_cursorIndexOfSTUDENTNUMBER)) {
            _tmpMClassMember.setSeatNumber(null);
          } else {
            _tmpMClassMember.setSeatNumber(_cursor.getInt(_cursorIndexOfSTUDENTNUMBER));
          }
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfSTUDENTGUARDIANS);
          _tmpMClassMember.setStudentGuardiansList(__xSTClassMemberGuardiansConvert.stringToObject(_tmp_2));
        }  else  {
          _tmpMClassMember = null;
        }
        // The outer identifying fields are filled for every row, even when the member part is
        // null.
        _item = new XSTClassMemberDBEntity();
        _item.setClassId(_cursor.getLong(_cursorIndexOfClassId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.mClassMember = _tmpMClassMember;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is passed to PlutoSqliteInstrumentation.cursorClose and the query returned to
      // its pool on every exit, including when row mapping throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  /**
   * Counts rows for this uid and class whose displayRealName contains keywords. Unlike
   * searchClassMembers, it does not test classNickName. A null keyword counts nothing.
   */
  @Override
  public int searchClassMemberCount(final long uid, final long classId, final String keywords) {
    final String _sql = "select count(*) from XSTClassMemberDBEntity where uid = ? and classId = ? and displayRealName like '%' || ? || '%' order by joinTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, classId);
    _argIndex = 3;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A count(*) query yields one row. The 0 fallback only applies if the cursor has no row at
      // all.
      if(_cursor.moveToFirst()) {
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

  /**
   * Looks up one member by all four identifying values. Returns null when no row matches. If
   * several rows match, only the first the cursor returns is used.
   */
  @Override
  public XSTClassMemberDBEntity queryClassMember(final long uid, final long classId, final int type,
      final long memberId) {
    final String _sql = "select * from XSTClassMemberDBEntity where uid = ? and classId = ? and type = ? and memberId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, classId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    _argIndex = 4;
    _statement.bindLong(_argIndex, memberId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMEMBERID = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfORGANIZATIONCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "orgUserCode");
      final int _cursorIndexOfCLASSNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "classNickName");
      final int _cursorIndexOfUSERREALNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "userRealName");
      final int _cursorIndexOfUSERNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
      final int _cursorIndexOfJOINTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
      final int _cursorIndexOfDISPLAYNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfDISPLAYREALNANE = CursorUtil.getColumnIndexOrThrow(_cursor, "displayRealName");
      final int _cursorIndexOfISHEADTEACHER = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeadTeacher");
      final int _cursorIndexOfTEACHERSUBJECT = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectList");
      final int _cursorIndexOfSTUDENTNUMBER = CursorUtil.getColumnIndexOrThrow(_cursor, "seatNumber");
      final int _cursorIndexOfSTUDENTGUARDIANS = CursorUtil.getColumnIndexOrThrow(_cursor, "studentGuardiansList");
      final XSTClassMemberDBEntity _result;
      // Only the first row is mapped, using the same all-null rule for the nested member as the
      // list queries.
      if(_cursor.moveToFirst()) {
        final XSTClassMember _tmpMClassMember;
        if (! (_cursor.isNull(_cursorIndexOfMEMBERID) && _cursor.isNull(_cursorIndexOfORGANIZATIONCODE) && _cursor.isNull(_cursorIndexOfCLASSNICKNAME) && _cursor.isNull(_cursorIndexOfUSERREALNAME) && _cursor.isNull(_cursorIndexOfUSERNICKNAME) && _cursor.isNull(_cursorIndexOfJOINTIME) && _cursor.isNull(_cursorIndexOfDISPLAYNAME) && _cursor.isNull(_cursorIndexOfDISPLAYREALNANE) && _cursor.isNull(_cursorIndexOfISHEADTEACHER) && _cursor.isNull(_cursorIndexOfTEACHERSUBJECT) && _cursor.isNull(_cursorIndexOfSTUDENTNUMBER) && _cursor.isNull(_cursorIndexOfSTUDENTGUARDIANS))) {
          _tmpMClassMember = new XSTClassMember();
          _tmpMClassMember.setMemberId(_cursor.getLong(_cursorIndexOfMEMBERID));
          _tmpMClassMember.setOrgUserCode(_cursor.getString(_cursorIndexOfORGANIZATIONCODE));
          _tmpMClassMember.setClassNickName(_cursor.getString(_cursorIndexOfCLASSNICKNAME));
          _tmpMClassMember.setUserRealName(_cursor.getString(_cursorIndexOfUSERREALNAME));
          _tmpMClassMember.setUserNickName(_cursor.getString(_cursorIndexOfUSERNICKNAME));
          _tmpMClassMember.setJoinTime(_cursor.getString(_cursorIndexOfJOINTIME));
          _tmpMClassMember.setDisplayName(_cursor.getString(_cursorIndexOfDISPLAYNAME));
          _tmpMClassMember.setDisplayRealName(_cursor.getString(_cursorIndexOfDISPLAYREALNANE));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfISHEADTEACHER)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfISHEADTEACHER);
          }
          _tmpMClassMember.setHeadTeacher(_tmp == null ? null : _tmp != 0);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfTEACHERSUBJECT);
          _tmpMClassMember.setSubjectList(__xSTClassMemberSubjectsConvert.stringToObject(_tmp_1));
          if (_cursor.isNull(_cursorIndexOfSTUDENTNUMBER)) {
            _tmpMClassMember.setSeatNumber(null);
          } else {
            _tmpMClassMember.setSeatNumber(_cursor.getInt(_cursorIndexOfSTUDENTNUMBER));
          }
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfSTUDENTGUARDIANS);
          _tmpMClassMember.setStudentGuardiansList(__xSTClassMemberGuardiansConvert.stringToObject(_tmp_2));
        }  else  {
          _tmpMClassMember = null;
        }
        _result = new XSTClassMemberDBEntity();
        _result.setClassId(_cursor.getLong(_cursorIndexOfClassId));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.mClassMember = _tmpMClassMember;
      } else {
        // No matching row gives null rather than an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  /**
   * Returns every member of one type in a class for this uid, sorted by the joinTime text in
   * descending order, with no paging. An unknown class gives an empty list, not null.
   */
  @Override
  public List<XSTClassMemberDBEntity> queryClassMemberList(final long uid, final long classId,
      final int type) {
    final String _sql = "select * from XSTClassMemberDBEntity where uid = ? and classId = ? and type = ? order by joinTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, classId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMEMBERID = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfORGANIZATIONCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "orgUserCode");
      final int _cursorIndexOfCLASSNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "classNickName");
      final int _cursorIndexOfUSERREALNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "userRealName");
      final int _cursorIndexOfUSERNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
      final int _cursorIndexOfJOINTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
      final int _cursorIndexOfDISPLAYNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfDISPLAYREALNANE = CursorUtil.getColumnIndexOrThrow(_cursor, "displayRealName");
      final int _cursorIndexOfISHEADTEACHER = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeadTeacher");
      final int _cursorIndexOfTEACHERSUBJECT = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectList");
      final int _cursorIndexOfSTUDENTNUMBER = CursorUtil.getColumnIndexOrThrow(_cursor, "seatNumber");
      final int _cursorIndexOfSTUDENTGUARDIANS = CursorUtil.getColumnIndexOrThrow(_cursor, "studentGuardiansList");
      final List<XSTClassMemberDBEntity> _result = new ArrayList<XSTClassMemberDBEntity>(_cursor.getCount());
      // Each row is mapped exactly as in searchClassMembers, with the member part left null only
      // when all its columns are NULL.
      while(_cursor.moveToNext()) {
        final XSTClassMemberDBEntity _item;
        final XSTClassMember _tmpMClassMember;
        if (! (_cursor.isNull(_cursorIndexOfMEMBERID) && _cursor.isNull(_cursorIndexOfORGANIZATIONCODE) && _cursor.isNull(_cursorIndexOfCLASSNICKNAME) && _cursor.isNull(_cursorIndexOfUSERREALNAME) && _cursor.isNull(_cursorIndexOfUSERNICKNAME) && _cursor.isNull(_cursorIndexOfJOINTIME) && _cursor.isNull(_cursorIndexOfDISPLAYNAME) && _cursor.isNull(_cursorIndexOfDISPLAYREALNANE) && _cursor.isNull(_cursorIndexOfISHEADTEACHER) && _cursor.isNull(_cursorIndexOfTEACHERSUBJECT) && _cursor.isNull(_cursorIndexOfSTUDENTNUMBER) && _cursor.isNull(_cursorIndexOfSTUDENTGUARDIANS))) {
          _tmpMClassMember = new XSTClassMember();
          _tmpMClassMember.setMemberId(_cursor.getLong(_cursorIndexOfMEMBERID));
          _tmpMClassMember.setOrgUserCode(_cursor.getString(_cursorIndexOfORGANIZATIONCODE));
          _tmpMClassMember.setClassNickName(_cursor.getString(_cursorIndexOfCLASSNICKNAME));
          _tmpMClassMember.setUserRealName(_cursor.getString(_cursorIndexOfUSERREALNAME));
          _tmpMClassMember.setUserNickName(_cursor.getString(_cursorIndexOfUSERNICKNAME));
          _tmpMClassMember.setJoinTime(_cursor.getString(_cursorIndexOfJOINTIME));
          _tmpMClassMember.setDisplayName(_cursor.getString(_cursorIndexOfDISPLAYNAME));
          _tmpMClassMember.setDisplayRealName(_cursor.getString(_cursorIndexOfDISPLAYREALNANE));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfISHEADTEACHER)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfISHEADTEACHER);
          }
          _tmpMClassMember.setHeadTeacher(_tmp == null ? null : _tmp != 0);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfTEACHERSUBJECT);
          _tmpMClassMember.setSubjectList(__xSTClassMemberSubjectsConvert.stringToObject(_tmp_1));
          if (_cursor.isNull(_cursorIndexOfSTUDENTNUMBER)) {
            _tmpMClassMember.setSeatNumber(null);
          } else {
            _tmpMClassMember.setSeatNumber(_cursor.getInt(_cursorIndexOfSTUDENTNUMBER));
          }
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfSTUDENTGUARDIANS);
          _tmpMClassMember.setStudentGuardiansList(__xSTClassMemberGuardiansConvert.stringToObject(_tmp_2));
        }  else  {
          _tmpMClassMember = null;
        }
        _item = new XSTClassMemberDBEntity();
        _item.setClassId(_cursor.getLong(_cursorIndexOfClassId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.mClassMember = _tmpMClassMember;
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  /**
   * Paged form of the list query. It skips offset rows, then returns up to pageSize rows in the
   * same joinTime-descending order. An offset past the end gives an empty list.
   */
  @Override
  public List<XSTClassMemberDBEntity> queryClassMemberList(final long uid, final long classId,
      final int type, final int offset, final int pageSize) {
    final String _sql = "select * from XSTClassMemberDBEntity where uid = ? and classId = ? and type = ? order by joinTime desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, classId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    _argIndex = 4;
    // pageSize is bound before offset to match the LIMIT ? OFFSET ? order in the SQL.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMEMBERID = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfORGANIZATIONCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "orgUserCode");
      final int _cursorIndexOfCLASSNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "classNickName");
      final int _cursorIndexOfUSERREALNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "userRealName");
      final int _cursorIndexOfUSERNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
      final int _cursorIndexOfJOINTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
      final int _cursorIndexOfDISPLAYNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfDISPLAYREALNANE = CursorUtil.getColumnIndexOrThrow(_cursor, "displayRealName");
      final int _cursorIndexOfISHEADTEACHER = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeadTeacher");
      final int _cursorIndexOfTEACHERSUBJECT = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectList");
      final int _cursorIndexOfSTUDENTNUMBER = CursorUtil.getColumnIndexOrThrow(_cursor, "seatNumber");
      final int _cursorIndexOfSTUDENTGUARDIANS = CursorUtil.getColumnIndexOrThrow(_cursor, "studentGuardiansList");
      final List<XSTClassMemberDBEntity> _result = new ArrayList<XSTClassMemberDBEntity>(_cursor.getCount());
      // Rows are mapped the same way as in the unpaged overload. Paging only changes which rows
      // the cursor returns.
      while(_cursor.moveToNext()) {
        final XSTClassMemberDBEntity _item;
        final XSTClassMember _tmpMClassMember;
        if (! (_cursor.isNull(_cursorIndexOfMEMBERID) && _cursor.isNull(_cursorIndexOfORGANIZATIONCODE) && _cursor.isNull(_cursorIndexOfCLASSNICKNAME) && _cursor.isNull(_cursorIndexOfUSERREALNAME) && _cursor.isNull(_cursorIndexOfUSERNICKNAME) && _cursor.isNull(_cursorIndexOfJOINTIME) && _cursor.isNull(_cursorIndexOfDISPLAYNAME) && _cursor.isNull(_cursorIndexOfDISPLAYREALNANE) && _cursor.isNull(_cursorIndexOfISHEADTEACHER) && _cursor.isNull(_cursorIndexOfTEACHERSUBJECT) && _cursor.isNull(_cursorIndexOfSTUDENTNUMBER) && _cursor.isNull(_cursorIndexOfSTUDENTGUARDIANS))) {
          _tmpMClassMember = new XSTClassMember();
          _tmpMClassMember.setMemberId(_cursor.getLong(_cursorIndexOfMEMBERID));
          _tmpMClassMember.setOrgUserCode(_cursor.getString(_cursorIndexOfORGANIZATIONCODE));
          _tmpMClassMember.setClassNickName(_cursor.getString(_cursorIndexOfCLASSNICKNAME));
          _tmpMClassMember.setUserRealName(_cursor.getString(_cursorIndexOfUSERREALNAME));
          _tmpMClassMember.setUserNickName(_cursor.getString(_cursorIndexOfUSERNICKNAME));
          _tmpMClassMember.setJoinTime(_cursor.getString(_cursorIndexOfJOINTIME));
          _tmpMClassMember.setDisplayName(_cursor.getString(_cursorIndexOfDISPLAYNAME));
          _tmpMClassMember.setDisplayRealName(_cursor.getString(_cursorIndexOfDISPLAYREALNANE));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfISHEADTEACHER)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfISHEADTEACHER);
          }
          _tmpMClassMember.setHeadTeacher(_tmp == null ? null : _tmp != 0);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfTEACHERSUBJECT);
          _tmpMClassMember.setSubjectList(__xSTClassMemberSubjectsConvert.stringToObject(_tmp_1));
          if (_cursor.isNull(_cursorIndexOfSTUDENTNUMBER)) {
            _tmpMClassMember.setSeatNumber(null);
          } else {
            _tmpMClassMember.setSeatNumber(_cursor.getInt(_cursorIndexOfSTUDENTNUMBER));
          }
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfSTUDENTGUARDIANS);
          _tmpMClassMember.setStudentGuardiansList(__xSTClassMemberGuardiansConvert.stringToObject(_tmp_2));
        }  else  {
          _tmpMClassMember = null;
        }
        _item = new XSTClassMemberDBEntity();
        _item.setClassId(_cursor.getLong(_cursorIndexOfClassId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.mClassMember = _tmpMClassMember;
        _result.add(_item);
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  /**
   * Counts all rows of one type in a class for this uid. Pairs with the paged list query, for
   * example to work out how many pages there are.
   */
  @Override
  public int queryClassMemberCount(final long uid, final long classId, final int type) {
    final String _sql = "select count(*) from XSTClassMemberDBEntity where uid = ? and classId = ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, classId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Reads column 0, the only column count(*) produces. Falls back to 0 only if no row comes
      // back.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor and pooled query are given back in finally, as in the other read methods, so a
      // failure in getInt does not leak them.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }
}
