/*
 * Describes the XstInteractDatabase to DBFlow: version 15, kept on disk with backups, consistency
 * checks and foreign keys off, holding seven model classes. The constructor does all the wiring in
 * one pass. It registers this definition for each model class with the shared holder and fills
 * migrationMap with one migration per schema version. It also fills the three per-model lookups
 * (model list, table name to class, class to adapter) that the framework consults when reading and
 * writing rows.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.xst.interact.sdk.db.XstInteractDatabase;
import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel;
import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel_Adapter;
import com.nd.xst.interact.sdk.db.model.XstFollowItemModel;
import com.nd.xst.interact.sdk.db.model.XstFollowItemModel_Adapter;
import com.nd.xst.interact.sdk.db.model.XstInteractItemModel;
import com.nd.xst.interact.sdk.db.model.XstInteractItemModel_Adapter;
import com.nd.xst.interact.sdk.db.model.XstIsFavModel;
import com.nd.xst.interact.sdk.db.model.XstIsFavModel_Adapter;
import com.nd.xst.interact.sdk.db.model.XstStudioDetailItemModel;
import com.nd.xst.interact.sdk.db.model.XstStudioDetailItemModel_Adapter;
import com.nd.xst.interact.sdk.db.model.XstTargetInteractModel;
import com.nd.xst.interact.sdk.db.model.XstTargetInteractModel_Adapter;
import com.nd.xst.interact.sdk.db.model.XstUserAssessmentsModel;
import com.nd.xst.interact.sdk.db.model.XstUserAssessmentsModel_Adapter;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

public final class XstInteractDatabaseXstInteractDatabase_Database extends DatabaseDefinition{

  public XstInteractDatabaseXstInteractDatabase_Database(DatabaseHolder holder) {
    // Every model class is mapped to this definition in the holder, and each adapter below is
    // built with that same holder and this definition, so adding a model needs both this call and
    // the matching entries further down.
    holder.putDatabaseForTable(XstCollectionItemModel.class, this);
    holder.putDatabaseForTable(XstTargetInteractModel.class, this);
    holder.putDatabaseForTable(XstIsFavModel.class, this);
    holder.putDatabaseForTable(XstFollowItemModel.class, this);
    holder.putDatabaseForTable(XstUserAssessmentsModel.class, this);
    holder.putDatabaseForTable(XstStudioDetailItemModel.class, this);
    holder.putDatabaseForTable(XstInteractItemModel.class, this);

    // Each version gets a new list that is put into migrationMap before its migration is added.
    // This works because the map keeps the list object itself, so the later add lands in the
    // stored list. Versions 2, 3, 4 and 8 through 15 get one migration each; versions 5, 6 and 7
    // have no entry.
    List<Migration> migrations = null;

    migrations = new ArrayList<>();
    migrationMap.put(2, migrations);
    migrations.add(new XstInteractDatabase.Migration2(XstInteractItemModel.class));
    migrations = new ArrayList<>();
    migrationMap.put(3, migrations);
    migrations.add(new XstInteractDatabase.Migration3());
    migrations = new ArrayList<>();
    migrationMap.put(4, migrations);
    migrations.add(new XstInteractDatabase.Migration4(XstIsFavModel.class));
    migrations = new ArrayList<>();
    migrationMap.put(8, migrations);
    migrations.add(new XstInteractDatabase.Migration8(XstTargetInteractModel.class));
    migrations = new ArrayList<>();
    migrationMap.put(9, migrations);
    migrations.add(new XstInteractDatabase.Migration9(XstTargetInteractModel.class));
    migrations = new ArrayList<>();
    migrationMap.put(10, migrations);
    migrations.add(new XstInteractDatabase.Migration10(XstInteractItemModel.class));
    migrations = new ArrayList<>();
    migrationMap.put(11, migrations);
    migrations.add(new XstInteractDatabase.Migration11(XstCollectionItemModel.class));
    migrations = new ArrayList<>();
    migrationMap.put(12, migrations);
    migrations.add(new XstInteractDatabase.Migration12(XstIsFavModel.class));
    migrations = new ArrayList<>();
    migrationMap.put(13, migrations);
    migrations.add(new XstInteractDatabase.Migration13(XstUserAssessmentsModel.class));
    migrations = new ArrayList<>();
    migrationMap.put(14, migrations);
    migrations.add(new XstInteractDatabase.Migration14(XstFollowItemModel.class));
    migrations = new ArrayList<>();
    migrationMap.put(15, migrations);
    migrations.add(new XstInteractDatabase.Migration15(XstStudioDetailItemModel.class));

    // The model list, table-name map and adapter map are filled together for each class; leaving a
    // class out of one of them would make it known under one lookup but not another. The string
    // keys are the SQL table names, so the map turns a table name back into its model class.
    models.add(XstCollectionItemModel.class);
    modelTableNames.put("xst_collection_item", XstCollectionItemModel.class);
    modelAdapters.put(XstCollectionItemModel.class, new XstCollectionItemModel_Adapter(holder, this));

    models.add(XstTargetInteractModel.class);
    modelTableNames.put("xst_target_interact", XstTargetInteractModel.class);
    modelAdapters.put(XstTargetInteractModel.class, new XstTargetInteractModel_Adapter(holder, this));

    models.add(XstIsFavModel.class);
    modelTableNames.put("xst_is_fav", XstIsFavModel.class);
    modelAdapters.put(XstIsFavModel.class, new XstIsFavModel_Adapter(holder, this));

    models.add(XstFollowItemModel.class);
    modelTableNames.put("xst_follow_item", XstFollowItemModel.class);
    modelAdapters.put(XstFollowItemModel.class, new XstFollowItemModel_Adapter(holder, this));

    models.add(XstUserAssessmentsModel.class);
    modelTableNames.put("xst_interact_user_assessment", XstUserAssessmentsModel.class);
    modelAdapters.put(XstUserAssessmentsModel.class, new XstUserAssessmentsModel_Adapter(holder, this));

    models.add(XstStudioDetailItemModel.class);
    modelTableNames.put("xst_studio_detail_item", XstStudioDetailItemModel.class);
    modelAdapters.put(XstStudioDetailItemModel.class, new XstStudioDetailItemModel_Adapter(holder, this));

    models.add(XstInteractItemModel.class);
    modelTableNames.put("xst_interact_item_v2", XstInteractItemModel.class);
    modelAdapters.put(XstInteractItemModel.class, new XstInteractItemModel_Adapter(holder, this));
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return XstInteractDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "XstInteractDatabase";
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * With backups off, the framework keeps no backup copy of this database to restore from.
   */
  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Current schema version, equal to the highest key in migrationMap (15); a schema change
    // registered under a new key needs this number raised to reach it.
    return 15;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }
}
