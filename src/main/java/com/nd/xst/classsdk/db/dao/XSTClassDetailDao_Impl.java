/*
 * Stores per-user class detail records in the XSTClassDetailDBEntity table through Room and reads
 * them back. The constructor builds one insertion adapter and five shared statements, all tied to
 * the given database. Each write method acquires its statement, binds arguments in the order of
 * the SQL placeholders, runs it inside its own transaction and then releases it. Inserting
 * flattens the entity's nested class detail and its statistics into 28 columns, and queryClass
 * rebuilds that nesting, turning all-NULL column groups back into null objects. Every delete,
 * update and query finds rows by the uid and classId pair.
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
import com.nd.xst.classsdk.bean.XSTClassDetail;
import com.nd.xst.classsdk.bean.XSTClassStatisticsVo;
import com.nd.xst.classsdk.db.entity.XSTClassDetailDBEntity;

import java.util.List;

/**
 * Implements XSTClassDetailDao against one RoomDatabase, with unchecked and deprecation warnings
 * suppressed for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class XSTClassDetailDao_Impl implements XSTClassDetailDao {
    // Database that every statement is compiled against and on which every method asserts and
    // opens its transactions.
    private final RoomDatabase __db;

    // Writes one entity or a list of entities with the INSERT OR REPLACE query, filling its 28
    // placeholders through the bind override below.
    private final EntityInsertionAdapter<XSTClassDetailDBEntity> __insertionAdapterOfXSTClassDetailDBEntity;

    // Each SharedSQLiteStatement holds one SQL string that is compiled on first use and reused
    // across calls, so every acquire must be paired with a release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteClass;

    private final SharedSQLiteStatement __preparedStmtOfUpdateStudentCount;

    private final SharedSQLiteStatement __preparedStmtOfUpdateTeacherCount;

    private final SharedSQLiteStatement __preparedStmtOfUpdateGuardianCount;

    // Subtracts three deltas in one UPDATE, so the teacher, student and guardian counts of a row
    // change together in a single statement.
    private final SharedSQLiteStatement __preparedStmtOfDecreaseCount;

    // Only builds the adapter and statement holders; no SQL runs here, since each query is created
    // when first acquired.
    public XSTClassDetailDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfXSTClassDetailDBEntity = new EntityInsertionAdapter<XSTClassDetailDBEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes placeholder indexes 1 to 28 used in bind, so adding or
                // moving a column means changing this list, the indexes in bind and the reads in
                // queryClass together. With OR REPLACE, a row that clashes with an existing one on
                // a uniqueness constraint is replaced rather than raising an error.
                return "INSERT OR REPLACE INTO `XSTClassDetailDBEntity` (`updateTime`,`uid`,`classId`,`className`,`classType`,`classNo`,`gradeId`,`gradeName`,`gradeCode`,`gradeBeginYear`,`gradeSection`,`gradeSectionName`,`schoolId`,`schoolName`,`classCode`,`classCoverUrl`,`joinPolicy`,`joinVerifyAuthId`,`joinverifyidentity`,`createTime`,`activeImGroupClass`,`activeImGroupGuardian`,`shareLink`,`classImGroupId`,`guardianImGroupId`,`teacherCount`,`studentCount`,`guardianCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, XSTClassDetailDBEntity value) {
                // updateTime and uid come from the outer entity and are bound even when the nested
                // detail is null.
                stmt.bindLong(1, value.getUpdateTime());
                stmt.bindLong(2, value.getUid());
                // The nested detail is read from the public field mClassDetail; when it is null,
                // the else branch writes NULL into columns 3 to 28.
                final XSTClassDetail _tmpMClassDetail = value.mClassDetail;
                if (_tmpMClassDetail != null) {
                    stmt.bindLong(3, _tmpMClassDetail.getClassId());
                    // Nullable strings are written as SQL NULL, so a null value reads back as null
                    // in queryClass; the same pattern repeats for each string column.
                    if (_tmpMClassDetail.getClassName() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, _tmpMClassDetail.getClassName());
                    }
                    if (_tmpMClassDetail.getClassType() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, _tmpMClassDetail.getClassType());
                    }
                    // Primitive values such as classNo and gradeId are always bound as numbers, so
                    // a stored detail never has all its columns NULL, which queryClass relies on.
                    stmt.bindLong(6, _tmpMClassDetail.getClassNo());
                    stmt.bindLong(7, _tmpMClassDetail.getGradeId());
                    if (_tmpMClassDetail.getGradeName() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpMClassDetail.getGradeName());
                    }
                    if (_tmpMClassDetail.getGradeCode() == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpMClassDetail.getGradeCode());
                    }
                    stmt.bindLong(10, _tmpMClassDetail.getGradeBeginYear());
                    if (_tmpMClassDetail.getGradeSection() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpMClassDetail.getGradeSection());
                    }
                    if (_tmpMClassDetail.getGradeSectionName() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmpMClassDetail.getGradeSectionName());
                    }
                    stmt.bindLong(13, _tmpMClassDetail.getSchoolId());
                    if (_tmpMClassDetail.getSchoolName() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmpMClassDetail.getSchoolName());
                    }
                    if (_tmpMClassDetail.getClassCode() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, _tmpMClassDetail.getClassCode());
                    }
                    if (_tmpMClassDetail.getClassCoverUrl() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpMClassDetail.getClassCoverUrl());
                    }
                    if (_tmpMClassDetail.getJoinPolicy() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmpMClassDetail.getJoinPolicy());
                    }
                    stmt.bindLong(18, _tmpMClassDetail.getJoinVerifyAuthId());
                    if (_tmpMClassDetail.getJoinverifyidentity() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpMClassDetail.getJoinverifyidentity());
                    }
                    if (_tmpMClassDetail.getCreateTime() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpMClassDetail.getCreateTime());
                    }
                    // Booleans are stored as 1 or 0; queryClass reads them back with a nonzero
                    // test, so a stored 1 becomes true.
                    stmt.bindLong(21, _tmpMClassDetail.getActiveImGroupClass() ? 1L : 0L);
                    stmt.bindLong(22, _tmpMClassDetail.getActiveImGroupGuardian() ? 1L : 0L);
                    if (_tmpMClassDetail.getShareLink() == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, _tmpMClassDetail.getShareLink());
                    }
                    // The IM group ids are boxed Longs, so a null id is stored as NULL and stays
                    // distinct from an id of 0.
                    if (_tmpMClassDetail.getClassImGroupId() == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindLong(24, _tmpMClassDetail.getClassImGroupId());
                    }
                    if (_tmpMClassDetail.getGuardianImGroupId() == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindLong(25, _tmpMClassDetail.getGuardianImGroupId());
                    }
                    // Statistics are nested inside the detail; when they are null, the three count
                    // columns become NULL and queryClass turns them back into null statistics.
                    final XSTClassStatisticsVo _tmpClassStatistics = _tmpMClassDetail.getClassStatistics();
                    if (_tmpClassStatistics != null) {
                        stmt.bindLong(26, _tmpClassStatistics.getTeacherCount());
                        stmt.bindLong(27, _tmpClassStatistics.getStudentCount());
                        stmt.bindLong(28, _tmpClassStatistics.getGuardianCount());
                    } else {
                        stmt.bindNull(26);
                        stmt.bindNull(27);
                        stmt.bindNull(28);
                    }
                } else {
                    // With no detail, every detail column is NULL, which is exactly the case that
                    // queryClass's all-NULL test maps back to a null mClassDetail.
                    stmt.bindNull(3);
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
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                }
            }
        };
        // Removes the row for one uid and classId; the placeholder order is uid, then classId.
        this.__preparedStmtOfDeleteClass = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from XSTClassDetailDBEntity where uid = ? and classId = ?";
                return _query;
            }
        };
        // This and the next two statements overwrite one count with an absolute value; their
        // placeholders are count, uid, classId.
        this.__preparedStmtOfUpdateStudentCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update XSTClassDetailDBEntity set studentCount = ? where uid = ? and classId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateTeacherCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update XSTClassDetailDBEntity set teacherCount = ? where uid = ? and classId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateGuardianCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update XSTClassDetailDBEntity set guardianCount = ? where uid = ? and classId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDecreaseCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is guardian, teacher, student, uid, classId, which differs
                // from the parameter order of decreaseCount. For example, guardianCount 10
                // decreased by 2 stores 8. A count column that is NULL, as when statistics were
                // null at insert, stays NULL, because NULL minus a number is NULL in SQLite.
                final String _query = "update XSTClassDetailDBEntity set guardianCount = guardianCount - ?, teacherCount = teacherCount - ?, studentCount = studentCount - ? where uid = ? and classId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertClass(final XSTClassDetailDBEntity classDetailEntity) {
        // Room check that the blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // Opening a transaction here makes the insert atomic; endTransaction commits only if
        // setTransactionSuccessful was reached, and otherwise rolls back.
        __db.beginTransaction();
        try {
            // Binds the entity through the adapter and executes the INSERT OR REPLACE.
            __insertionAdapterOfXSTClassDetailDBEntity.insert(classDetailEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Inserts the whole list in one transaction: if any row fails, the rows before it are rolled
    // back as well; an empty list inserts nothing.
    @Override
    public void insertClass(final List<XSTClassDetailDBEntity> classDetailEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfXSTClassDetailDBEntity.insert(classDetailEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes the matching row; when no row matches, nothing changes and no error is raised.
    @Override
    public void deleteClass(final long uid, final long classId) {
        __db.assertNotSuspendingTransaction();
        // Arguments are bound to the shared statement before the transaction starts; the statement
        // stays held until the release in finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClass.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, classId);
        // Wraps the single statement in a transaction so it commits or rolls back the same way as
        // the insert methods.
        __db.beginTransaction();
        try {
            // The count of affected rows is returned but ignored, so callers cannot tell whether a
            // row matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release runs after endTransaction and even when execution throws; a missing release
            // would leave later acquire calls unable to reuse the shared statement.
            __preparedStmtOfDeleteClass.release(_stmt);
        }
    }

    // Replaces studentCount with count, not adding to it; the int is widened to long for binding.
    @Override
    public void updateStudentCount(final long uid, final long classId, final int count) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStudentCount.acquire();
        int _argIndex = 1;
        // The new value fills the first placeholder, matching "set studentCount = ?" before the
        // where clause.
        _stmt.bindLong(_argIndex, count);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, classId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateStudentCount.release(_stmt);
        }
    }

    // Same flow as updateStudentCount, applied to the teacherCount column.
    @Override
    public void updateTeacherCount(final long uid, final long classId, final int count) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTeacherCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, count);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, classId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTeacherCount.release(_stmt);
        }
    }

    // Same flow as updateStudentCount, applied to the guardianCount column.
    @Override
    public void updateGuardianCount(final long uid, final long classId, final int count) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGuardianCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, count);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, classId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateGuardianCount.release(_stmt);
        }
    }

    // Subtracts the given amounts from all three counts of one row in a single statement; passing
    // 0 for a count leaves it unchanged.
    @Override
    public void decreaseCount(final long uid, final long classId, final int teacherCount,
            final int studentCount, final int guardianCount) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDecreaseCount.acquire();
        int _argIndex = 1;
        // Binding follows the SQL order, guardian first, so swapping these lines would subtract
        // the wrong amounts from the wrong columns.
        _stmt.bindLong(_argIndex, guardianCount);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, teacherCount);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, studentCount);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, classId);
        __db.beginTransaction();
        try {
            // As with the other updates, a call for a uid and classId with no row has no effect.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDecreaseCount.release(_stmt);
        }
    }

    // Returns the stored entity for uid and classId, or null when no row matches.
    @Override
    public XSTClassDetailDBEntity queryClass(final long uid, final long classId) {
        final String _sql = "select * from XSTClassDetailDBEntity where uid = ? and classId = ?";
        // Takes a pooled query object sized for two arguments; it is handed back with release in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, classId);
        __db.assertNotSuspendingTransaction();
        // Runs the query directly on the database without a cancellation signal; the cursor is
        // handled in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once before reading; getColumnIndexOrThrow
            // throws if a column is absent, such as after a schema mismatch.
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
            final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
            final int _cursorIndexOfClassType = CursorUtil.getColumnIndexOrThrow(_cursor, "classType");
            final int _cursorIndexOfClassNo = CursorUtil.getColumnIndexOrThrow(_cursor, "classNo");
            final int _cursorIndexOfGradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "gradeId");
            final int _cursorIndexOfGradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "gradeName");
            final int _cursorIndexOfGradeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gradeCode");
            final int _cursorIndexOfGradeBeginYear = CursorUtil.getColumnIndexOrThrow(_cursor, "gradeBeginYear");
            final int _cursorIndexOfGradeSection = CursorUtil.getColumnIndexOrThrow(_cursor, "gradeSection");
            final int _cursorIndexOfGradeSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "gradeSectionName");
            final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "schoolId");
            final int _cursorIndexOfSchoolName = CursorUtil.getColumnIndexOrThrow(_cursor, "schoolName");
            final int _cursorIndexOfClassCode = CursorUtil.getColumnIndexOrThrow(_cursor, "classCode");
            final int _cursorIndexOfClassCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "classCoverUrl");
            final int _cursorIndexOfJoinPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "joinPolicy");
            final int _cursorIndexOfJoinVerifyAuthId = CursorUtil.getColumnIndexOrThrow(_cursor, "joinVerifyAuthId");
            final int _cursorIndexOfJoinverifyidentity = CursorUtil.getColumnIndexOrThrow(_cursor, "joinverifyidentity");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfActiveImGroupClass = CursorUtil.getColumnIndexOrThrow(_cursor, "activeImGroupClass");
            final int _cursorIndexOfActiveImGroupGuardian = CursorUtil.getColumnIndexOrThrow(_cursor, "activeImGroupGuardian");
            final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
            final int _cursorIndexOfClassImGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "classImGroupId");
            final int _cursorIndexOfGuardianImGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "guardianImGroupId");
            final int _cursorIndexOfClassStatisticsTeacherCount = CursorUtil.getColumnIndexOrThrow(_cursor, "teacherCount");
            final int _cursorIndexOfClassStatisticsStudentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "studentCount");
            final int _cursorIndexOfClassStatisticsGuardianCount = CursorUtil.getColumnIndexOrThrow(_cursor, "guardianCount");
            final XSTClassDetailDBEntity _result;
            // Only the first row is read; any further rows for the same uid and classId are
            // ignored.
            if (_cursor.moveToFirst()) {
                final XSTClassDetail _tmpClassDetail;
                // The detail object is built unless all 26 detail and statistics columns are NULL.
                // A row inserted with a null mClassDetail has all of them NULL and yields a null
                // detail, while a row with a detail always has classId set, so it yields an
                // object.
                if (!(_cursor.isNull(_cursorIndexOfClassId) && _cursor.isNull(_cursorIndexOfClassName) && _cursor.isNull(_cursorIndexOfClassType) && _cursor.isNull(_cursorIndexOfClassNo) && _cursor.isNull(_cursorIndexOfGradeId) && _cursor.isNull(_cursorIndexOfGradeName) && _cursor.isNull(_cursorIndexOfGradeCode) && _cursor.isNull(_cursorIndexOfGradeBeginYear) && _cursor.isNull(_cursorIndexOfGradeSection) && _cursor.isNull(_cursorIndexOfGradeSectionName) && _cursor.isNull(_cursorIndexOfSchoolId) && _cursor.isNull(_cursorIndexOfSchoolName) && _cursor.isNull(_cursorIndexOfClassCode) && _cursor.isNull(_cursorIndexOfClassCoverUrl) && _cursor.isNull(_cursorIndexOfJoinPolicy) && _cursor.isNull(_cursorIndexOfJoinVerifyAuthId) && _cursor.isNull(_cursorIndexOfJoinverifyidentity) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfActiveImGroupClass) && _cursor.isNull(_cursorIndexOfActiveImGroupGuardian) && _cursor.isNull(_cursorIndexOfShareLink) && _cursor.isNull(_cursorIndexOfClassImGroupId) && _cursor.isNull(_cursorIndexOfGuardianImGroupId) && _cursor.isNull(_cursorIndexOfClassStatisticsTeacherCount) && _cursor.isNull(_cursorIndexOfClassStatisticsStudentCount) && _cursor.isNull(_cursorIndexOfClassStatisticsGuardianCount))) {
                    final XSTClassStatisticsVo _tmpClassStatistics;
                    // Statistics are rebuilt unless all three count columns are NULL, so null
                    // statistics at insert read back as null.
                    if (!(_cursor.isNull(_cursorIndexOfClassStatisticsTeacherCount) && _cursor.isNull(_cursorIndexOfClassStatisticsStudentCount) && _cursor.isNull(_cursorIndexOfClassStatisticsGuardianCount))) {
                        _tmpClassStatistics = new XSTClassStatisticsVo();
                        _tmpClassStatistics.setTeacherCount(_cursor.getInt(_cursorIndexOfClassStatisticsTeacherCount));
                        _tmpClassStatistics.setStudentCount(_cursor.getInt(_cursorIndexOfClassStatisticsStudentCount));
                        _tmpClassStatistics.setGuardianCount(_cursor.getInt(_cursorIndexOfClassStatisticsGuardianCount));
                    } else {
                        _tmpClassStatistics = null;
                    }
                    _tmpClassDetail = new XSTClassDetail();
                    _tmpClassDetail.setClassId(_cursor.getLong(_cursorIndexOfClassId));
                    _tmpClassDetail.setClassName(_cursor.getString(_cursorIndexOfClassName));
                    _tmpClassDetail.setClassType(_cursor.getString(_cursorIndexOfClassType));
                    _tmpClassDetail.setClassNo(_cursor.getInt(_cursorIndexOfClassNo));
                    _tmpClassDetail.setGradeId(_cursor.getLong(_cursorIndexOfGradeId));
                    _tmpClassDetail.setGradeName(_cursor.getString(_cursorIndexOfGradeName));
                    _tmpClassDetail.setGradeCode(_cursor.getString(_cursorIndexOfGradeCode));
                    _tmpClassDetail.setGradeBeginYear(_cursor.getLong(_cursorIndexOfGradeBeginYear));
                    _tmpClassDetail.setGradeSection(_cursor.getString(_cursorIndexOfGradeSection));
                    _tmpClassDetail.setGradeSectionName(_cursor.getString(_cursorIndexOfGradeSectionName));
                    _tmpClassDetail.setSchoolId(_cursor.getLong(_cursorIndexOfSchoolId));
                    _tmpClassDetail.setSchoolName(_cursor.getString(_cursorIndexOfSchoolName));
                    _tmpClassDetail.setClassCode(_cursor.getString(_cursorIndexOfClassCode));
                    _tmpClassDetail.setClassCoverUrl(_cursor.getString(_cursorIndexOfClassCoverUrl));
                    _tmpClassDetail.setJoinPolicy(_cursor.getString(_cursorIndexOfJoinPolicy));
                    _tmpClassDetail.setJoinVerifyAuthId(_cursor.getLong(_cursorIndexOfJoinVerifyAuthId));
                    _tmpClassDetail.setJoinverifyidentity(_cursor.getString(_cursorIndexOfJoinverifyidentity));
                    _tmpClassDetail.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
                    final int _tmp;
                    // Reverses the 1 or 0 encoding from bind; any nonzero value reads as true.
                    _tmp = _cursor.getInt(_cursorIndexOfActiveImGroupClass);
                    _tmpClassDetail.setActiveImGroupClass(_tmp != 0);
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfActiveImGroupGuardian);
                    _tmpClassDetail.setActiveImGroupGuardian(_tmp_1 != 0);
                    _tmpClassDetail.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
                    final Long _tmpClassImGroupId;
                    // NULL is checked first so the id comes back as null rather than 0, keeping
                    // the insert's distinction.
                    if (_cursor.isNull(_cursorIndexOfClassImGroupId)) {
                        _tmpClassImGroupId = null;
                    } else {
                        _tmpClassImGroupId = _cursor.getLong(_cursorIndexOfClassImGroupId);
                    }
                    _tmpClassDetail.setClassImGroupId(_tmpClassImGroupId);
                    final Long _tmpGuardianImGroupId;
                    if (_cursor.isNull(_cursorIndexOfGuardianImGroupId)) {
                        _tmpGuardianImGroupId = null;
                    } else {
                        _tmpGuardianImGroupId = _cursor.getLong(_cursorIndexOfGuardianImGroupId);
                    }
                    _tmpClassDetail.setGuardianImGroupId(_tmpGuardianImGroupId);
                    _tmpClassDetail.setClassStatistics(_tmpClassStatistics);
                } else {
                    // Every detail column was NULL, so mClassDetail stays null, mirroring the
                    // insert's null branch.
                    _tmpClassDetail = null;
                }
                // The outer entity is created for any matching row, even when its nested detail is
                // null.
                _result = new XSTClassDetailDBEntity();
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                _result.setUid(_tmpUid);
                _result.mClassDetail = _tmpClassDetail;
            } else {
                // No row matched uid and classId, so the caller gets null instead of an empty
                // entity.
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every exit, including exceptions: the cursor goes to
            // PlutoSqliteInstrumentation.cursorClose and the pooled query is released for reuse.
            PlutoSqliteInstrumentation.cursorClose(_cursor);
            _statement.release();
        }
    }
}
