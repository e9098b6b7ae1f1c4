/*
 * Maps interaction-item models to and from the `xst_interact_item_v2` SQLite table for DBFlow,
 * with a composite key of uid, target id, interact type and collection id. Inserts and updates
 * bind fourteen columns in one fixed column order, through either ContentValues or a prepared
 * INSERT. Reads copy each column by name from a Cursor, with a default for each field. Existence
 * checks count rows that match the four key columns. Column properties and name lookup are
 * delegated to XstInteractItemModel_Table.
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
 * Declares no fields; every method works only on the model, values, statement or cursor it is
 * given.
 */
public final class XstInteractItemModel_Adapter extends ModelAdapter<XstInteractItemModel> {
  public XstInteractItemModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<XstInteractItemModel> getModelClass() {
    return XstInteractItemModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return XstInteractItemModel_Table.getAllColumnProperties();
  }

  /**
   * Writes all fourteen columns under each property's cursor key. Null strings become explicit SQL
   * NULLs rather than being left out, so a write from these values also clears any column the
   * model leaves null; bindToContentValues reuses this.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, XstInteractItemModel model) {
    if (model.getUid() != null) {
      values.put(XstInteractItemModel_Table.uid.getCursorKey(), model.getUid());
    } else {
      values.putNull(XstInteractItemModel_Table.uid.getCursorKey());
    }
    if (model.getTargetId() != null) {
      values.put(XstInteractItemModel_Table.target_id.getCursorKey(), model.getTargetId());
    } else {
      values.putNull(XstInteractItemModel_Table.target_id.getCursorKey());
    }
    if (model.getInteractType() != null) {
      values.put(XstInteractItemModel_Table.interact_type.getCursorKey(), model.getInteractType());
    } else {
      values.putNull(XstInteractItemModel_Table.interact_type.getCursorKey());
    }
    if (model.getTargetType() != null) {
      values.put(XstInteractItemModel_Table.target_type.getCursorKey(), model.getTargetType());
    } else {
      values.putNull(XstInteractItemModel_Table.target_type.getCursorKey());
    }
    if (model.getExtraJson() != null) {
      values.put(XstInteractItemModel_Table.extra_json.getCursorKey(), model.getExtraJson());
    } else {
      values.putNull(XstInteractItemModel_Table.extra_json.getCursorKey());
    }
    if (model.getTitle() != null) {
      values.put(XstInteractItemModel_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(XstInteractItemModel_Table.title.getCursorKey());
    }
    if (model.getSubTitle() != null) {
      values.put(XstInteractItemModel_Table.sub_title.getCursorKey(), model.getSubTitle());
    } else {
      values.putNull(XstInteractItemModel_Table.sub_title.getCursorKey());
    }
    if (model.getCover() != null) {
      values.put(XstInteractItemModel_Table.cover.getCursorKey(), model.getCover());
    } else {
      values.putNull(XstInteractItemModel_Table.cover.getCursorKey());
    }
    if (model.getUrl() != null) {
      values.put(XstInteractItemModel_Table.url.getCursorKey(), model.getUrl());
    } else {
      values.putNull(XstInteractItemModel_Table.url.getCursorKey());
    }
    if (model.getResType() != null) {
      values.put(XstInteractItemModel_Table.res_type.getCursorKey(), model.getResType());
    } else {
      values.putNull(XstInteractItemModel_Table.res_type.getCursorKey());
    }
    if (model.getSubType() != null) {
      values.put(XstInteractItemModel_Table.subType.getCursorKey(), model.getSubType());
    } else {
      values.putNull(XstInteractItemModel_Table.subType.getCursorKey());
    }
    // update_time_millis is a primitive long with no null branch, so it is always written as a
    // number.
    values.put(XstInteractItemModel_Table.update_time_millis.getCursorKey(), model.getUpdateTimeMillis());
    // collection_id is the fourth key column but thirteenth in column order; placement here
    // follows the column order, not the key order.
    if (model.getCollection_id() != null) {
      values.put(XstInteractItemModel_Table.collection_id.getCursorKey(), model.getCollection_id());
    } else {
      values.putNull(XstInteractItemModel_Table.collection_id.getCursorKey());
    }
    if (model.getAppId() != null) {
      values.put(XstInteractItemModel_Table.app_id.getCursorKey(), model.getAppId());
    } else {
      values.putNull(XstInteractItemModel_Table.app_id.getCursorKey());
    }
  }

  /**
   * Delegates to bindToInsertValues, so values for an update carry the four key columns along with
   * the rest.
   */
  @Override
  public final void bindToContentValues(ContentValues values, XstInteractItemModel model) {
    bindToInsertValues(values, model);
  }

