/*
 * Maps UserAnswerBody objects to and from the `user_answer_body` SQLite table through DBFlow's
 * ModelAdapter contract. Plain fields are bound one by one, and the attachments and subs lists are
 * turned into TEXT by two converter instances kept on the adapter. The insert path binds ten
 * columns and leaves primary_id to SQLite's AUTOINCREMENT, and DBFlow then hands the new row id
 * back through updateAutoIncrement. The full-statement path binds primary_id first and shifts
 * every other column by one. Column positions in the binding methods must stay in step with the
 * SQL strings returned by the query methods.
 */
package com.nd.ele.android.exp.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.ele.android.exp.data.db.converter.AnswerSubListConverter;
import com.nd.ele.android.exp.data.db.converter.AttachmentListConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public final class UserAnswerBody_Adapter extends ModelAdapter<UserAnswerBody> {
  /**
   * Converts the attachments list to the TEXT stored in the attachments column and back; the same
   * instance serves ContentValues, statement and cursor paths.
   */
  private final AnswerSubListConverter typeConverterAnswerSubListConverter = new AnswerSubListConverter();

  /**
   * Converts the subs list to and from the TEXT stored in the subs column.
   */
  private final AttachmentListConverter typeConverterAttachmentListConverter = new AttachmentListConverter();

  public UserAnswerBody_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserAnswerBody> getModelClass() {
    return UserAnswerBody.class;
  }

  /**
   * Receives the id that SQLite assigned after an insert that left primary_id unbound, so the
   * model can later be found by getPrimaryConditionClause.
   */
  @Override
  public final void updateAutoIncrement(UserAnswerBody model, Number id) {
    model.setPrimaryId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(UserAnswerBody model) {
    return model.getPrimaryId();
  }

  /**
   * Must name the column declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "primary_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserAnswerBody_Table.getAllColumnProperties();
  }

  /**
   * Writes every column except primary_id, so an insert lets SQLite choose the key; a null field
   * is written as an explicit NULL so its key is still present in the values.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, UserAnswerBody model) {
    if (model.getQuestionId() != null) {
      values.put(UserAnswerBody_Table.question_id.getCursorKey(), model.getQuestionId());
    } else {
      values.putNull( UserAnswerBody_Table.question_id.getCursorKey());
    }

    // cost_seconds comes from a primitive, so it has no null branch and is always written.
    values.put(UserAnswerBody_Table.cost_seconds.getCursorKey(), model.getCostSeconds());

    if (model.getAnswer() != null) {
      values.put(UserAnswerBody_Table.answer.getCursorKey(), model.getAnswer());
    } else {
      values.putNull( UserAnswerBody_Table.answer.getCursorKey());
    }

    List<UserAnswerBody.Attachment> attachmentsValue = model.getAttachments();
    // The converter is only called for a non-null list; a null list, or a null result from the
    // converter, is stored as SQL NULL.
    String refAttachments = attachmentsValue != null ? typeConverterAttachmentListConverter.getDBValue(model.getAttachments()) : null;
    if (refAttachments != null) {
      values.put(UserAnswerBody_Table.attachments.getCursorKey(), refAttachments);
    } else {
      values.putNull(UserAnswerBody_Table.attachments.getCursorKey());
    }

    String refSubs = model.getSubs() != null ? typeConverterAnswerSubListConverter.getDBValue(model.getSubs()) : null;
    if (refSubs != null) {
      values.put(UserAnswerBody_Table.subs.getCursorKey(), refSubs);
    } else {
      values.putNull(UserAnswerBody_Table.subs.getCursorKey());
    }

    if (model.getSessionId() != null) {
      values.put(UserAnswerBody_Table.session_id.getCursorKey(), model.getSessionId());
    } else {
      values.putNull( UserAnswerBody_Table.session_id.getCursorKey());
    }

    if (model.getUserId() != null) {
      values.put(UserAnswerBody_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull( UserAnswerBody_Table.user_id.getCursorKey());
    }

    // SQLite has no boolean type, so the flag is stored as 1 or 0; loadFromCursor reads it back by
    // comparing with 1.
    values.put(UserAnswerBody_Table.submitted.getCursorKey(), model.isSubmitted() ? 1 : 0);

    values.put(UserAnswerBody_Table.version.getCursorKey(), model.getVersion());

    values.put(UserAnswerBody_Table.qt_version.getCursorKey(), model.getQtVersion());
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserAnswerBody model) {
    // Adds primary_id ahead of the insert values, giving all eleven columns for an update or a
    // save that keeps its existing key.
    values.put(UserAnswerBody_Table.primary_id.getCursorKey(), model.getPrimaryId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserAnswerBody model,
      int start) {
    if (model.getQuestionId() != null) {
      statement.bindString(start + 1, model.getQuestionId());
    } else {
      statement.bindNull(start + 1);
    }

    statement.bindLong(start + 2, model.getCostSeconds());

    if (model.getAnswer() != null) {
      statement.bindString(start + 3, model.getAnswer());
    } else {
      statement.bindNull(start + 3);
    }

    List<UserAnswerBody.Attachment> attachmentsValue = model.getAttachments();
    String refAttachments = attachmentsValue != null ? typeConverterAttachmentListConverter.getDBValue(model.getAttachments()) : null;
    if (refAttachments != null) {
      statement.bindString(start + 4, refAttachments);
    } else {
      statement.bindNull(start + 4);
    }

    String refSubs = model.getSubs() != null ? typeConverterAnswerSubListConverter.getDBValue(model.getSubs()) : null;
    if (refSubs != null) {
      statement.bindString(start + 5, refSubs);
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getSessionId() != null) {
      statement.bindString(start + 6, model.getSessionId());
    } else {
      statement.bindNull(start + 6);
    }

    if (model.getUserId() != null) {
      statement.bindString(start + 7, model.getUserId());
    } else {
      statement.bindNull(start + 7);
    }

    statement.bindLong(start + 8, model.isSubmitted() ? 1 : 0);

    statement.bindLong(start + 9, model.getVersion());

    statement.bindLong(start + 10, model.getQtVersion());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserAnswerBody model) {
    // Slot 1 is primary_id, the first column of getCompiledStatementQuery; passing 1 as start
    // moves every other field one slot right.
    statement.bindLong(1, model.getPrimaryId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserAnswerBody model) {
    int indexQuestionId = cursor.getColumnIndex("question_id");
    if (indexQuestionId != -1 && !cursor.isNull(indexQuestionId)) {
      model.setQuestionId(cursor.getString(indexQuestionId));
    } else {
      model.setQuestionId(null);
    }

    int indexCostSeconds = cursor.getColumnIndex("cost_seconds");
    if (indexCostSeconds != -1 && !cursor.isNull(indexCostSeconds)) {
      model.setCostSeconds(cursor.getInt(indexCostSeconds));
    } else {
      model.setCostSeconds(0);
    }

    int indexAnswer = cursor.getColumnIndex("answer");
    if (indexAnswer != -1 && !cursor.isNull(indexAnswer)) {
      model.setAnswer(cursor.getString(indexAnswer));
    } else {
      model.setAnswer(null);
    }

    int indexAttachments = cursor.getColumnIndex("attachments");
    if (indexAttachments != -1 && !cursor.isNull(indexAttachments)) {
      model.setAttachments(typeConverterAttachmentListConverter.getModelValue(cursor.getString(indexAttachments)));
    } else {
      model.setAttachments(null);
    }

    int indexSubs = cursor.getColumnIndex("subs");
    if (indexSubs != -1 && !cursor.isNull(indexSubs)) {
      model.setSubs(typeConverterAnswerSubListConverter.getModelValue(cursor.getString(indexSubs)));
    } else {
      model.setSubs(null);
    }

    int indexPrimaryId = cursor.getColumnIndex("primary_id");
    if (indexPrimaryId != -1 && !cursor.isNull(indexPrimaryId)) {
      model.setPrimaryId(cursor.getLong(indexPrimaryId));
    } else {
      model.setPrimaryId(0);
    }

    int indexSessionId = cursor.getColumnIndex("session_id");
    if (indexSessionId != -1 && !cursor.isNull(indexSessionId)) {
      model.setSessionId(cursor.getString(indexSessionId));
    } else {
      model.setSessionId(null);
    }

    int indexUserId = cursor.getColumnIndex("user_id");
    if (indexUserId != -1 && !cursor.isNull(indexUserId)) {
      model.setUserId(cursor.getString(indexUserId));
    } else {
      model.setUserId(null);
    }

    int indexSubmitted = cursor.getColumnIndex("submitted");
    if (indexSubmitted != -1 && !cursor.isNull(indexSubmitted)) {
      // Only the value 1 reads as true; any other stored number, such as 2, reads as false.
      model.setSubmitted(cursor.getInt(indexSubmitted) == 1);
    } else {
      model.setSubmitted(false);
    }

    int indexVersion = cursor.getColumnIndex("version");
    if (indexVersion != -1 && !cursor.isNull(indexVersion)) {
      model.setVersion(cursor.getInt(indexVersion));
    } else {
      model.setVersion(0);
    }

    int indexQtVersion = cursor.getColumnIndex("qt_version");
    if (indexQtVersion != -1 && !cursor.isNull(indexQtVersion)) {
      model.setQtVersion(cursor.getLong(indexQtVersion));
    } else {
      model.setQtVersion(0);
    }
  }

  @Override
  public final boolean exists(UserAnswerBody model, DatabaseWrapper wrapper) {
    // An id of 0 or below is treated as not stored without querying; otherwise the row counts as
    // existing when a COUNT over the primary_id match is above zero.
    return model.getPrimaryId() > 0 && new Select(Method.count())
    .from(UserAnswerBody.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserAnswerBody model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserAnswerBody_Table.primary_id.eq(model.getPrimaryId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out primary_id, matching bindToInsertValues and bindToInsertStatement with start 0.
    return "INSERT INTO `user_answer_body`(`question_id`,`cost_seconds`,`answer`,`attachments`,`subs`,`session_id`,`user_id`,`submitted`,`version`,`qt_version`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the insert query but with primary_id first, matching bindToStatement.
    return "INSERT INTO `user_answer_body`(`primary_id`,`question_id`,`cost_seconds`,`answer`,`attachments`,`subs`,`session_id`,`user_id`,`submitted`,`version`,`qt_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final UserAnswerBody newInstance() {
    return new UserAnswerBody();
  }

  @Override
  public final String getCreationQuery() {
    // primary_id is the sixth column here, yet the insert queries name their columns, so binding
    // order follows those queries and not this one.
    return "CREATE TABLE IF NOT EXISTS `user_answer_body`(`question_id` TEXT,`cost_seconds` INTEGER,`answer` TEXT,`attachments` TEXT,`subs` TEXT,`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT,`session_id` TEXT,`user_id` TEXT,`submitted` INTEGER,`version` INTEGER,`qt_version` INTEGER);";
  }

  @Override
  public final String getTableName() {
    return "`user_answer_body`";
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return UserAnswerBody_Table.getProperty(name);
  }
}
