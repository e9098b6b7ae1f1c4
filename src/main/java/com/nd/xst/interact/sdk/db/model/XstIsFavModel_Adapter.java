/*
 * Maps XstIsFavModel objects to and from rows of the xst_is_fav table, where each row is keyed by
 * the pair uid and target_id and holds a boolean flag, an update time and an app id. Writes go
 * either through ContentValues (bindToInsertValues, which bindToContentValues reuses) or through
 * positional binding on a prepared insert (bindToInsertStatement, which bindToStatement reuses).
 * Reads go through loadFromCursor, and key lookups go through getPrimaryConditionClause, which
 * exists also uses. Column keys come from XstIsFavModel_Table, and the bind positions must stay in
 * step with the column list in the insert queries.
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
 * ModelAdapter for the {@link XstIsFavModel}.
 */
public final class XstIsFavModel_Adapter extends ModelAdapter<XstIsFavModel> {
  public XstIsFavModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<XstIsFavModel> getModelClass() {
    return XstIsFavModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return XstIsFavModel_Table.getAllColumnProperties();
  }

  /**
   * Each String column whose getter returns null gets putNull, so the map always carries all five
   * keys.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, XstIsFavModel model) {
    if (model.getUid() != null) {
      values.put(XstIsFavModel_Table.uid.getCursorKey(), model.getUid());
    } else {
      values.putNull(XstIsFavModel_Table.uid.getCursorKey());
    }

    if (model.getTargetId() != null) {
      values.put(XstIsFavModel_Table.target_id.getCursorKey(), model.getTargetId());
    } else {
      values.putNull(XstIsFavModel_Table.target_id.getCursorKey());
    }

    // The boolean is stored as 1 for true and 0 for false, which fits the INTEGER column and the
    // equals-1 test in loadFromCursor.
    values.put(XstIsFavModel_Table.is_fav.getCursorKey(), model.isFav() ? 1 : 0);
    values.put(XstIsFavModel_Table.update_time_millis.getCursorKey(), model.getUpdateTimeMillis());
    if (model.getAppId() != null) {
      values.put(XstIsFavModel_Table.app_id.getCursorKey(), model.getAppId());
    } else {
      values.putNull(XstIsFavModel_Table.app_id.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, XstIsFavModel model) {
    // The content-values path writes exactly the same five keys as the insert path, including both
    // key columns.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, XstIsFavModel model,
      int start) {
    // Placeholders are 1-based, so start+1 to start+5 land on uid, target_id, is_fav,
    // update_time_millis and app_id in the order of getInsertStatementQuery. With start 0, uid
    // fills the first ?.
    if (model.getUid() != null) {
      statement.bindString(start + 1, model.getUid());
    } else {
    statement.bindNull(start + 1);
    }

    if (model.getTargetId() != null) {
      statement.bindString(start + 2, model.getTargetId());
    } else {
    statement.bindNull(start + 2);
    }

    statement.bindLong(start + 3, model.isFav() ? 1L : 0L);
    statement.bindLong(start + 4, model.getUpdateTimeMillis());
    if (model.getAppId() != null) {
      statement.bindString(start + 5, model.getAppId());
    } else {
    statement.bindNull(start + 5);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, XstIsFavModel model) {
    // An offset of 0 puts the five values into placeholders 1 to 5.
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * A column that is absent from the cursor or holds NULL falls back to "" for uid and target_id,
   * null for app_id, false for is_fav and 0 for the time. A partial projection therefore still
   * loads without error.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, XstIsFavModel model) {
    // getColumnIndex returns -1 when the cursor lacks the column, and the isNull test is checked
    // before any read. A row stored with a NULL uid therefore comes back with uid "", not null.
    int index_uid= cursor.getColumnIndex("uid");
    if(index_uid != -1 && !cursor.isNull(index_uid)) {
      model.setUid(cursor.getString(index_uid));
    } else {
      model.setUid("");
    }

    int index_target_id= cursor.getColumnIndex("target_id");
    if(index_target_id != -1 && !cursor.isNull(index_target_id)) {
      model.setTargetId(cursor.getString(index_target_id));
    } else {
      model.setTargetId("");
    }

    int index_is_fav= cursor.getColumnIndex("is_fav");
    if(index_is_fav != -1 && !cursor.isNull(index_is_fav)) {
      // Only a stored 1 reads as true. Any other integer, such as 2, reads as false.
      model.setFav(cursor.getInt(index_is_fav) == 1);
    } else {
      model.setFav(false);
    }

    int index_update_time_millis= cursor.getColumnIndex("update_time_millis");
    if(index_update_time_millis != -1 && !cursor.isNull(index_update_time_millis)) {
      model.setUpdateTimeMillis(cursor.getLong(index_update_time_millis));
    } else {
      model.setUpdateTimeMillis(0L);
    }

    int index_app_id= cursor.getColumnIndex("app_id");
    if(index_app_id != -1 && !cursor.isNull(index_app_id)) {
      model.setAppId(cursor.getString(index_app_id));
    } else {
      model.setAppId(null);
    }

  }

  @Override
  public final boolean exists(XstIsFavModel model, DatabaseWrapper wrapper) {
    // Counts the rows whose uid and target_id equal the model's, and reports true when at least
    // one matches.
    return new Select(Method.count()).from(XstIsFavModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(XstIsFavModel model) {
    // Both key columns are ANDed, which mirrors the composite primary key in getCreationQuery.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(XstIsFavModel_Table.uid.eq(model.getUid()));
    clause.and(XstIsFavModel_Table.target_id.eq(model.getTargetId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this statement do nothing when the table is already present. The pair
    // (uid, target_id) forms the primary key.
    return "CREATE TABLE IF NOT EXISTS `xst_is_fav`(`uid` TEXT,`target_id` TEXT,`is_fav` INTEGER,`update_time_millis` INTEGER,`app_id` TEXT, PRIMARY KEY(`uid`,`target_id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here fixes which placeholder each bindToInsertStatement position fills.
    return "INSERT INTO `xst_is_fav`(`uid`,`target_id`,`is_fav`,`update_time_millis`,`app_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `xst_is_fav`(`uid`,`target_id`,`is_fav`,`update_time_millis`,`app_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // The name carries backticks, the same quoting used for the column names in the queries.
    return "`xst_is_fav`";
  }

  @Override
  public final XstIsFavModel newInstance() {
    return new XstIsFavModel();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to the table class, so an unknown column name throws IllegalArgumentException.
    return XstIsFavModel_Table.getProperty(columnName);
  }
}
