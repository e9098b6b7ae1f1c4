/*
 * Maps ExamSessionPo objects to rows of the t_exam_session SQLite table through Room, and maps
 * rows back to objects. The constructor builds four statement adapters once: insert-or-ignore,
 * insert-or-replace, delete by session_id and update by session_id. Each write method wraps one
 * adapter call in its own transaction on the shared RoomDatabase. The three keyed select methods
 * bind their arguments into a pooled RoomSQLiteQuery, read at most the first matching row and map
 * it with strict column lookups. The raw-query select maps each row with a lenient converter that
 * skips absent columns.
 */
package com.nd.sdp.kernel.eval.request.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ExamSessionDao against one RoomDatabase; all state is the database handle and the
 * four adapters, fixed at construction, so an instance holds no per-call data between methods.
 */
public final class ExamSessionDao_Impl implements ExamSessionDao {
  /**
   * Shared by every adapter and query below; the transactions opened in the write methods and the
   * cursors opened in the selects all run on this database.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert: a row whose key or unique columns collide with an existing row is skipped
   * rather than overwriting it.
   */
  private final EntityInsertionAdapter<ExamSessionPo> __insertionAdapterOfExamSessionPo;

  /**
   * Used by resert: the same column list as the adapter above, but a conflicting existing row is
   * replaced by the new values instead of being kept.
   */
  private final EntityInsertionAdapter<ExamSessionPo> __insertionAdapterOfExamSessionPo_1;

  /**
   * Used by both delete methods; only the session_id of the passed object matters, since that is
   * the sole bound value.
   */
  private final EntityDeletionOrUpdateAdapter<ExamSessionPo> __deletionAdapterOfExamSessionPo;

  /**
   * Used by both update methods; every column is rewritten from the object, and the row to change
   * is found by session_id.
   */
  private final EntityDeletionOrUpdateAdapter<ExamSessionPo> __updateAdapterOfExamSessionPo;

