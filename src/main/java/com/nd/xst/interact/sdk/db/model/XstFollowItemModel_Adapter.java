/*
 * Maps follow-item models to and from the `xst_follow_item` SQLite table for DBFlow. Rows are
 * keyed on user, resource id and resource type together. Writes go through either ContentValues or
 * a prepared INSERT whose seven placeholders are filled in column order. Reads pull each column by
 * name from a Cursor, and existence checks count rows that match the three key columns. Column
 * properties and name lookup come from XstFollowItemModel_Table, so the column lists here and
 * there line up.
 */
package com.nd.xst.interact.sdk.db.model;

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
 * Declares no fields, so every method works only on the model, values, statement or cursor passed
 * in, and one adapter instance can serve any number of rows.
 */
public final class XstFollowItemModel_Adapter extends ModelAdapter<XstFollowItemModel> {
  public XstFollowItemModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<XstFollowItemModel> getModelClass() {
    return XstFollowItemModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return XstFollowItemModel_Table.getAllColumnProperties();
  }

  /**
   * Writes all seven columns, key columns included, under each property's cursor key. A null
   * string field becomes an explicit SQL NULL rather than being left out, so a write from these
   * values also clears that column.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, XstFollowItemModel model) {
    if (model.getUser_id() != null) {
      values.put(XstFollowItemModel_Table.user_id.getCursorKey(), model.getUser_id());
    } else {
      values.putNull(XstFollowItemModel_Table.user_id.getCursorKey());
    }
    if (model.getResource_id() != null) {
      values.put(XstFollowItemModel_Table.resource_id.getCursorKey(), model.getResource_id());
    } else {
      values.putNull(XstFollowItemModel_Table.resource_id.getCursorKey());
    }
    if (model.getResource_type() != null) {
      values.put(XstFollowItemModel_Table.resource_type.getCursorKey(), model.getResource_type());
    } else {
      values.putNull(XstFollowItemModel_Table.resource_type.getCursorKey());
    }
    if (model.getTitle() != null) {
      values.put(XstFollowItemModel_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(XstFollowItemModel_Table.title.getCursorKey());
    }
    if (model.getCreate_time() != null) {
      values.put(XstFollowItemModel_Table.create_time.getCursorKey(), model.getCreate_time());
    } else {
      values.putNull(XstFollowItemModel_Table.create_time.getCursorKey());
    }
    // is_followed is stored as INTEGER 1 or 0, and loadFromCursor turns only 1 back into true.
    values.put(XstFollowItemModel_Table.is_followed.getCursorKey(), model.is_followed() ? 1 : 0);
    if (model.getAppId() != null) {
      values.put(XstFollowItemModel_Table.app_id.getCursorKey(), model.getAppId());
    } else {
      values.putNull(XstFollowItemModel_Table.app_id.getCursorKey());
    }
  }

  /**
   * Delegates to bindToInsertValues, so values for an update carry the key columns as well as the
   * rest.
   */
  @Override
  public final void bindToContentValues(ContentValues values, XstFollowItemModel model) {
    bindToInsertValues(values, model);
  }

