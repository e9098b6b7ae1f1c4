/*
 * Maps PluginExtendInfo objects to and from rows of the PluginExtendInfo SQLite table for the
 * DBFlow library, with name as the primary key. Writes go either through ContentValues keyed by
 * column or through a prepared statement whose twelve placeholders follow the column order of the
 * insert query. Reads copy each column from a Cursor back onto an existing model. Column metadata
 * comes from PluginExtendInfo_Table, so when a column is added, renamed or reordered, the bind
 * order, cursor reads and SQL strings here must change with it.
 */
package com.nd.sdp.replugin.host.wrapper.internal.repo.bean;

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

public final class PluginExtendInfo_Adapter extends ModelAdapter<PluginExtendInfo> {
  /**
   * The holder argument is not used; only the database definition is passed on to the base
   * adapter.
   */
  public PluginExtendInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_) {
    super(databaseDefinition_);
  }

  @Override
  public final Class<PluginExtendInfo> getModelClass() {
    return PluginExtendInfo.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PluginExtendInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PluginExtendInfo model) {
    // A null text field is written as an explicit SQL NULL rather than left out, so every one of
    // the twelve column keys is always present in the values.
    if (model.getName() != null) {
      values.put(PluginExtendInfo_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(PluginExtendInfo_Table.name.getCursorKey());
    }

    if (model.getMd5() != null) {
      values.put(PluginExtendInfo_Table.md5.getCursorKey(), model.getMd5());
    } else {
      values.putNull(PluginExtendInfo_Table.md5.getCursorKey());
    }

    if (model.getUrl() != null) {
      values.put(PluginExtendInfo_Table.url.getCursorKey(), model.getUrl());
    } else {
      values.putNull(PluginExtendInfo_Table.url.getCursorKey());
    }

    // version is a primitive int, so it has no null branch and is always written.
    values.put(PluginExtendInfo_Table.version.getCursorKey(), model.getVersion());
    if (model.getSize() != null) {
      values.put(PluginExtendInfo_Table.size.getCursorKey(), model.getSize());
    } else {
      values.putNull(PluginExtendInfo_Table.size.getCursorKey());
    }

    // SQLite has no boolean type, so both flags are stored as the integers 1 or 0.
    values.put(PluginExtendInfo_Table.preload.getCursorKey(), model.isPreload() ? 1 : 0);
    values.put(PluginExtendInfo_Table.forceUpdate.getCursorKey(), model.isForceUpdate() ? 1 : 0);
    if (model.getPatchUrl() != null) {
      values.put(PluginExtendInfo_Table.patchUrl.getCursorKey(), model.getPatchUrl());
    } else {
      values.putNull(PluginExtendInfo_Table.patchUrl.getCursorKey());
    }

    if (model.getPatchMd5() != null) {
      values.put(PluginExtendInfo_Table.patchMd5.getCursorKey(), model.getPatchMd5());
    } else {
      values.putNull(PluginExtendInfo_Table.patchMd5.getCursorKey());
    }

    if (model.getPatchSize() != null) {
      values.put(PluginExtendInfo_Table.patchSize.getCursorKey(), model.getPatchSize());
    } else {
      values.putNull(PluginExtendInfo_Table.patchSize.getCursorKey());
    }

    if (model.getUpdateTime() != null) {
      values.put(PluginExtendInfo_Table.updateTime.getCursorKey(), model.getUpdateTime());
    } else {
      values.putNull(PluginExtendInfo_Table.updateTime.getCursorKey());
    }

    if (model.getOldPackageName() != null) {
      values.put(PluginExtendInfo_Table.oldPackageName.getCursorKey(), model.getOldPackageName());
    } else {
      values.putNull(PluginExtendInfo_Table.oldPackageName.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, PluginExtendInfo model) {
    // Updates reuse the insert mapping, so the name key column is written as well and every column
    // is overwritten.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PluginExtendInfo model,
      int start) {
    // Positions are offset by start, so a caller can place these twelve values after earlier
    // parameters. With start 0, position 1 is name and position 12 is oldPackageName, which
    // matches the column order of getInsertStatementQuery. Changing the order here or in that
    // string alone would bind values to the wrong columns.
    if (model.getName() != null) {
      statement.bindString(start + 1, model.getName());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getMd5() != null) {
      statement.bindString(start + 2, model.getMd5());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getUrl() != null) {
      statement.bindString(start + 3, model.getUrl());
    } else {
      statement.bindNull(start + 3);
    }

    statement.bindLong(start + 4, model.getVersion());
    if (model.getSize() != null) {
      statement.bindString(start + 5, model.getSize());
    } else {
      statement.bindNull(start + 5);
    }

    // Flags bind as 1 or 0, for example preload true binds 1 at position start+6.
    statement.bindLong(start + 6, model.isPreload() ? 1 : 0);
    statement.bindLong(start + 7, model.isForceUpdate() ? 1 : 0);
    if (model.getPatchUrl() != null) {
      statement.bindString(start + 8, model.getPatchUrl());
    } else {
      statement.bindNull(start + 8);
    }

    if (model.getPatchMd5() != null) {
      statement.bindString(start + 9, model.getPatchMd5());
    } else {
      statement.bindNull(start + 9);
    }

    if (model.getPatchSize() != null) {
      statement.bindString(start + 10, model.getPatchSize());
    } else {
      statement.bindNull(start + 10);
    }

    if (model.getUpdateTime() != null) {
      statement.bindString(start + 11, model.getUpdateTime());
    } else {
      statement.bindNull(start + 11);
    }

    if (model.getOldPackageName() != null) {
      statement.bindString(start + 12, model.getOldPackageName());
    } else {
      statement.bindNull(start + 12);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PluginExtendInfo model) {
    // With start 0 the values fill parameters 1 to 12 of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PluginExtendInfo model) {
    // Columns are looked up by name, so a cursor holding only some columns still loads. A column
    // that is absent (index -1) or holds NULL resets the field to null, 0 or false, so no value
    // from an earlier row stays on a reused model.
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }

    int index_md5 = cursor.getColumnIndex("md5");
    if (index_md5 != -1 && !cursor.isNull(index_md5)) {
      model.setMd5(cursor.getString(index_md5));
    } else {
      model.setMd5(null);
    }

    int index_url = cursor.getColumnIndex("url");
    if (index_url != -1 && !cursor.isNull(index_url)) {
      model.setUrl(cursor.getString(index_url));
    } else {
      model.setUrl(null);
    }

    int index_version = cursor.getColumnIndex("version");
    if (index_version != -1 && !cursor.isNull(index_version)) {
      model.setVersion(cursor.getInt(index_version));
    } else {
      model.setVersion(0);
    }

    int index_size = cursor.getColumnIndex("size");
    if (index_size != -1 && !cursor.isNull(index_size)) {
      model.setSize(cursor.getString(index_size));
    } else {
      model.setSize(null);
    }

    int index_preload = cursor.getColumnIndex("preload");
    if (index_preload != -1 && !cursor.isNull(index_preload)) {
      // Only a stored 1 reads as true; any other integer, such as 2 or -1, loads as false.
      model.setPreload(cursor.getInt(index_preload) == 1);
    } else {
      model.setPreload(false);
    }

    int index_forceUpdate = cursor.getColumnIndex("forceUpdate");
    if (index_forceUpdate != -1 && !cursor.isNull(index_forceUpdate)) {
      model.setForceUpdate(cursor.getInt(index_forceUpdate) == 1);
    } else {
      model.setForceUpdate(false);
    }

    int index_patchUrl = cursor.getColumnIndex("patchUrl");
    if (index_patchUrl != -1 && !cursor.isNull(index_patchUrl)) {
      model.setPatchUrl(cursor.getString(index_patchUrl));
    } else {
      model.setPatchUrl(null);
    }

    int index_patchMd5 = cursor.getColumnIndex("patchMd5");
    if (index_patchMd5 != -1 && !cursor.isNull(index_patchMd5)) {
      model.setPatchMd5(cursor.getString(index_patchMd5));
    } else {
      model.setPatchMd5(null);
    }

    int index_patchSize = cursor.getColumnIndex("patchSize");
    if (index_patchSize != -1 && !cursor.isNull(index_patchSize)) {
      model.setPatchSize(cursor.getString(index_patchSize));
    } else {
      model.setPatchSize(null);
    }

    int index_updateTime = cursor.getColumnIndex("updateTime");
    if (index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
      model.setUpdateTime(cursor.getString(index_updateTime));
    } else {
      model.setUpdateTime(null);
    }

    int index_oldPackageName = cursor.getColumnIndex("oldPackageName");
    if (index_oldPackageName != -1 && !cursor.isNull(index_oldPackageName)) {
      model.setOldPackageName(cursor.getString(index_oldPackageName));
    } else {
      model.setOldPackageName(null);
    }

  }

  @Override
  public final boolean exists(PluginExtendInfo model, DatabaseWrapper wrapper) {
    // Counts the rows whose name equals the model's name; any count above zero means the row
    // exists.
    return new Select(Method.count()).from(PluginExtendInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PluginExtendInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // name is the only primary key column in getCreationQuery, so this single equality identifies
    // a row. Two models with the same name refer to the same row.
    clause.and(PluginExtendInfo_Table.name.eq(model.getName()));
    return clause;
  }

  @Override
  public final PluginExtendInfo newInstance() {
    return new PluginExtendInfo();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return PluginExtendInfo_Table.getProperty(columnName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The same statement as getInsertStatementQuery, with one placeholder per column in the order
    // used by bindToInsertStatement.
    return "INSERT INTO `PluginExtendInfo`(`name`,`md5`,`url`,`version`,`size`,`preload`,`forceUpdate`,`patchUrl`,`patchMd5`,`patchSize`,`updateTime`,`oldPackageName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS means running this again on an existing database leaves the table and its rows
    // in place.
    return "CREATE TABLE IF NOT EXISTS `PluginExtendInfo`(`name` TEXT,`md5` TEXT,`url` TEXT,`version` INTEGER,`size` TEXT,`preload` INTEGER,`forceUpdate` INTEGER,`patchUrl` TEXT,`patchMd5` TEXT,`patchSize` TEXT,`updateTime` TEXT,`oldPackageName` TEXT, PRIMARY KEY(`name`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PluginExtendInfo`(`name`,`md5`,`url`,`version`,`size`,`preload`,`forceUpdate`,`patchUrl`,`patchMd5`,`patchSize`,`updateTime`,`oldPackageName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // The name is backtick-quoted, the same quoting used by the SQL strings above.
    return "`PluginExtendInfo`";
  }
}