  /**
   * Builds the adapters once per instance; each adapter is constructed with the same database, so
   * its statements are compiled against it when first used.
   */
  public ExamSessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExamSessionPo = new EntityInsertionAdapter<ExamSessionPo>(__db) {
      @Override
      public String createQuery() {
        // The twenty placeholders are filled by bind below strictly by position, so the column
        // order here and the index order in bind must stay in step when a column is added or
        // moved.
        return "INSERT OR IGNORE INTO `t_exam_session` (`session_id`,`exam_id`,`user_id`,`paper_id`,`container_id`,`create_time`,`expire_time`,`mark_time`,`submit_time`,`update_time`,`expend_time`,`accuracy`,`score`,`objective_score`,`subjective_score`,`total_question_number`,`answer_question_number`,`correct_question_number`,`session_passed`,`session_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamSessionPo value) {
        // Nullable object fields are bound as SQL NULL when absent, because passing null to
        // bindString is not accepted; the same null-or-value pattern repeats for each String and
        // Double field.
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        // userId, the cost time, accuracy, the question counts and the status come from primitive
        // getters, so they are bound directly and can never be NULL in the row.
        stmt.bindLong(3, value.getUserId());
        if (value.getPaperId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPaperId());
        }
        if (value.getContainerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContainerId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreateTime());
        }
        if (value.getExpireTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExpireTime());
        }
        if (value.getMarkTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMarkTime());
        }
        if (value.getSubmitTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubmitTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdateTime());
        }
        // The object's cost time is written to the expend_time column; the select methods read
        // expend_time back into setCostTime, so the two names refer to one value.
        stmt.bindLong(11, value.getCostTime());
        stmt.bindLong(12, value.getAccuracy());
        // getScore is compared with null, so it returns a boxed value; the else branch unboxes it
        // for bindDouble, and a missing score is stored as NULL rather than 0.
        if (value.getScore() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getScore());
        }
        if (value.getObjectiveScore() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getObjectiveScore());
        }
        if (value.getSubjectiveScore() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getSubjectiveScore());
        }
        stmt.bindLong(16, value.getTotalQuestionNumber());
        stmt.bindLong(17, value.getAnswerQuestionNumber());
        stmt.bindLong(18, value.getCorrectQuestionNumber());
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; readers
        // treat any nonzero value as true.
        final int _tmp;
        _tmp = value.isSessionPassed() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        stmt.bindLong(20, value.getSessionStatus());
      }
    };
    this.__insertionAdapterOfExamSessionPo_1 = new EntityInsertionAdapter<ExamSessionPo>(__db) {
      @Override
      public String createQuery() {
        // Apart from the conflict clause this statement matches the insert-or-ignore one, so a
        // replaced row gets all twenty columns from the new object.
        return "INSERT OR REPLACE INTO `t_exam_session` (`session_id`,`exam_id`,`user_id`,`paper_id`,`container_id`,`create_time`,`expire_time`,`mark_time`,`submit_time`,`update_time`,`expend_time`,`accuracy`,`score`,`objective_score`,`subjective_score`,`total_question_number`,`answer_question_number`,`correct_question_number`,`session_passed`,`session_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same twenty values in the same order as the first insertion adapter; a change to
      // one bind method must be repeated in the others.
      @Override
      public void bind(SupportSQLiteStatement stmt, ExamSessionPo value) {
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        stmt.bindLong(3, value.getUserId());
        if (value.getPaperId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPaperId());
        }
        if (value.getContainerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContainerId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreateTime());
        }
        if (value.getExpireTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExpireTime());
        }
        if (value.getMarkTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMarkTime());
        }
        if (value.getSubmitTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubmitTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdateTime());
        }
        stmt.bindLong(11, value.getCostTime());
        stmt.bindLong(12, value.getAccuracy());
        if (value.getScore() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getScore());
        }
        if (value.getObjectiveScore() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getObjectiveScore());
        }
        if (value.getSubjectiveScore() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getSubjectiveScore());
        }
        stmt.bindLong(16, value.getTotalQuestionNumber());
        stmt.bindLong(17, value.getAnswerQuestionNumber());
        stmt.bindLong(18, value.getCorrectQuestionNumber());
        final int _tmp;
        _tmp = value.isSessionPassed() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        stmt.bindLong(20, value.getSessionStatus());
      }
    };
    this.__deletionAdapterOfExamSessionPo = new EntityDeletionOrUpdateAdapter<ExamSessionPo>(__db) {
      @Override
      public String createQuery() {
        // Deletes by session_id alone; the other fields of the passed object are ignored, so an
        // object holding only the id is enough.
        return "DELETE FROM `t_exam_session` WHERE `session_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamSessionPo value) {
        // With a null session id the statement compares session_id = NULL, which is never true in
        // SQL, so nothing is deleted and the count is 0.
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
      }
    };
    this.__updateAdapterOfExamSessionPo = new EntityDeletionOrUpdateAdapter<ExamSessionPo>(__db) {
      @Override
      public String createQuery() {
        // ABORT means a constraint violation throws instead of being skipped; the exception
        // escapes before setTransactionSuccessful in update, so endTransaction rolls the work
        // back.
        return "UPDATE OR ABORT `t_exam_session` SET `session_id` = ?,`exam_id` = ?,`user_id` = ?,`paper_id` = ?,`container_id` = ?,`create_time` = ?,`expire_time` = ?,`mark_time` = ?,`submit_time` = ?,`update_time` = ?,`expend_time` = ?,`accuracy` = ?,`score` = ?,`objective_score` = ?,`subjective_score` = ?,`total_question_number` = ?,`answer_question_number` = ?,`correct_question_number` = ?,`session_passed` = ?,`session_status` = ? WHERE `session_id` = ?";
      }

      // Indexes 1 to 20 fill the SET list in the same order as the insert statements, and index 21
      // fills the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, ExamSessionPo value) {
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        stmt.bindLong(3, value.getUserId());
        if (value.getPaperId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPaperId());
        }
        if (value.getContainerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContainerId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreateTime());
        }
        if (value.getExpireTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExpireTime());
        }
        if (value.getMarkTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMarkTime());
        }
        if (value.getSubmitTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubmitTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdateTime());
        }
        stmt.bindLong(11, value.getCostTime());
        stmt.bindLong(12, value.getAccuracy());
        if (value.getScore() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getScore());
        }
        if (value.getObjectiveScore() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getObjectiveScore());
        }
        if (value.getSubjectiveScore() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getSubjectiveScore());
        }
        stmt.bindLong(16, value.getTotalQuestionNumber());
        stmt.bindLong(17, value.getAnswerQuestionNumber());
        stmt.bindLong(18, value.getCorrectQuestionNumber());
        final int _tmp;
        _tmp = value.isSessionPassed() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        stmt.bindLong(20, value.getSessionStatus());
        // The session id is bound a second time, at index 21, to select the row; since it also
        // appears in SET, the row keeps its id unless the key match fails and nothing is updated.
        if (value.getSessionId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSessionId());
        }
      }
    };
  }

  @Override
  public long insert(ExamSessionPo t) {
    // Room's guard that throws if this blocking call is made from inside a suspending transaction;
    // each method below starts with it before touching the database.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the write atomic; setTransactionSuccessful must run before
    // endTransaction or the work is rolled back.
    __db.beginTransaction();
    try {
      // Returns the new row id; when the insert-or-ignore skips a conflicting row, Android's
      // statement reports -1 instead of an id.
      long _result = __insertionAdapterOfExamSessionPo.insertAndReturnId(t);
      // Reached only if the insert did not throw; an exception skips this line, and the finally
      // block then rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful ran; it sits in
      // finally so the transaction is closed on every path out of the method.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<ExamSessionPo> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned ids follow the input order, one per object; with insert-or-ignore a skipped
      // duplicate shows as -1 at its position, for example [12, -1, 13] when the second object
      // collides.
      List<Long> _result = __insertionAdapterOfExamSessionPo.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long resert(ExamSessionPo t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfExamSessionPo_1.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> resert(List<ExamSessionPo> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in input order; a replaced row gets a fresh id from the replacement insert.
      List<Long> _result = __insertionAdapterOfExamSessionPo_1.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(ExamSessionPo t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle runs the delete once and returns the changed-row count, which the total
      // accumulates.
      _total += __deletionAdapterOfExamSessionPo.handle(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<ExamSessionPo> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the statement once per element and adds up the affected rows, so an
      // empty list returns 0 without touching the table.
      _total += __deletionAdapterOfExamSessionPo.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(ExamSessionPo t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The update adapter binds all twenty columns plus the key, so fields left unset on the
      // object overwrite the stored values with their current contents.
      _total += __updateAdapterOfExamSessionPo.handle(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(List<ExamSessionPo> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The summed count tells how many listed objects had a matching row; objects with no stored
      // row add 0.
      _total += __updateAdapterOfExamSessionPo.handleMultiple(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ExamSessionPo select(String sesionId) {
    final String _sql = "SELECT * FROM t_exam_session WHERE session_id=?";
    // Takes a query object from Room's pool sized for one argument; it must be returned with
    // release after the cursor is done, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and session_id = NULL never matches, so the method then returns null.
    if (sesionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sesionId);
    }
    __db.assertNotSuspendingTransaction();
    // Opens the cursor outside any transaction; the finally block below closes it even if mapping
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Strict lookups throw if a column is missing from the result; with SELECT * on this table
      // each of the twenty columns is present, and the indexes are resolved once before reading.
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_id");
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfMarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_time");
      final int _cursorIndexOfSubmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "submit_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expend_time");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfObjectiveScore = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_score");
      final int _cursorIndexOfSubjectiveScore = CursorUtil.getColumnIndexOrThrow(_cursor, "subjective_score");
      final int _cursorIndexOfTotalQuestionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "total_question_number");
      final int _cursorIndexOfAnswerQuestionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_question_number");
      final int _cursorIndexOfCorrectQuestionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_question_number");
      final int _cursorIndexOfSessionPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "session_passed");
      final int _cursorIndexOfSessionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "session_status");
      final ExamSessionPo _result;
      // Only the first row is read; if more rows matched, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ExamSessionPo();
        final String _tmpSessionId;
        // getString returns null for a NULL column, so nullable text fields pass through
        // unchanged.
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _result.setSessionId(_tmpSessionId);
        final String _tmpExamId;
        _tmpExamId = _cursor.getString(_cursorIndexOfExamId);
        _result.setExamId(_tmpExamId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpPaperId;
        _tmpPaperId = _cursor.getString(_cursorIndexOfPaperId);
        _result.setPaperId(_tmpPaperId);
        final String _tmpContainerId;
        _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
        _result.setContainerId(_tmpContainerId);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpExpireTime;
        _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
        _result.setExpireTime(_tmpExpireTime);
        final String _tmpMarkTime;
        _tmpMarkTime = _cursor.getString(_cursorIndexOfMarkTime);
        _result.setMarkTime(_tmpMarkTime);
        final String _tmpSubmitTime;
        _tmpSubmitTime = _cursor.getString(_cursorIndexOfSubmitTime);
        _result.setSubmitTime(_tmpSubmitTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final int _tmpCostTime;
        // getInt yields 0 for a NULL column, so numeric fields with no value read back as 0 rather
        // than null.
        _tmpCostTime = _cursor.getInt(_cursorIndexOfCostTime);
        _result.setCostTime(_tmpCostTime);
        final int _tmpAccuracy;
        _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
        _result.setAccuracy(_tmpAccuracy);
        final Double _tmpScore;
        // The Double fields check for NULL first so that a missing score stays null instead of
        // turning into 0.0.
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        }
        _result.setScore(_tmpScore);
        final Double _tmpObjectiveScore;
        if (_cursor.isNull(_cursorIndexOfObjectiveScore)) {
          _tmpObjectiveScore = null;
        } else {
          _tmpObjectiveScore = _cursor.getDouble(_cursorIndexOfObjectiveScore);
        }
        _result.setObjectiveScore(_tmpObjectiveScore);
        final Double _tmpSubjectiveScore;
        if (_cursor.isNull(_cursorIndexOfSubjectiveScore)) {
          _tmpSubjectiveScore = null;
        } else {
          _tmpSubjectiveScore = _cursor.getDouble(_cursorIndexOfSubjectiveScore);
        }
        _result.setSubjectiveScore(_tmpSubjectiveScore);
        final int _tmpTotalQuestionNumber;
        _tmpTotalQuestionNumber = _cursor.getInt(_cursorIndexOfTotalQuestionNumber);
        _result.setTotalQuestionNumber(_tmpTotalQuestionNumber);
        final int _tmpAnswerQuestionNumber;
        _tmpAnswerQuestionNumber = _cursor.getInt(_cursorIndexOfAnswerQuestionNumber);
        _result.setAnswerQuestionNumber(_tmpAnswerQuestionNumber);
        final int _tmpCorrectQuestionNumber;
        _tmpCorrectQuestionNumber = _cursor.getInt(_cursorIndexOfCorrectQuestionNumber);
        _result.setCorrectQuestionNumber(_tmpCorrectQuestionNumber);
        final boolean _tmpSessionPassed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSessionPassed);
        // Any nonzero stored value reads as true; a row holding 2 loads as true and is written
        // back as 1.
        _tmpSessionPassed = _tmp != 0;
        _result.setSessionPassed(_tmpSessionPassed);
        final int _tmpSessionStatus;
        _tmpSessionStatus = _cursor.getInt(_cursorIndexOfSessionStatus);
        _result.setSessionStatus(_tmpSessionStatus);
      } else {
        // No matching row leaves the result null, which callers must handle.
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether mapping succeeded or threw; the cursor is handed to this helper for closing.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      // Returns the query object to the pool after the cursor is finished, since the pooled
      // instance may be reused by another query.
      _statement.release();
    }
  }

  @Override
  public ExamSessionPo select(long userId, String examId) {
    final String _sql = "SELECT * FROM t_exam_session WHERE user_id=? AND exam_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound by position: 1 for user_id, 2 for exam_id, matching the order of the
    // placeholders in the SQL.
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null exam id binds NULL, which matches no row, so the method returns null.
    if (examId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, examId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_id");
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfMarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_time");
      final int _cursorIndexOfSubmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "submit_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expend_time");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfObjectiveScore = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_score");
      final int _cursorIndexOfSubjectiveScore = CursorUtil.getColumnIndexOrThrow(_cursor, "subjective_score");
      final int _cursorIndexOfTotalQuestionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "total_question_number");
      final int _cursorIndexOfAnswerQuestionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_question_number");
      final int _cursorIndexOfCorrectQuestionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_question_number");
      final int _cursorIndexOfSessionPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "session_passed");
      final int _cursorIndexOfSessionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "session_status");
      final ExamSessionPo _result;
      // Reads only the first matching row; the mapping below is the same as in the lookup by
      // session id.
      if(_cursor.moveToFirst()) {
        _result = new ExamSessionPo();
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _result.setSessionId(_tmpSessionId);
        final String _tmpExamId;
        _tmpExamId = _cursor.getString(_cursorIndexOfExamId);
        _result.setExamId(_tmpExamId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpPaperId;
        _tmpPaperId = _cursor.getString(_cursorIndexOfPaperId);
        _result.setPaperId(_tmpPaperId);
        final String _tmpContainerId;
        _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
        _result.setContainerId(_tmpContainerId);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpExpireTime;
        _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
        _result.setExpireTime(_tmpExpireTime);
        final String _tmpMarkTime;
        _tmpMarkTime = _cursor.getString(_cursorIndexOfMarkTime);
        _result.setMarkTime(_tmpMarkTime);
        final String _tmpSubmitTime;
        _tmpSubmitTime = _cursor.getString(_cursorIndexOfSubmitTime);
        _result.setSubmitTime(_tmpSubmitTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final int _tmpCostTime;
        _tmpCostTime = _cursor.getInt(_cursorIndexOfCostTime);
        _result.setCostTime(_tmpCostTime);
        final int _tmpAccuracy;
        _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
        _result.setAccuracy(_tmpAccuracy);
        final Double _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        }
        _result.setScore(_tmpScore);
        final Double _tmpObjectiveScore;
        if (_cursor.isNull(_cursorIndexOfObjectiveScore)) {
          _tmpObjectiveScore = null;
        } else {
          _tmpObjectiveScore = _cursor.getDouble(_cursorIndexOfObjectiveScore);
        }
        _result.setObjectiveScore(_tmpObjectiveScore);
        final Double _tmpSubjectiveScore;
        if (_cursor.isNull(_cursorIndexOfSubjectiveScore)) {
          _tmpSubjectiveScore = null;
        } else {
          _tmpSubjectiveScore = _cursor.getDouble(_cursorIndexOfSubjectiveScore);
        }
        _result.setSubjectiveScore(_tmpSubjectiveScore);
        final int _tmpTotalQuestionNumber;
        _tmpTotalQuestionNumber = _cursor.getInt(_cursorIndexOfTotalQuestionNumber);
        _result.setTotalQuestionNumber(_tmpTotalQuestionNumber);
        final int _tmpAnswerQuestionNumber;
        _tmpAnswerQuestionNumber = _cursor.getInt(_cursorIndexOfAnswerQuestionNumber);
        _result.setAnswerQuestionNumber(_tmpAnswerQuestionNumber);
        final int _tmpCorrectQuestionNumber;
        _tmpCorrectQuestionNumber = _cursor.getInt(_cursorIndexOfCorrectQuestionNumber);
        _result.setCorrectQuestionNumber(_tmpCorrectQuestionNumber);
        final boolean _tmpSessionPassed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSessionPassed);
        _tmpSessionPassed = _tmp != 0;
        _result.setSessionPassed(_tmpSessionPassed);
        final int _tmpSessionStatus;
        _tmpSessionStatus = _cursor.getInt(_cursorIndexOfSessionStatus);
        _result.setSessionStatus(_tmpSessionStatus);
      } else {
        // Returns null when the user has no session for this exam.
        _result = null;
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public ExamSessionPo select(long userId, String examId, int status) {
    final String _sql = "SELECT * FROM t_exam_session WHERE user_id=? AND exam_id=? AND session_status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (examId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, examId);
    }
    _argIndex = 3;
    // The status is bound as the third argument and compared with the stored integer exactly, so a
    // status that no row has yields null.
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_id");
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfMarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_time");
      final int _cursorIndexOfSubmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "submit_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expend_time");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfObjectiveScore = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_score");
      final int _cursorIndexOfSubjectiveScore = CursorUtil.getColumnIndexOrThrow(_cursor, "subjective_score");
      final int _cursorIndexOfTotalQuestionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "total_question_number");
      final int _cursorIndexOfAnswerQuestionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_question_number");
      final int _cursorIndexOfCorrectQuestionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_question_number");
      final int _cursorIndexOfSessionPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "session_passed");
      final int _cursorIndexOfSessionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "session_status");
      final ExamSessionPo _result;
      // Maps the first matching row field by field, reading the status back from the row rather
      // than from the argument.
      if(_cursor.moveToFirst()) {
        _result = new ExamSessionPo();
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _result.setSessionId(_tmpSessionId);
        final String _tmpExamId;
        _tmpExamId = _cursor.getString(_cursorIndexOfExamId);
        _result.setExamId(_tmpExamId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpPaperId;
        _tmpPaperId = _cursor.getString(_cursorIndexOfPaperId);
        _result.setPaperId(_tmpPaperId);
        final String _tmpContainerId;
        _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
        _result.setContainerId(_tmpContainerId);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpExpireTime;
        _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
        _result.setExpireTime(_tmpExpireTime);
        final String _tmpMarkTime;
        _tmpMarkTime = _cursor.getString(_cursorIndexOfMarkTime);
        _result.setMarkTime(_tmpMarkTime);
        final String _tmpSubmitTime;
        _tmpSubmitTime = _cursor.getString(_cursorIndexOfSubmitTime);
        _result.setSubmitTime(_tmpSubmitTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final int _tmpCostTime;
        _tmpCostTime = _cursor.getInt(_cursorIndexOfCostTime);
        _result.setCostTime(_tmpCostTime);
        final int _tmpAccuracy;
        _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
        _result.setAccuracy(_tmpAccuracy);
        final Double _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        }
        _result.setScore(_tmpScore);
        final Double _tmpObjectiveScore;
        if (_cursor.isNull(_cursorIndexOfObjectiveScore)) {
          _tmpObjectiveScore = null;
        } else {
          _tmpObjectiveScore = _cursor.getDouble(_cursorIndexOfObjectiveScore);
        }
        _result.setObjectiveScore(_tmpObjectiveScore);
        final Double _tmpSubjectiveScore;
        if (_cursor.isNull(_cursorIndexOfSubjectiveScore)) {
          _tmpSubjectiveScore = null;
        } else {
          _tmpSubjectiveScore = _cursor.getDouble(_cursorIndexOfSubjectiveScore);
        }
        _result.setSubjectiveScore(_tmpSubjectiveScore);
        final int _tmpTotalQuestionNumber;
        _tmpTotalQuestionNumber = _cursor.getInt(_cursorIndexOfTotalQuestionNumber);
        _result.setTotalQuestionNumber(_tmpTotalQuestionNumber);
        final int _tmpAnswerQuestionNumber;
        _tmpAnswerQuestionNumber = _cursor.getInt(_cursorIndexOfAnswerQuestionNumber);
        _result.setAnswerQuestionNumber(_tmpAnswerQuestionNumber);
        final int _tmpCorrectQuestionNumber;
        _tmpCorrectQuestionNumber = _cursor.getInt(_cursorIndexOfCorrectQuestionNumber);
        _result.setCorrectQuestionNumber(_tmpCorrectQuestionNumber);
        final boolean _tmpSessionPassed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSessionPassed);
        _tmpSessionPassed = _tmp != 0;
        _result.setSessionPassed(_tmpSessionPassed);
        final int _tmpSessionStatus;
        _tmpSessionStatus = _cursor.getInt(_cursorIndexOfSessionStatus);
        _result.setSessionStatus(_tmpSessionStatus);
      } else {
        // No row with this user, exam and status gives null.
        _result = null;
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<ExamSessionPo> select(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query object belongs to the caller, so unlike the keyed selects this method does not
    // release it.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sizes the list from the row count; an empty result returns an empty list, never null.
      final List<ExamSessionPo> _result = new ArrayList<ExamSessionPo>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once in cursor order.
      while(_cursor.moveToNext()) {
        final ExamSessionPo _item;
        _item = __entityCursorConverter_comNdSdpKernelEvalStorageTableExamSessionPo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor through the helper even if conversion throws part way through the rows.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
    }
  }

  /**
   * Builds one ExamSessionPo from the cursor's current row; unlike the keyed selects, it tolerates
   * result sets that lack some of the table's columns.
   */
  private ExamSessionPo __entityCursorConverter_comNdSdpKernelEvalStorageTableExamSessionPo(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column absent from the result; the lookups run again for
    // each row because the converter is called once per row.
    final int _cursorIndexOfSessionId = cursor.getColumnIndex("session_id");
    final int _cursorIndexOfExamId = cursor.getColumnIndex("exam_id");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int _cursorIndexOfPaperId = cursor.getColumnIndex("paper_id");
    final int _cursorIndexOfContainerId = cursor.getColumnIndex("container_id");
    final int _cursorIndexOfCreateTime = cursor.getColumnIndex("create_time");
    final int _cursorIndexOfExpireTime = cursor.getColumnIndex("expire_time");
    final int _cursorIndexOfMarkTime = cursor.getColumnIndex("mark_time");
    final int _cursorIndexOfSubmitTime = cursor.getColumnIndex("submit_time");
    final int _cursorIndexOfUpdateTime = cursor.getColumnIndex("update_time");
    final int _cursorIndexOfCostTime = cursor.getColumnIndex("expend_time");
    final int _cursorIndexOfAccuracy = cursor.getColumnIndex("accuracy");
    final int _cursorIndexOfScore = cursor.getColumnIndex("score");
    final int _cursorIndexOfObjectiveScore = cursor.getColumnIndex("objective_score");
    final int _cursorIndexOfSubjectiveScore = cursor.getColumnIndex("subjective_score");
    final int _cursorIndexOfTotalQuestionNumber = cursor.getColumnIndex("total_question_number");
    final int _cursorIndexOfAnswerQuestionNumber = cursor.getColumnIndex("answer_question_number");
    final int _cursorIndexOfCorrectQuestionNumber = cursor.getColumnIndex("correct_question_number");
    final int _cursorIndexOfSessionPassed = cursor.getColumnIndex("session_passed");
    final int _cursorIndexOfSessionStatus = cursor.getColumnIndex("session_status");
    final ExamSessionPo _item;
    _item = new ExamSessionPo();
    // Each field is set only when its column is present; for a query selecting just session_id and
    // score, every other field keeps whatever value the ExamSessionPo constructor gave it.
    if (_cursorIndexOfSessionId != -1) {
      final String _tmpSessionId;
      _tmpSessionId = cursor.getString(_cursorIndexOfSessionId);
      _item.setSessionId(_tmpSessionId);
    }
    if (_cursorIndexOfExamId != -1) {
      final String _tmpExamId;
      _tmpExamId = cursor.getString(_cursorIndexOfExamId);
      _item.setExamId(_tmpExamId);
    }
    if (_cursorIndexOfUserId != -1) {
      final long _tmpUserId;
      _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
      _item.setUserId(_tmpUserId);
    }
    if (_cursorIndexOfPaperId != -1) {
      final String _tmpPaperId;
      _tmpPaperId = cursor.getString(_cursorIndexOfPaperId);
      _item.setPaperId(_tmpPaperId);
    }
    if (_cursorIndexOfContainerId != -1) {
      final String _tmpContainerId;
      _tmpContainerId = cursor.getString(_cursorIndexOfContainerId);
      _item.setContainerId(_tmpContainerId);
    }
    if (_cursorIndexOfCreateTime != -1) {
      final String _tmpCreateTime;
      _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
      _item.setCreateTime(_tmpCreateTime);
    }
    if (_cursorIndexOfExpireTime != -1) {
      final String _tmpExpireTime;
      _tmpExpireTime = cursor.getString(_cursorIndexOfExpireTime);
      _item.setExpireTime(_tmpExpireTime);
    }
    if (_cursorIndexOfMarkTime != -1) {
      final String _tmpMarkTime;
      _tmpMarkTime = cursor.getString(_cursorIndexOfMarkTime);
      _item.setMarkTime(_tmpMarkTime);
    }
    if (_cursorIndexOfSubmitTime != -1) {
      final String _tmpSubmitTime;
      _tmpSubmitTime = cursor.getString(_cursorIndexOfSubmitTime);
      _item.setSubmitTime(_tmpSubmitTime);
    }
    if (_cursorIndexOfUpdateTime != -1) {
      final String _tmpUpdateTime;
      _tmpUpdateTime = cursor.getString(_cursorIndexOfUpdateTime);
      _item.setUpdateTime(_tmpUpdateTime);
    }
    // Reads the expend_time column into the cost time field, the same mapping as in the keyed
    // selects.
    if (_cursorIndexOfCostTime != -1) {
      final int _tmpCostTime;
      _tmpCostTime = cursor.getInt(_cursorIndexOfCostTime);
      _item.setCostTime(_tmpCostTime);
    }
    if (_cursorIndexOfAccuracy != -1) {
      final int _tmpAccuracy;
      _tmpAccuracy = cursor.getInt(_cursorIndexOfAccuracy);
      _item.setAccuracy(_tmpAccuracy);
    }
    // As in the strict path, a NULL score becomes null rather than 0.0, but only when the score
    // column was selected.
    if (_cursorIndexOfScore != -1) {
      final Double _tmpScore;
      if (cursor.isNull(_cursorIndexOfScore)) {
        _tmpScore = null;
      } else {
        _tmpScore = cursor.getDouble(_cursorIndexOfScore);
      }
      _item.setScore(_tmpScore);
    }
    if (_cursorIndexOfObjectiveScore != -1) {
      final Double _tmpObjectiveScore;
      if (cursor.isNull(_cursorIndexOfObjectiveScore)) {
        _tmpObjectiveScore = null;
      } else {
        _tmpObjectiveScore = cursor.getDouble(_cursorIndexOfObjectiveScore);
      }
      _item.setObjectiveScore(_tmpObjectiveScore);
    }
    if (_cursorIndexOfSubjectiveScore != -1) {
      final Double _tmpSubjectiveScore;
      if (cursor.isNull(_cursorIndexOfSubjectiveScore)) {
        _tmpSubjectiveScore = null;
      } else {
        _tmpSubjectiveScore = cursor.getDouble(_cursorIndexOfSubjectiveScore);
      }
      _item.setSubjectiveScore(_tmpSubjectiveScore);
    }
    if (_cursorIndexOfTotalQuestionNumber != -1) {
      final int _tmpTotalQuestionNumber;
      _tmpTotalQuestionNumber = cursor.getInt(_cursorIndexOfTotalQuestionNumber);
      _item.setTotalQuestionNumber(_tmpTotalQuestionNumber);
    }
    if (_cursorIndexOfAnswerQuestionNumber != -1) {
      final int _tmpAnswerQuestionNumber;
      _tmpAnswerQuestionNumber = cursor.getInt(_cursorIndexOfAnswerQuestionNumber);
      _item.setAnswerQuestionNumber(_tmpAnswerQuestionNumber);
    }
    if (_cursorIndexOfCorrectQuestionNumber != -1) {
      final int _tmpCorrectQuestionNumber;
      _tmpCorrectQuestionNumber = cursor.getInt(_cursorIndexOfCorrectQuestionNumber);
      _item.setCorrectQuestionNumber(_tmpCorrectQuestionNumber);
    }
    // Converts the stored integer to a boolean, treating any nonzero value as true.
    if (_cursorIndexOfSessionPassed != -1) {
      final boolean _tmpSessionPassed;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfSessionPassed);
      _tmpSessionPassed = _tmp != 0;
      _item.setSessionPassed(_tmpSessionPassed);
    }
    if (_cursorIndexOfSessionStatus != -1) {
      final int _tmpSessionStatus;
      _tmpSessionStatus = cursor.getInt(_cursorIndexOfSessionStatus);
      _item.setSessionStatus(_tmpSessionStatus);
    }
    // Returns a new object per row; nothing is cached, so two rows with the same session id give
    // two separate objects.
    return _item;
  }
}