  /**
   * Fills placeholders start+1 to start+14 in the column order of getInsertStatementQuery. With
   * start 0, uid binds to 1, update_time_millis to 12 and app_id to 14. Adding or moving a column
   * means changing this method, both SQL strings, bindToInsertValues and loadFromCursor together.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, XstInteractItemModel model,
      int start) {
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
    if (model.getInteractType() != null) {
      statement.bindString(start + 3, model.getInteractType());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getTargetType() != null) {
      statement.bindString(start + 4, model.getTargetType());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getExtraJson() != null) {
      statement.bindString(start + 5, model.getExtraJson());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getTitle() != null) {
      statement.bindString(start + 6, model.getTitle());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getSubTitle() != null) {
      statement.bindString(start + 7, model.getSubTitle());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getCover() != null) {
      statement.bindString(start + 8, model.getCover());
    } else {
      statement.bindNull(start + 8);
    }
    if (model.getUrl() != null) {
      statement.bindString(start + 9, model.getUrl());
    } else {
      statement.bindNull(start + 9);
    }
    if (model.getResType() != null) {
      statement.bindString(start + 10, model.getResType());
    } else {
      statement.bindNull(start + 10);
    }
    if (model.getSubType() != null) {
      statement.bindString(start + 11, model.getSubType());
    } else {
      statement.bindNull(start + 11);
    }
    // Bound with bindLong and no null branch, to match the INTEGER column.
    statement.bindLong(start + 12, model.getUpdateTimeMillis());
    if (model.getCollection_id() != null) {
      statement.bindString(start + 13, model.getCollection_id());
    } else {
      statement.bindNull(start + 13);
    }
    if (model.getAppId() != null) {
      statement.bindString(start + 14, model.getAppId());
    } else {
      statement.bindNull(start + 14);
    }
  }

  /**
   * Offset 0 makes the fourteen values fill placeholders 1 to 14.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, XstInteractItemModel model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, XstInteractItemModel model) {
    // Columns are found by name. A column missing from the cursor, or NULL, leaves its field null,
    // or "" where the field can't hold null, rather than raising an error.
    int index_uid = cursor.getColumnIndex("uid");
    // The -1 test guards against a query that did not select this column, since isNull must be
    // given a valid index.
    if (index_uid != -1 && !cursor.isNull(index_uid)) {
      model.setUid(cursor.getString(index_uid));
    } else {
      model.setUid("");
    }
    int index_target_id = cursor.getColumnIndex("target_id");
    if (index_target_id != -1 && !cursor.isNull(index_target_id)) {
      model.setTargetId(cursor.getString(index_target_id));
    } else {
      model.setTargetId("");
    }
    int index_interact_type = cursor.getColumnIndex("interact_type");
    if (index_interact_type != -1 && !cursor.isNull(index_interact_type)) {
      model.setInteractType(cursor.getString(index_interact_type));
    } else {
      model.setInteractType("");
    }
    int index_target_type = cursor.getColumnIndex("target_type");
    if (index_target_type != -1 && !cursor.isNull(index_target_type)) {
      model.setTargetType(cursor.getString(index_target_type));
    } else {
      model.setTargetType("");
    }
    int index_extra_json = cursor.getColumnIndex("extra_json");
    // extra_json, sub_title, res_type, subType and app_id fall back to null, while the other
    // string fields fall back to "".
    if (index_extra_json != -1 && !cursor.isNull(index_extra_json)) {
      model.setExtraJson(cursor.getString(index_extra_json));
    } else {
      model.setExtraJson(null);
    }
    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle("");
    }
    int index_sub_title = cursor.getColumnIndex("sub_title");
    if (index_sub_title != -1 && !cursor.isNull(index_sub_title)) {
      model.setSubTitle(cursor.getString(index_sub_title));
    } else {
      model.setSubTitle(null);
    }
    int index_cover = cursor.getColumnIndex("cover");
    if (index_cover != -1 && !cursor.isNull(index_cover)) {
      model.setCover(cursor.getString(index_cover));
    } else {
      model.setCover("");
    }
    int index_url = cursor.getColumnIndex("url");
    if (index_url != -1 && !cursor.isNull(index_url)) {
      model.setUrl(cursor.getString(index_url));
    } else {
      model.setUrl("");
    }
    int index_res_type = cursor.getColumnIndex("res_type");
    if (index_res_type != -1 && !cursor.isNull(index_res_type)) {
      model.setResType(cursor.getString(index_res_type));
    } else {
      model.setResType(null);
    }
    int index_subType = cursor.getColumnIndex("subType");
    if (index_subType != -1 && !cursor.isNull(index_subType)) {
      model.setSubType(cursor.getString(index_subType));
    } else {
      model.setSubType(null);
    }
    int index_update_time_millis = cursor.getColumnIndex("update_time_millis");
    // Read with getLong so that millisecond values beyond the int range keep their full value; a
    // missing or NULL column gives 0.
    if (index_update_time_millis != -1 && !cursor.isNull(index_update_time_millis)) {
      model.setUpdateTimeMillis(cursor.getLong(index_update_time_millis));
    } else {
      model.setUpdateTimeMillis(0);
    }
    int index_collection_id = cursor.getColumnIndex("collection_id");
    if (index_collection_id != -1 && !cursor.isNull(index_collection_id)) {
      // collection_id is a key column, and like the other three key columns its fallback is "".
      model.setCollection_id(cursor.getString(index_collection_id));
    } else {
      model.setCollection_id("");
    }
    int index_app_id = cursor.getColumnIndex("app_id");
    if (index_app_id != -1 && !cursor.isNull(index_app_id)) {
      model.setAppId(cursor.getString(index_app_id));
    } else {
      model.setAppId(null);
    }
  }

  /**
   * Counts rows that match getPrimaryConditionClause. Two items that differ only in collection_id
   * are separate rows, so all four key values must match for a model to count as existing.
   */
  @Override
  public final boolean exists(XstInteractItemModel model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(XstInteractItemModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Joins uid, target_id, interact_type and collection_id with AND, the same four columns as the
   * PRIMARY KEY in getCreationQuery; target_type plays no part in the match.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(XstInteractItemModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(XstInteractItemModel_Table.uid.eq(model.getUid()));
    clause.and(XstInteractItemModel_Table.target_id.eq(model.getTargetId()));
    clause.and(XstInteractItemModel_Table.interact_type.eq(model.getInteractType()));
    clause.and(XstInteractItemModel_Table.collection_id.eq(model.getCollection_id()));
    return clause;
  }

  @Override
  public final XstInteractItemModel newInstance() {
    return new XstInteractItemModel();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return XstInteractItemModel_Table.getProperty(name);
  }

  /**
   * Identical to getInsertStatementQuery; both rely on bindToInsertStatement to fill all fourteen
   * placeholders.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `xst_interact_item_v2`(`uid`,`target_id`,`interact_type`,`target_type`,`extra_json`,`title`,`sub_title`,`cover`,`url`,`res_type`,`subType`,`update_time_millis`,`collection_id`,`app_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS leaves an existing table untouched, so a change to this column list does not
   * reach a database that already has the table.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `xst_interact_item_v2`(`uid` TEXT,`target_id` TEXT,`interact_type` TEXT,`target_type` TEXT,`extra_json` TEXT,`title` TEXT,`sub_title` TEXT,`cover` TEXT,`url` TEXT,`res_type` TEXT,`subType` TEXT,`update_time_millis` INTEGER,`collection_id` TEXT,`app_id` TEXT, PRIMARY KEY(`uid`,`target_id`,`interact_type`,`collection_id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `xst_interact_item_v2`(`uid`,`target_id`,`interact_type`,`target_type`,`extra_json`,`title`,`sub_title`,`cover`,`url`,`res_type`,`subType`,`update_time_millis`,`collection_id`,`app_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Backtick-quoted so callers can place it directly in SQL text.
   */
  @Override
  public final String getTableName() {
    return "`xst_interact_item_v2`";
  }
}
