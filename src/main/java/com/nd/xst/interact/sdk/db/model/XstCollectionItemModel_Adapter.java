/*
 * Maps XstCollectionItemModel rows to and from the xst_collection_item table under the ORM's
 * ModelAdapter contract. Writes go through either ContentValues or a prepared statement whose four
 * placeholders follow the column order collection_id, uid, name, app_id. Reads go the other way in
 * loadFromCursor. Rows are identified by the composite key of collection_id and uid, which
 * getPrimaryConditionClause turns into the WHERE clause that exists counts against. Column
 * properties and lookup by name come from XstCollectionItemModel_Table.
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

public final class XstCollectionItemModel_Adapter extends ModelAdapter<XstCollectionItemModel> {
  /**
   * Creates an instance of adapter for {@link XstCollectionItemModel}.
   * @param databaseDefinition The {@link DatabaseDefinition} this adapter is associated with.
   */
  public XstCollectionItemModel_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<XstCollectionItemModel> getModelClass() {
    return XstCollectionItemModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return XstCollectionItemModel_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      XstCollectionItemModel model) {
    // Each column is written even when its getter returns null, using putNull. An update through
    // these values therefore sets that column to NULL instead of leaving its old value.
    if (model.getCollection_id() != null) {
      values.put(XstCollectionItemModel_Table.collection_id.getCursorKey(), model.getCollection_id());
    } else {
      values.putNull(XstCollectionItemModel_Table.collection_id.getCursorKey());
    }
    if (model.getUid() != null) {
      values.put(XstCollectionItemModel_Table.uid.getCursorKey(), model.getUid());
    } else {
      values.putNull(XstCollectionItemModel_Table.uid.getCursorKey());
    }
    if (model.getName() != null) {
      values.put(XstCollectionItemModel_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(XstCollectionItemModel_Table.name.getCursorKey());
    }
    if (model.getAppId() != null) {
      values.put(XstCollectionItemModel_Table.app_id.getCursorKey(), model.getAppId());
    } else {
      values.putNull(XstCollectionItemModel_Table.app_id.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      XstCollectionItemModel model) {
    // Updates reuse the insert mapping, since all four columns, keys included, are written the
    // same way.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      XstCollectionItemModel model, int start) {
    // Statement parameters are 1-based and offset by start. With start 0 the values land at
    // positions 1 to 4, matching the ? order in getInsertStatementQuery; with start 2 they would
    // land at 3 to 6.
    if (model.getCollection_id() != null) {
      sqLiteStatement.bindString(start + 1, model.getCollection_id());
    } else {
      sqLiteStatement.bindNull(start + 1);
    }
    if (model.getUid() != null) {
      sqLiteStatement.bindString(start + 2, model.getUid());
    } else {
      sqLiteStatement.bindNull(start + 2);
    }
    if (model.getName() != null) {
      sqLiteStatement.bindString(start + 3, model.getName());
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
    if (model.getAppId() != null) {
      sqLiteStatement.bindString(start + 4, model.getAppId());
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement,
      XstCollectionItemModel model) {
    // Binds with offset 0 so the four values fill the whole statement.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, XstCollectionItemModel model) {
    // getColumnIndex returns -1 when the cursor lacks the column, as with a partial projection.
    // Both that case and SQL NULL set app_id to null and the other fields, which can't hold null,
    // to "".
    int index_COLLECTION_ID = cursor.getColumnIndex("collection_id");
    if (index_COLLECTION_ID != -1 && !cursor.isNull(index_COLLECTION_ID)) {
      model.setCollection_id(cursor.getString(index_COLLECTION_ID));
    } else {
      model.setCollection_id("");
    }
    int index_UID = cursor.getColumnIndex("uid");
    if (index_UID != -1 && !cursor.isNull(index_UID)) {
      model.setUid(cursor.getString(index_UID));
    } else {
      model.setUid("");
    }
    int index_NAME = cursor.getColumnIndex("name");
    if (index_NAME != -1 && !cursor.isNull(index_NAME)) {
      model.setName(cursor.getString(index_NAME));
    } else {
      model.setName("");
    }
    int index_APP_ID = cursor.getColumnIndex("app_id");
    if (index_APP_ID != -1 && !cursor.isNull(index_APP_ID)) {
      model.setAppId(cursor.getString(index_APP_ID));
    } else {
      model.setAppId(null);
    }
  }

  @Override
  public final boolean exists(XstCollectionItemModel model, DatabaseWrapper wrapper) {
    // Counts rows whose collection_id and uid equal the model's, so an existing pair returns true
    // even if name or app_id differ.
    return new Select(Method.count()).from(XstCollectionItemModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(XstCollectionItemModel model) {
    // Both key parts are ANDed, so a row that matches only on collection_id is not selected, in
    // line with the table's primary key being the pair.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(XstCollectionItemModel_Table.collection_id.eq(model.getCollection_id()));
    clause.and(XstCollectionItemModel_Table.uid.eq(model.getUid()));
    return clause;
  }

  @Override
  public final XstCollectionItemModel newInstance() {
    return new XstCollectionItemModel();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return XstCollectionItemModel_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same text as getInsertStatementQuery, and its column list must stay in the order
    // bindToInsertStatement binds.
    return "INSERT INTO `xst_collection_item`(`collection_id`,`uid`,`name`,`app_id`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run without failing when the table is already there. PRIMARY
    // KEY(collection_id, uid) makes the pair unique, so SQLite rejects a plain second insert with
    // the same pair.
    return "CREATE TABLE IF NOT EXISTS `xst_collection_item`(`collection_id` TEXT,`uid` TEXT,`name` TEXT,`app_id` TEXT, PRIMARY KEY(`collection_id`,`uid`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `xst_collection_item`(`collection_id`,`uid`,`name`,`app_id`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, ready to drop into SQL text.
    return "`xst_collection_item`";
  }
}