  /**
   * Fills placeholders start+1 to start+7 in the column order of getInsertStatementQuery, so
   * reordering either side would shift values into the wrong columns. With start 0, user_id binds
   * to placeholder 1 and app_id to placeholder 7.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, XstFollowItemModel model,
      int start) {
    if (model.getUser_id() != null) {
      statement.bindString(start + 1, model.getUser_id());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getResource_id() != null) {
      statement.bindString(start + 2, model.getResource_id());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getResource_type() != null) {
      statement.bindString(start + 3, model.getResource_type());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getTitle() != null) {
      statement.bindString(start + 4, model.getTitle());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getCreate_time() != null) {
      statement.bindString(start + 5, model.getCreate_time());
    } else {
      statement.bindNull(start + 5);
    }
    // The boolean is bound as 1 or 0 to fit the INTEGER column.
    statement.bindLong(start + 6, model.is_followed() ? 1 : 0);
    if (model.getAppId() != null) {
      statement.bindString(start + 7, model.getAppId());
    } else {
      statement.bindNull(start + 7);
    }
  }

  /**
   * Offset 0 makes the model's seven values fill the first seven placeholders.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, XstFollowItemModel model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, XstFollowItemModel model) {
    // Columns are found by name. If a cursor lacks a column, its field is set to "", null for
    // app_id, or false for is_followed, instead of failing.
    int index_user_id = cursor.getColumnIndex("user_id");
    // The -1 test comes first because getColumnIndex returns -1 when the query did not select the
    // column, and isNull needs a valid index.
    if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.setUser_id(cursor.getString(index_user_id));
    } else {
      model.setUser_id("");
    }
    int index_resource_id = cursor.getColumnIndex("resource_id");
    if (index_resource_id != -1 && !cursor.isNull(index_resource_id)) {
      model.setResource_id(cursor.getString(index_resource_id));
    } else {
      model.setResource_id("");
    }
    int index_resource_type = cursor.getColumnIndex("resource_type");
    if (index_resource_type != -1 && !cursor.isNull(index_resource_type)) {
      model.setResource_type(cursor.getString(index_resource_type));
    } else {
      model.setResource_type("");
    }
    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle("");
    }
    int index_create_time = cursor.getColumnIndex("create_time");
    if (index_create_time != -1 && !cursor.isNull(index_create_time)) {
      model.setCreate_time(cursor.getString(index_create_time));
    } else {
      model.setCreate_time("");
    }
    int index_is_followed = cursor.getColumnIndex("is_followed");
    if (index_is_followed != -1 && !cursor.isNull(index_is_followed)) {
      // Only a stored 1 reads as true; 0, 2 or any other integer gives false.
      model.set_followed(cursor.getInt(index_is_followed) == 1);
    } else {
      model.set_followed(false);
    }
    int index_app_id = cursor.getColumnIndex("app_id");
    if (index_app_id != -1 && !cursor.isNull(index_app_id)) {
      model.setAppId(cursor.getString(index_app_id));
    } else {
      model.setAppId(null);
    }
  }

  /**
   * Runs SELECT COUNT(*) with the primary-key clause, so a model counts as existing when a row
   * shares its user_id, resource_id and resource_type, whatever its other columns hold.
   */
  @Override
  public final boolean exists(XstFollowItemModel model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(XstFollowItemModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Builds user_id = ? AND resource_id = ? AND resource_type = ? from the model's current values;
   * these are the same three columns as the PRIMARY KEY in getCreationQuery.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(XstFollowItemModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(XstFollowItemModel_Table.user_id.eq(model.getUser_id()));
    clause.and(XstFollowItemModel_Table.resource_id.eq(model.getResource_id()));
    clause.and(XstFollowItemModel_Table.resource_type.eq(model.getResource_type()));
    return clause;
  }

  @Override
  public final XstFollowItemModel newInstance() {
    return new XstFollowItemModel();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return XstFollowItemModel_Table.getProperty(name);
  }

  /**
   * Returns the same SQL as getInsertStatementQuery; both expect the seven bindings made by
   * bindToInsertStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `xst_follow_item`(`user_id`,`resource_id`,`resource_type`,`title`,`create_time`,`is_followed`,`app_id`) VALUES (?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS makes this a no-op when the table is already there, so changing the columns here
   * does not alter a table that already exists.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `xst_follow_item`(`user_id` TEXT,`resource_id` TEXT,`resource_type` TEXT,`title` TEXT,`create_time` TEXT,`is_followed` INTEGER,`app_id` TEXT, PRIMARY KEY(`user_id`,`resource_id`,`resource_type`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `xst_follow_item`(`user_id`,`resource_id`,`resource_type`,`title`,`create_time`,`is_followed`,`app_id`) VALUES (?,?,?,?,?,?,?)";
  }

  /**
   * Returned with backticks so it can be put straight into SQL text.
   */
  @Override
  public final String getTableName() {
    return "`xst_follow_item`";
  }
}
