/*
 * Maps UserDownSource objects to and from the UserDownSource SQLite table through DBFlow's
 * ModelAdapter contract. The table has one TEXT column, primaryKey, which is also the primary key.
 * Every bind, load, existence check and identity clause therefore handles only that value. Column
 * metadata and name lookup come from UserDownSource_Table, and the SQL for creating the table and
 * inserting rows is kept here as fixed strings.
 */
package com.nd.hy.android.content.lib.player.module;

import android.content.ContentValues;
import android.database.Cursor;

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

/**
 * This is generated code. Please do not modify
 */
public final class UserDownSource_Adapter extends ModelAdapter<UserDownSource> {
  /**
   * The holder argument is unused, and only the database definition goes to the superclass.
   */
  public UserDownSource_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserDownSource> getModelClass() {
    return UserDownSource.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserDownSource_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserDownSource model) {
    // A null key is written as an explicit SQL NULL rather than left out, so the values always
    // contain the column.
    if (model.getPrimaryKey() != null) {
      values.put(UserDownSource_Table.primaryKey.getCursorKey(), model.getPrimaryKey());
    } else {
      values.putNull(UserDownSource_Table.primaryKey.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserDownSource model) {
    // Updates bind the same single column as inserts, because the table has no other column.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserDownSource model,
      int start) {
    // Statement parameters are 1-based, so the key goes to index start + 1; with start 0 (as
    // bindToStatement passes) that fills the single ? in the insert query.
    if (model.getPrimaryKey() != null) {
      statement.bindString(1 + start, model.getPrimaryKey());
    } else {
      statement.bindNull(1 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserDownSource model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserDownSource model) {
    final int index_primaryKey = cursor.getColumnIndex("primaryKey");
    // getColumnIndex returns -1 when the cursor has no primaryKey column, for example from a
    // narrower projection. In that case, and when the cell is NULL, the model's key is set to
    // null.
    if (index_primaryKey != -1 && !cursor.isNull(index_primaryKey)) {
      model.setPrimaryKey(cursor.getString(index_primaryKey));
    } else {
      model.setPrimaryKey(null);
    }
  }

  @Override
  public final boolean exists(UserDownSource model, DatabaseWrapper wrapper) {
    // Counts the rows that match the model's key; any count above 0 means the row already exists.
    return new Select(Method.count()).from(UserDownSource.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserDownSource model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserDownSource_Table.primaryKey.eq(model.getPrimaryKey()));
    return clause;
  }

  @Override
  public final UserDownSource newInstance() {
    return new UserDownSource();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return UserDownSource_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same text as getInsertStatementQuery. Both have one parameter, which
    // bindToInsertStatement fills.
    return "INSERT INTO `UserDownSource`(`primaryKey`) VALUES (?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS turns a repeated creation on an existing table into a no-op.
    return "CREATE TABLE IF NOT EXISTS `UserDownSource`(`primaryKey` TEXT, PRIMARY KEY(`primaryKey`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserDownSource`(`primaryKey`) VALUES (?)";
  }

  @Override
  public final String getTableName() {
    return "`UserDownSource`";
  }
}
