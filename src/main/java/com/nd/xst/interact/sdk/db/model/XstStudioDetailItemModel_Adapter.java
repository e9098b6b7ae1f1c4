/*
 * Maps XstStudioDetailItemModel objects to and from rows of the xst_studio_detail_item table,
 * keyed by the pair resource_id and resource_type. Values are written either through ContentValues
 * or through positional binding on a prepared insert, are read back by loadFromCursor, and are
 * located by a condition on both key columns, which exists also uses. Property keys come from
 * XstStudioDetailItemModel_Table. The nine bind positions in bindToInsertStatement must stay
 * aligned with the column list in the insert queries.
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
 * ModelAdapter for the {@link XstStudioDetailItemModel}.
 */
public final class XstStudioDetailItemModel_Adapter extends ModelAdapter<XstStudioDetailItemModel> {
  public XstStudioDetailItemModel_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<XstStudioDetailItemModel> getModelClass() {
    return XstStudioDetailItemModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return XstStudioDetailItemModel_Table.getAllColumnProperties();
  }

  /**
   * Every getter that can return null is mapped to putNull, so the map always holds all nine keys.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, XstStudioDetailItemModel model) {
    if (model.getResource_id() != null) {
      values.put(XstStudioDetailItemModel_Table.resource_id.getCursorKey(), model.getResource_id());
    } else {
      values.putNull(XstStudioDetailItemModel_Table.resource_id.getCursorKey());
    }

    if (model.getResource_type() != null) {
      values.put(XstStudioDetailItemModel_Table.resource_type.getCursorKey(), model.getResource_type());
    } else {
      values.putNull(XstStudioDetailItemModel_Table.resource_type.getCursorKey());
    }

    if (model.getTitle() != null) {
      values.put(XstStudioDetailItemModel_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(XstStudioDetailItemModel_Table.title.getCursorKey());
    }

    if (model.getCover_url() != null) {
      values.put(XstStudioDetailItemModel_Table.cover_url.getCursorKey(), model.getCover_url());
    } else {
      values.putNull(XstStudioDetailItemModel_Table.cover_url.getCursorKey());
    }

    if (model.getCover() != null) {
      values.put(XstStudioDetailItemModel_Table.cover.getCursorKey(), model.getCover());
    } else {
      values.putNull(XstStudioDetailItemModel_Table.cover.getCursorKey());
    }

    // user_count is written without a null check. resource_count, by contrast, becomes SQL NULL
    // when its getter returns null.
    values.put(XstStudioDetailItemModel_Table.user_count.getCursorKey(), model.getUser_count());
    if (model.getResource_count() != null) {
      values.put(XstStudioDetailItemModel_Table.resource_count.getCursorKey(), model.getResource_count());
    } else {
      values.putNull(XstStudioDetailItemModel_Table.resource_count.getCursorKey());
    }

    if (model.getIntro() != null) {
      values.put(XstStudioDetailItemModel_Table.intro.getCursorKey(), model.getIntro());
    } else {
      values.putNull(XstStudioDetailItemModel_Table.intro.getCursorKey());
    }

    if (model.getAppId() != null) {
      values.put(XstStudioDetailItemModel_Table.app_id.getCursorKey(), model.getAppId());
    } else {
      values.putNull(XstStudioDetailItemModel_Table.app_id.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, XstStudioDetailItemModel model) {
    // Produces the same nine-key map as the insert path, including both key columns.
    bindToInsertValues(values, model);
  }

  /**
   * Positions start+1 to start+9 follow the column order of getInsertStatementQuery: resource_id,
   * resource_type, title, cover_url, cover, user_count, resource_count, intro, app_id. With start
   * 0, intro goes to the eighth ?.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      XstStudioDetailItemModel model, int start) {
    if (model.getResource_id() != null) {
      statement.bindString(start + 1, model.getResource_id());
    } else {
    statement.bindNull(start + 1);
    }

    if (model.getResource_type() != null) {
      statement.bindString(start + 2, model.getResource_type());
    } else {
    statement.bindNull(start + 2);
    }

    if (model.getTitle() != null) {
      statement.bindString(start + 3, model.getTitle());
    } else {
    statement.bindNull(start + 3);
    }

    if (model.getCover_url() != null) {
      statement.bindString(start + 4, model.getCover_url());
    } else {
    statement.bindNull(start + 4);
    }

    if (model.getCover() != null) {
      statement.bindString(start + 5, model.getCover());
    } else {
    statement.bindNull(start + 5);
    }

    // Both counts are bound as longs into INTEGER columns.
    statement.bindLong(start + 6, model.getUser_count());
    if (model.getResource_count() != null) {
      statement.bindLong(start + 7, model.getResource_count());
    } else {
    statement.bindNull(start + 7);
    }

    if (model.getIntro() != null) {
      statement.bindString(start + 8, model.getIntro());
    } else {
    statement.bindNull(start + 8);
    }

    if (model.getAppId() != null) {
      statement.bindString(start + 9, model.getAppId());
    } else {
    statement.bindNull(start + 9);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, XstStudioDetailItemModel model) {
    // An offset of 0 puts the nine values into placeholders 1 to 5 for the text and key columns, 6
    // and 7 for the counts, and 8 and 9 for intro and app_id.
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * A column that is absent from the cursor or holds NULL falls back to "" for resource_id,
   * resource_type and title, to null for the other strings and resource_count, and to 0 for
   * user_count.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, XstStudioDetailItemModel model) {
    // Each column is looked up by name, so a missing column gives -1 and skips the read. A model
    // saved with a null title comes back with title "", while a null cover comes back null.
    int index_resource_id= cursor.getColumnIndex("resource_id");
    if(index_resource_id != -1 && !cursor.isNull(index_resource_id)) {
      model.setResource_id(cursor.getString(index_resource_id));
    } else {
      model.setResource_id("");
    }

    int index_resource_type= cursor.getColumnIndex("resource_type");
    if(index_resource_type != -1 && !cursor.isNull(index_resource_type)) {
      model.setResource_type(cursor.getString(index_resource_type));
    } else {
      model.setResource_type("");
    }

    int index_title= cursor.getColumnIndex("title");
    if(index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle("");
    }

    int index_cover_url= cursor.getColumnIndex("cover_url");
    if(index_cover_url != -1 && !cursor.isNull(index_cover_url)) {
      model.setCover_url(cursor.getString(index_cover_url));
    } else {
      model.setCover_url(null);
    }

    int index_cover= cursor.getColumnIndex("cover");
    if(index_cover != -1 && !cursor.isNull(index_cover)) {
      model.setCover(cursor.getString(index_cover));
    } else {
      model.setCover(null);
    }

    int index_user_count= cursor.getColumnIndex("user_count");
    if(index_user_count != -1 && !cursor.isNull(index_user_count)) {
      // The value is read with getInt, so it is taken in int range.
      model.setUser_count(cursor.getInt(index_user_count));
    } else {
      model.setUser_count(0);
    }

    int index_resource_count= cursor.getColumnIndex("resource_count");
    if(index_resource_count != -1 && !cursor.isNull(index_resource_count)) {
      // A stored NULL stays null here, so a missing resource count can be told apart from a count
      // of 0.
      model.setResource_count(cursor.getInt(index_resource_count));
    } else {
      model.setResource_count(null);
    }

    int index_intro= cursor.getColumnIndex("intro");
    if(index_intro != -1 && !cursor.isNull(index_intro)) {
      model.setIntro(cursor.getString(index_intro));
    } else {
      model.setIntro(null);
    }

    int index_app_id= cursor.getColumnIndex("app_id");
    if(index_app_id != -1 && !cursor.isNull(index_app_id)) {
      model.setAppId(cursor.getString(index_app_id));
    } else {
      model.setAppId(null);
    }

  }

  @Override
  public final boolean exists(XstStudioDetailItemModel model, DatabaseWrapper wrapper) {
    // Counts the rows that match both key columns, and reports true when one or more exist.
    return new Select(Method.count()).from(XstStudioDetailItemModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(XstStudioDetailItemModel model) {
    // The two conditions are ANDed, so a row with the same resource_id but a different
    // resource_type does not match.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(XstStudioDetailItemModel_Table.resource_id.eq(model.getResource_id()));
    clause.and(XstStudioDetailItemModel_Table.resource_type.eq(model.getResource_type()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The composite key lets one resource_id appear once for each resource_type. IF NOT EXISTS
    // makes a repeated call do nothing.
    return "CREATE TABLE IF NOT EXISTS `xst_studio_detail_item`(`resource_id` TEXT,`resource_type` TEXT,`title` TEXT,`cover_url` TEXT,`cover` TEXT,`user_count` INTEGER,`resource_count` INTEGER,`intro` TEXT,`app_id` TEXT, PRIMARY KEY(`resource_id`,`resource_type`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here determines which placeholder each bind position in
    // bindToInsertStatement fills.
    return "INSERT INTO `xst_studio_detail_item`(`resource_id`,`resource_type`,`title`,`cover_url`,`cover`,`user_count`,`resource_count`,`intro`,`app_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `xst_studio_detail_item`(`resource_id`,`resource_type`,`title`,`cover_url`,`cover`,`user_count`,`resource_count`,`intro`,`app_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // The table name carries backticks, the same quoting used in the creation and insert queries.
    return "`xst_studio_detail_item`";
  }

  @Override
  public final XstStudioDetailItemModel newInstance() {
    // Returns a new model with none of its fields read from the database.
    return new XstStudioDetailItemModel();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to the table class, so an unknown column name throws IllegalArgumentException.
    return XstStudioDetailItemModel_Table.getProperty(columnName);
  }
}
